/*
 * Shows the user's INBOX in pages of ten, loaded on a background thread and appended when the user
 * pulls up; pulling down clears the lists and starts again at page zero. loadData asks MailHelper
 * for a range of message numbers, converts each MailReceiver into an Email and posts it to the
 * main-thread handler. The handler appends each Email together with its attachment streams and
 * advances currentPage once the page is done. A content provider at MailConstants.STATUS_URI
 * records, per user, which message IDs have been opened. Tapping a row inserts its ID there if
 * absent, then opens MailContentActivity.
 */
package com.valleto.lawyer.mail.view;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.bean.mail.Email;
import com.valleto.lawyer.mail.service.MailHelper;
import com.valleto.lawyer.mail.service.MailReceiver;
import com.valleto.lawyer.mail.utils.MailConstants;
import com.valleto.lawyer.view.pullrefresh.PullToRefreshView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;

public class MailInboxActivity extends GlobalTitleBarActivity {
    @InjectView(R.id.mail_inbox_emaillist)
    ListView mailInboxEmaillist;
    @InjectView(R.id.pull_view)
    PullToRefreshView mPullToRefreshView;

    /**
     * Latest page returned by getPartMail; written and read on the worker thread.
     */
    private List<MailReceiver> mailReceivers;
    private ProgressDialog progress;
    private EmalListAdapter emailListAdapter;
    /**
     * When true, the next loadData shows the dialog and flips this to false, so the dialog appears
     * once per reset rather than on every page.
     */
    private boolean showProgress = true;
    private ArrayList<Email> mailslist = new ArrayList<Email>();
    /**
     * Kept index-aligned with mailslist: both grow in the same posted step and are cleared
     * together in initStatus.
     */
    private ArrayList<ArrayList<InputStream>> attachmentsInputStreamsList = new ArrayList<ArrayList<InputStream>>();
    /**
     * Message IDs already recorded as opened, reloaded from the provider before each page is
     * converted; the row click checks it before inserting.
     */
    private List<String> messageids;

    private Uri uri = Uri.parse(MailConstants.STATUS_URI);

    /**
     * Page n covers message numbers n*10+1 to (n+1)*10, so page 0 asks for 1 to 10 and page 2 for
     * 21 to 30.
     */
    private int pageSize = 10;
    private int currentPage = 0;

    // 0: list changed, 1: network timeout, 2: page loaded, 3: no more mails
    private Handler handler = new Handler() {
	// Runs on the main thread. Code 0 arrives once per converted mail, so the dialog and pull
	// indicators close as soon as the first mail shows.
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 0:
		finishFresh();
		emailListAdapter.notifyDataSetChanged();
		break;
	    // A timeout leaves currentPage and load-more as they were, so the next pull asks for the
	    // same page again.
	    case 1:
		finishFresh();
		Toast.makeText(MailInboxActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
		break;
	    // Queued after every post from getAllMails, so the page counter moves on only after all
	    // rows of the page have been appended.
	    case 2:
		currentPage++;
		mPullToRefreshView.setLoadMoreEnable(true);
		break;
	    // A null page from getPartMail turns load-more off; only a later code 2 turns it back on.
	    case 3:
		finishFresh();
		mPullToRefreshView.setLoadMoreEnable(false);
		break;
	    default:
		break;
	    }
	    super.handleMessage(msg);
	}

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_mail_inbox);
	ButterKnife.inject(this);

	setTitleWhiteTheme();
	setTitleBackCompoundDrawable(R.drawable.mail_more, 0, 0, 0);
	setTitleFunctionCompoundDrawable(0, 0, R.drawable.mail_cloud, 0);
	mTitleTitle.setText("律云邮");
	mTitleFunction.setText("");
	doBusiness();

    }

    @Override
    public void onResume() {
	// Reloads from page zero with a fresh dialog only when MailConstants.isChanged is set, then
	// clears the flag; otherwise the list is left as it was.
	if (MailConstants.isChanged) {
	    showProgress = true;
	    initProgress();
	    initStatus();
	    loadData();
	    MailConstants.isChanged = false;
	}
	super.onResume();
    }

    private void doBusiness() {
	mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
	    @Override
	    public void onFooterRefresh(PullToRefreshView view) {
		// A zero delay queues loadData on this thread's looper, so it runs after the listener
		// returns rather than inside it.
		new Handler().postDelayed(new Runnable() {

		    @Override
		    public void run() {
			loadData();
		    }
		}, 0);

	    }
	});
	mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
	    @Override
	    public void onHeaderRefresh(PullToRefreshView view) {
		new Handler().postDelayed(new Runnable() {

		    @Override
		    public void run() {
			// Clears both lists and the page counter first, so the reload starts again at message
			// 1.
			initStatus();
			loadData();
		    }
		}, 0);

	    }
	});
	emailListAdapter = new EmalListAdapter();
	mailInboxEmaillist.setAdapter(emailListAdapter);
	// Creates the dialog that finishFresh cancels; no page is loaded here, only from onResume or a
	// pull.
	initProgress();

    }

    private void initStatus() {
	currentPage = 0;
	mailslist.clear();
	attachmentsInputStreamsList.clear();
    }

    private void initProgress() {
	// Builds a new dialog on each call; finishFresh cancels whichever one progress refers to at
	// that moment.
	progress = new ProgressDialog(MailInboxActivity.this);
	progress.setCanceledOnTouchOutside(false);
	progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

	    @Override
	    public void onCancel(DialogInterface dialog) {
		dialog.cancel();
		dialog.dismiss();
	    }
	});
	progress.setMessage(getString(R.string.pull_to_refresh_footer_refreshing_label));

    }

    /**
     * Closes the dialog and both pull indicators together, since either a header or a footer pull
     * may have started the load.
     */
    private void finishFresh() {
	progress.cancel();
	mPullToRefreshView.onHeaderRefreshComplete();
	mPullToRefreshView.onFooterRefreshComplete();
    }

    private void loadData() {
	if (showProgress) {
	    progress.show();
	    showProgress = !showProgress;
	}
	new Thread(new Runnable() {

	    @Override
	    public void run() {
		try {
		    // currentPage is read here on the worker; the handler advances it only after this
		    // page's rows have been posted.
		    mailReceivers = MailHelper.getInstance(MailInboxActivity.this).getPartMail("INBOX",
			    currentPage * pageSize + 1, (currentPage + 1) * pageSize);
		    if (mailReceivers == null) {
			handler.sendEmptyMessage(3);
			return;
		    }
		} catch (MessagingException e) {
		    e.printStackTrace();
		    handler.sendEmptyMessage(1);
		    return;
		}
		// Loaded before converting, so clicks on this page's rows check against the stored IDs.
		messageids = getAllMessageids();
		getAllMails(mailReceivers);
		handler.sendEmptyMessage(2);
	    }
	}).start();

    }

    /**
     * Collects column index 2 of each provider row whose mailfrom equals the current user; no
     * matching rows gives an empty list.
     */
    protected List<String> getAllMessageids() {
	List<String> messageids = new ArrayList<String>();
	Cursor c = getContentResolver().query(uri, null, "mailfrom=?", new String[] { AppApplication.info.getUserName() },
		null);
	while (c.moveToNext()) {
	    messageids.add(c.getString(2));
	}
	c.close();
	return messageids;
    }

    /**
     * Appends to mailslist, so each later page appears below the earlier ones. Every mail that
     * converts is added on the main thread, with a list refresh in the same step.
     */
    private void getAllMails(List<MailReceiver> mails) {
	if (null != mails) {
	    // newest mails come last, so walk the page backwards
	    for (int i = 0; i < mails.size(); i++) {
		// For a page of 10 mails, i=0 reads index 9 and i=9 reads index 0.
		int position = mails.size() - 1 - i;
		final Email email = new Email();
		try {
		    email.setMessageID(mails.get(position).getMessageID());
		    email.setFrom(mails.get(position).getFrom());
		    email.setTo(mails.get(position).getMailAddress("TO"));
		    email.setCc(mails.get(position).getMailAddress("CC"));
		    email.setBcc(mails.get(position).getMailAddress("BCC"));
		    email.setSubject(mails.get(position).getSubject());
		    email.setSentdata(mails.get(position).getSentData());
		    email.setContent(mails.get(position).getMailContent());
		    email.setReplysign(mails.get(position).getReplySign());
		    email.setHtml(mails.get(position).isHtml());
		    email.setNews(mails.get(position).isNew());
		    email.setAttachments(mails.get(position).getAttachments());
		    email.setCharset(mails.get(position).getCharset());
		    // Appended in the same step as mailslist, and the click handler reads both lists at
		    // one position. Both change on the main thread, where the list reads them.
		    final ArrayList<InputStream> streams = mails.get(position).getAttachmentsInputStreams();
		    handler.post(new Runnable() {
			@Override
			public void run() {
			    attachmentsInputStreamsList.add(streams);
			    mailslist.add(email);
			    emailListAdapter.notifyDataSetChanged();
			}
		    });
		    handler.sendEmptyMessage(0);
		} catch (Exception e) {
		    e.printStackTrace();
		}

	    }
	}

    }

    @Override
    protected void onBackClick(View view) {
	// The title bar's back button opens MailListActivity, while the system back key, handled
	// below, closes this screen.
	startActivity(new Intent(MailInboxActivity.this, MailListActivity.class));
    }

    @Override
    protected void onTitleClick(View view) {

    }

    @Override
    protected void onFunctionClick(View view) {
	startActivity(new Intent(this, MainActivity.class));

    }

    @Override
    public void onBackPressed() {
	finish();
    }

    @OnClick(R.id.mail_inbox_editemail)
    public void editEmail() {
	startActivity(new Intent(MailInboxActivity.this, MailEditActivity.class));
    }

    private class EmalListAdapter extends BaseAdapter {

	@Override
	public int getCount() {
	    return mailslist.size();
	}

	@Override
	public Object getItem(int position) {
	    return mailslist.get(position);
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    EmalListHolder holder;
	    if (convertView != null) {
		holder = (EmalListHolder) convertView.getTag();
	    } else {
		convertView = LayoutInflater.from(MailInboxActivity.this).inflate(R.layout.item_mail_list, null);
		holder = new EmalListHolder();
		holder.from = (TextView) convertView.findViewById(R.id.mail_inbox_from);
		holder.sentdate = (TextView) convertView.findViewById(R.id.mail_inbox_time);
		holder.read = (ImageView) convertView.findViewById(R.id.mail_inbox_read);
		holder.isnew = (ImageView) convertView.findViewById(R.id.mail_inbox_new);
		holder.hasAttachments = (ImageView) convertView.findViewById(R.id.mail_inbox_attackment);
		holder.subject = (TextView) convertView.findViewById(R.id.mail_inbox_subject);
		holder.content = (TextView) convertView.findViewById(R.id.mail_inbox_content);
		convertView.setTag(holder);
	    }
	    // Only the text before the first '<' is shown: "Name <x@y>" displays "Name ". A bare address
	    // is shown whole.
	    String nameAddr = mailslist.get(position).getFrom();
	    String fromName = nameAddr.indexOf("<") < 0 ? nameAddr : nameAddr.substring(0, nameAddr.indexOf("<"));
	    holder.from.setText(fromName);
	    holder.sentdate.setText(mailslist.get(position).getSentdata());
	    // Unread mail gets the unread icon and the new badge; INVISIBLE keeps the badge's space so
	    // the row layout does not shift.
	    if (mailslist.get(position).isNews()) {
		holder.read.setImageResource(R.drawable.mail_unread);
		holder.isnew.setVisibility(View.VISIBLE);
	    } else {
		holder.read.setImageResource(R.drawable.mail_read);
		holder.isnew.setVisibility(View.INVISIBLE);
	    }
	    // The attachment icon shows only when the list has at least one entry.
	    if (mailslist.get(position).getAttachments().size() > 0) {
		holder.hasAttachments.setVisibility(View.VISIBLE);
	    } else {
		holder.hasAttachments.setVisibility(View.INVISIBLE);
	    }
	    holder.subject.setText(mailslist.get(position).getSubject());
	    holder.content.setText(mailslist.get(position).getContent());
	    // Rebound on every getView call so that a recycled row acts on the mail now at this
	    // position.
	    convertView.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    String mailID = mailslist.get(position).getMessageID();
		    // Records the ID as opened for this user only if it was not among the IDs read at the
		    // last page load.
		    if (!messageids.contains(mailID)) {
			ContentValues values = new ContentValues();
			values.put("mailfrom", AppApplication.info.getUserName());
			values.put("messageid", mailID);
			getContentResolver().insert(uri, values);
		    }
		    ((AppApplication) getApplication()).setAttachmentsInputStreams(attachmentsInputStreamsList
			    .get(position));
		    Intent intent = new Intent(MailInboxActivity.this, MailContentActivity.class).putExtra("EMAIL",
			    mailslist.get(position));
		    startActivity(intent);
		}
	    });
	    return convertView;
	}

    }

    /**
     * Caches a row's child views in the convertView tag so getView can skip the lookups.
     */
    public final class EmalListHolder {
	public TextView from;
	public TextView sentdate;
	public ImageView read;
	public ImageView isnew;
	public ImageView hasAttachments;
	public TextView subject;
	public TextView content;

    }

}
