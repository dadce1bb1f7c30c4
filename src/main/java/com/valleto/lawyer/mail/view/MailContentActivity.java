/*
 * Shows one received email: subject, sender, sent time, the body as HTML in a WebView or as plain
 * text, and a list of attachment names. The user can save an attachment or act on the message
 * through popups at the bottom of the screen. Each toolbar button opens a popup through popWindow,
 * and the popup's own buttons come back to onClick. Star, delete and the two move choices record
 * the message ID in a per-user SharedPreferences list through save2sp. Reply and forward pass the
 * email on to MailEditActivity. Attachment saves run on a worker thread and report back as toasts
 * through MyHandler.
 */
package com.valleto.lawyer.mail.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.bean.mail.Email;
import com.valleto.lawyer.util.IOUtil;
import com.valleto.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MailContentActivity extends GlobalTitleBarActivity implements View.OnClickListener {

    /**
     * Holds the most recently shown popup; each popWindow call replaces it, and dismissPop acts
     * only on this one.
     */
    private PopupWindow popupWindow;
    private SharedPreferences sp;
    @InjectView(R.id.mail_content_subject)
    TextView mSubject;

    @InjectView(R.id.mail_content_time)
    TextView mTime;
    @InjectView(R.id.mail_content_from)
    TextView mFrom;
    @InjectView(R.id.mail_content_emailcontents)
    TextView mEmailcontents;
    @InjectView(R.id.mail_content_htm)
    WebView mHtm;
    @InjectView(R.id.mail_content_attachmentlist)
    ListView mAttachmentlist;

    private Handler handler;
    private Email email;

    /**
     * Streams supplied by the application and matched to attachment names by list index. They are
     * reused across clicks, so each save rewinds its stream before copying.
     */
    private ArrayList<InputStream> attachmentsInputStreams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to exist before injection, and injection has to finish before doBusiness,
        // which writes to the injected fields.
        setContentView(R.layout.activity_mail_content);
        ButterKnife.inject(this);

        setTitleWhiteTheme();
        setTitleBackCompoundDrawable(R.drawable.mail_back, 0, 0, 0);
        setTitleFunctionCompoundDrawable(0, 0, R.drawable.mail_cloud, 0);

        mTitleTitle.setText("");
        mTitleFunction.setText("");

        doBusiness();
    }

    public void doBusiness() {

        // The email must arrive in the "EMAIL" extra; it is used below without a null check.
        email = ((Email) getIntent().getSerializableExtra("EMAIL"));
        attachmentsInputStreams = ((AppApplication) getApplication()).getAttachmentsInputStreams();
        // Created on the UI thread before any attachment click can post to it, so handleMessage
        // runs on that thread.
        handler = new MyHandler(this);

        mSubject.setText(email.getSubject());
        mFrom.setText(email.getFrom());
        mTime.setText(email.getSentdata());

        if (email.isHtml()) {

            mHtm.setVisibility(View.VISIBLE);
            // With a null base URL the markup loads as about:blank, so relative references inside
            // the mail do not resolve.
            mHtm.loadDataWithBaseURL(null, email.getContent(), "text/html", "utf-8", null);
            // Overview mode together with a wide viewport scales the page to fit the screen width;
            // single-column layout reflows the text into that width.
            mHtm.getSettings().setLoadWithOverviewMode(true);
            mHtm.getSettings().setUseWideViewPort(true);
            mHtm.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mHtm.setVerticalScrollBarEnabled(false);
            mHtm.setVerticalScrollbarOverlay(false);
            mHtm.setHorizontalScrollBarEnabled(false);
            mHtm.setHorizontalScrollbarOverlay(false);
            mHtm.setWebChromeClient(new WebChromeClient());
            mEmailcontents.setVisibility(View.GONE);

        } else {
            // Plain-text mails keep whatever visibility the WebView has in the layout.
            mEmailcontents.setText(email.getContent());
        }

        // The list appears only when there is at least one attachment name.
        if (email.getAttachments().size() > 0) {

            mAttachmentlist.setVisibility(View.VISIBLE);
            mAttachmentlist.setAdapter(new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1, email.getAttachments()));
            mAttachmentlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // File IO runs off the UI thread; results reach the screen only as handler
                    // messages with what 0.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            handler.obtainMessage(0, "开始下载\"" + email.getAttachments().get(position) + "\"").sendToTarget();
                            InputStream is = attachmentsInputStreams.get(position);

                            IOUtil ioUtil = new IOUtil();
                            // Produces a path in the temp folder of external storage, or null when
                            // the attachment name would land outside that folder.
                            String target = resolveInDir(Environment.getExternalStorageDirectory().toString() + "/temp/", email.getAttachments().get(position));
                            String path = null;
                            // 同一附件的流在每次点击间共用：一次只写一个，每次都从头读起
                            synchronized (is) {
                                try {
                                    // reset() rewinds to the stream's mark, so a second click
                                    // copies the whole file again. A stream without mark support
                                    // throws here, which leaves path null.
                                    is.reset();
                                    path = target == null ? null : ioUtil.stream2file(is, target);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // path is still null when the name was rejected or an IOException was
                            // caught, and the user sees the failure toast.
                            if (path == null) {
                                handler.obtainMessage(0, "下载失败！").sendToTarget();
                            } else {
                                handler.obtainMessage(0, "文件保存在：" + path).sendToTarget();
                            }

                        }
                    }).start();

                }
            });
        }


    }


    /**
     * Canonicalizes the folder and the candidate and accepts the candidate only if it lies
     * strictly inside the folder. For example, "a.pdf" gives baseDir + "a.pdf", while "../x"
     * leaves the folder and "." resolves to the folder itself, so both give null. The returned
     * string is the plain concatenation, so baseDir must end with a separator.
     */
    private static String resolveInDir(String baseDir, String name) {
        try {
            File base = new File(baseDir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            if (target.getPath().startsWith(base.getPath() + File.separator)) {
                return baseDir + name;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Holds the activity only weakly, so queued toast messages do not keep a finished activity
     * reachable.
     */
    private static class MyHandler extends Handler {

        private WeakReference<MailContentActivity> wrActivity;

        public MyHandler(MailContentActivity activity) {
            this.wrActivity = new WeakReference<MailContentActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MailContentActivity activity = wrActivity.get();

            switch (msg.what) {

                // Code 0 is the only one posted; obj carries the toast text.
                case 0:
                    ToastUtil.show(activity.getApplicationContext(), msg.obj.toString());
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Handles the buttons inside the popups, which the show*Pop methods wire to this listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.mail_content_delete_pop_cancel:
                dismissPop();
                break;
            case R.id.mail_content_delete_pop_ok:

                // The preference file name combines the action and the current user name, so each
                // user keeps a separate ID list per action.
                save2sp("MAIL_DELETEEMAILID" + AppApplication.info.getUserName(), "删除成功");

                break;

            case R.id.mail_content_forward_pop_cancel:
                dismissPop();
                break;
            case R.id.mail_content_forward_pop_forward:

                // Forward and reply open the same editor and differ only in the extra's key,
                // "mail_forward" or "mail_reply".
                Intent forwardIntent = new Intent(MailContentActivity.this, MailEditActivity.class);
                Bundle forwardBundle = new Bundle();
                forwardBundle.putSerializable("mail_forward", email);
                forwardIntent.putExtras(forwardBundle);
                startActivity(forwardIntent);
                dismissPop();
                break;
            case R.id.mail_content_forward_pop_reply:

                Intent replyIntent = new Intent(MailContentActivity.this, MailEditActivity.class);
                Bundle replyBundle = new Bundle();
                replyBundle.putSerializable("mail_reply", email);
                replyIntent.putExtras(replyBundle);
                startActivity(replyIntent);
                dismissPop();
                break;

            case R.id.mail_content_move_pop_cancel:
                dismissPop();
                break;
            case R.id.mail_content_move_pop_subscribemail:

                save2sp("MAIL_SUBSCRIBEMAILID" + AppApplication.info.getUserName(), "已移至订阅邮件");
                break;
            case R.id.mail_content_move_pop_garbageemail:

                save2sp("MAIL_GARBAGEEMAILID" + AppApplication.info.getUserName(), "已移至垃圾邮件");
                break;

            case R.id.mail_content_star_pop_cancel:
                dismissPop();
                break;
            case R.id.mail_content_star_pop_standard:

                save2sp("MAIL_STAREMAILID" + AppApplication.info.getUserName(), "标记成功");
                break;

            default:
                break;
        }
    }

    /**
     * 存入sp中
     */
    private void save2sp(String spname, String msg) {

        sp = getSharedPreferences(spname, Context.MODE_PRIVATE);
        int size = sp.getInt("SIZE", 0);

        ArrayList<String> mail_messageIdList = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            String messageId = sp.getString("MESSAGE_ID" + i, null);
            mail_messageIdList.add(messageId);
        }

        // If the ID is already listed, nothing is written, no toast is shown and the popup stays
        // open.
        if (!mail_messageIdList.contains(email.getMessageID())) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("MESSAGE_ID" + size, email.getMessageID());
            edit.putInt("SIZE", size + 1);
            // commit writes synchronously on the UI thread before the toast appears.
            edit.commit();

            ToastUtil.show(MailContentActivity.this, msg);
            dismissPop();
        }
    }

    /**
     * Reached through the injected debouncing listeners; each toolbar button opens its own popup.
     */
    @OnClick({R.id.mail_content_star, R.id.mail_content_forward, R.id.mail_content_delete, R.id.mail_content_move})
    public void onclick(View view) {

        switch (view.getId()) {

            case R.id.mail_content_star:

                showStarPop();

                break;
            case R.id.mail_content_forward:

                showForwardPop();
                break;
            case R.id.mail_content_delete:

                showDeletePop();
                break;
            case R.id.mail_content_move:

                showMovePop();
                break;
            default:
                break;
        }
    }

    /**
     * Like the other show*Pop methods, this inflates a fresh layout each time, shows it, and only
     * then attaches this activity as the click listener of its buttons.
     */
    private void showStarPop() {

        View starView = getLayoutInflater().inflate(R.layout.pop_mail_content_star, null);
        popWindow(starView);

        TextView popCancel = (TextView) starView.findViewById(R.id.mail_content_star_pop_cancel);
        popCancel.setOnClickListener(MailContentActivity.this);
        TextView popStandard = (TextView) starView.findViewById(R.id.mail_content_star_pop_standard);
        popStandard.setOnClickListener(MailContentActivity.this);

    }

    private void showForwardPop() {

        View forwardView = getLayoutInflater().inflate(R.layout.pop_mail_content_forward, null);
        popWindow(forwardView);

        TextView popCancel = (TextView) forwardView.findViewById(R.id.mail_content_forward_pop_cancel);
        popCancel.setOnClickListener(MailContentActivity.this);
        TextView reply = (TextView) forwardView.findViewById(R.id.mail_content_forward_pop_reply);
        reply.setOnClickListener(MailContentActivity.this);
        TextView forward = (TextView) forwardView.findViewById(R.id.mail_content_forward_pop_forward);
        forward.setOnClickListener(MailContentActivity.this);

    }

    private void showDeletePop() {

        View deleteView = getLayoutInflater().inflate(R.layout.pop_mail_content_delete, null);
        popWindow(deleteView);

        TextView popCancel = (TextView) deleteView.findViewById(R.id.mail_content_delete_pop_cancel);
        popCancel.setOnClickListener(MailContentActivity.this);
        TextView deleteOk = (TextView) deleteView.findViewById(R.id.mail_content_delete_pop_ok);
        deleteOk.setOnClickListener(MailContentActivity.this);
    }

    private void showMovePop() {

        View moveView = getLayoutInflater().inflate(R.layout.pop_mail_content_move, null);
        popWindow(moveView);

        TextView popCancel = (TextView) moveView.findViewById(R.id.mail_content_move_pop_cancel);
        popCancel.setOnClickListener(MailContentActivity.this);
        TextView moveToSubscribemail = (TextView) moveView.findViewById(R.id.mail_content_move_pop_subscribemail);
        moveToSubscribemail.setOnClickListener(MailContentActivity.this);
        TextView moveToGarbageemail = (TextView) moveView.findViewById(R.id.mail_content_move_pop_garbageemail);
        moveToGarbageemail.setOnClickListener(MailContentActivity.this);
    }

    /**
     * Builds a full-width popup and shows it at the bottom of the main layout. The previous popup
     * is not dismissed, only replaced in the field.
     */
    private void popWindow(View view) {

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup take key input, so Back closes it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        //设置popupWindow外部可以点击
        popupWindow.setOutsideTouchable(true);
        // A background drawable is required for outside touches to dismiss a PopupWindow on older
        // platform versions. This one also dims the area behind the content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setAnimationStyle(R.style.pop_bottom_animation);
        popupWindow.showAtLocation((View) findViewById(R.id.mail_content_main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * popupWindow is non-null here, because this is reached only from buttons inside a popup that
     * popWindow created.
     */
    private void dismissPop() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onBackClick(View v) {

        finish();
    }




    @Override
    protected void onTitleClick(View v) {


    }

    @Override
    protected void onFunctionClick(View v) {

        // Opens MainActivity while leaving this screen on the back stack.
        startActivity(new Intent(this,MainActivity.class));

    }




}
