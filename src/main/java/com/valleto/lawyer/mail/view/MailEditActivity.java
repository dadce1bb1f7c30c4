/*
 * Composes and sends a mail: the form is prefilled from a reply or forward extra, or from a stored
 * draft or outbox row named by the mailid and draft extras, and attachments gathered through
 * pickers or the camera live in the adapter behind the grid. Sending copies the fields into the
 * shared AppApplication.info, runs HttpUtil.sendTextMail on a background thread and posts the
 * outcome to handler, which on success records the mail in the outbox and then either removes the
 * draft or clears the form. Leaving while isDraftbox holds offers to save the form as a draft row
 * plus one attachment row per file, all through the content resolver.
 */
package com.valleto.lawyer.mail.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.adapter.AttachmentAdapter;
import com.valleto.lawyer.bean.mail.Attachment;
import com.valleto.lawyer.bean.mail.Email;
import com.valleto.lawyer.mail.utils.HttpUtil;
import com.valleto.lawyer.mail.utils.MailConstants;
import com.valleto.util.FileUtils;
import com.valleto.util.ToastUtil;
import com.valleto.widget.SquareGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 新建邮件
 */
public class MailEditActivity extends GlobalTitleBarActivity {
    @InjectView(R.id.mail_edit_add_toaddress)
    ImageButton addToAddress;
    @InjectView(R.id.mail_edit_toaddress)
    EditText toAddress;
    @InjectView(R.id.mail_edit_add_ccaddress)
    ImageButton addCcAddress;
    @InjectView(R.id.mail_edit_ccaddress)
    EditText ccAddress;
    @InjectView(R.id.mail_edit_add_bccaddress)
    ImageButton addBccAddress;
    @InjectView(R.id.mail_edit_bccaddress)
    EditText bccAddress;
    @InjectView(R.id.mail_edit_subject)
    EditText emailSubject;
    @InjectView(R.id.mail_edit_preattachment)
    SquareGridView preAttachment;
    @InjectView(R.id.mail_edit_emailcontent)
    EditText emailContent;
    @InjectView(R.id.mail_edit_addattachment)
    ImageButton addAttachment;
    @InjectView(R.id.mail_edit_takephoto)
    ImageButton takePhoto;
    @InjectView(R.id.mail_edit_addimage)
    ImageButton addImage;
    @InjectView(R.id.mail_edit_addvideo)
    ImageButton addVideo;
    @InjectView(R.id.mail_edit_addfile)
    ImageButton addFile;
    @InjectView(R.id.mail_edit_attachmentnum)
    TextView attachmentNum;
    @InjectView(R.id.mail_edit_attachmenttype)
    LinearLayout attachmentType;
    @InjectView(R.id.mail_edit_addattachment_num)
    LinearLayout showAddattachmentNum;
    @InjectView(R.id.mail_edit_preattachment_divider) TextView mailEditPreattachmentDivider;
    /**
     * Created by sendMail and cancelled by handler on either outcome, so handler relies on a send
     * having started first.
     */
    private ProgressDialog dialog;
    /**
     * Holds the attachments shown in preAttachment; its list is what gets sent and stored. After a
     * send not made from a draft it is replaced by a fresh empty adapter.
     */
    private AttachmentAdapter<Attachment> adapter = null;
    /**
     * Message codes the send thread posts to handler.
     */
    private static final int SUCCESS = 1;
    private static final int FAILED = -1;
    /**
     * -1 means the screen was not opened from a stored mail. Only a positive id together with
     * draft == 1 names a draft row: saving updates it, and sending deletes it.
     */
    private int mailid = -1;
    private int draft = -1;
    /**
     * When true, leaving the screen asks whether to save a draft. A successful send sets it false
     * and a failed one sets it true again.
     */
    private boolean isDraftbox = true;
    /**
     * mHtm shows a forwarded HTML body; util does the network send inside sendMail's thread.
     */
    @InjectView(R.id.mail_edit_htm) WebView mHtm; HttpUtil util = new HttpUtil();
    /**
     * Set together when the screen is opened with a mail_forward extra; sendMail then appends the
     * forwarded body after the typed text.
     */
    private Email forwardEmail;
    private boolean isForwardEmail = false;
    /**
     * Built as a field while the activity is constructed on the main thread, so handleMessage runs
     * there and may touch views and dialogs although the messages come from the send thread.
     */
    private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				dialog.cancel();
				// The outbox row is built from the form's current contents, so it has to be
				// written before the fields are cleared below.
				saveToOutbox();
				isDraftbox = false;			
				// A sent draft loses its mail row and its attachment rows, and the screen hands
				// over to the draft box list.
				if (mailid > 0 && draft == 1) {
					Uri uri = Uri.parse(MailConstants.DRAFTBOX_URI);
					getContentResolver().delete(uri, "id=?", new String[] { mailid + "" });
					uri = Uri.parse(MailConstants.ATTACHMENT_URI);
					getContentResolver().delete(uri, "mailid=?", new String[] { mailid + "" });
					
					ToastUtil.show(MailEditActivity.this, "邮件发送成功");
					Intent intent = new Intent(MailEditActivity.this, MailDraftboxActivity.class);
					startActivity(intent);
					MailEditActivity.this.finish();
				}else{
					ToastUtil.show(MailEditActivity.this, "邮件发送成功");
					// Otherwise the form is reset for another mail: a new empty adapter replaces
					// the old one in the grid and the forwarded HTML view is hidden.
					toAddress.getText().clear();
					emailSubject.getText().clear();
					emailContent.getText().clear();
					attachmentNum.setText("");	
					adapter.clear();
					adapter = new AttachmentAdapter<Attachment>(MailEditActivity.this);
					preAttachment.setAdapter(adapter);
					mHtm.setVisibility(View.GONE);
				}			
				break;
			case FAILED:
				dialog.cancel();
				// Keeping isDraftbox true lets the unsent mail still be saved as a draft when
				// leaving.
				isDraftbox = true;
				ToastUtil.show(MailEditActivity.this, "邮件发送失败");
			}
			super.handleMessage(msg);
		};
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_editemail);
        // Injection must come before doBusiness, which reads the bound views.
        ButterKnife.inject(this);
        
        setTitleWhiteTheme();
        setTitleBackCompoundDrawable(R.drawable.mail_back,0,0,0);
        mTitleTitle.setText("律云邮");
        mTitleFunction.setText("发送");
        mTitleFunction.setTextColor(Color.parseColor("#1588ff"));
        
        doBusiness();
    }

    @Override
    protected void onBackClick(View v) {
    	// trim() never returns null, so the prompt here depends on isDraftbox alone.
    	if (isDraftbox&& toAddress.getText().toString().trim()!= null) {
			isSaveToDraftbox();
		} else {
			finish();
		}
    }
    @Override
    protected void onTitleClick(View v) {
    }
    
	@Override
	protected void onFunctionClick(View v) {
		sendMail();
	}
    
    /**
     * Reply and forward extras prefill recipient and subject; a mailid extra then loads a stored
     * mail, whose fields overwrite any prefill because they are set later.
     */
    public void doBusiness() {
		adapter = new AttachmentAdapter<Attachment>(this);
		preAttachment.setAdapter(adapter);
		preAttachment
				.setOnItemClickListener(new MyOnItemClickListener());
		Serializable serializable = getIntent().getSerializableExtra("mail_reply");
		if (serializable != null) {
			Email email = (Email) serializable;
			String str = email.getFrom();
			// The text between the first '<' and the first '>' becomes the recipient, so "Name <x>"
			// gives "x". A bare address is taken whole.
			String to = str.indexOf("<") < 0 ? str : str.substring(str.indexOf("<") + 1, str.indexOf(">"));
			toAddress.setText(to);
			emailSubject.setText("回复：" + email.getSubject());
		}
		// 转发
		serializable = getIntent().getSerializableExtra("mail_forward");
		if (serializable != null) {
			forwardEmail = (Email) serializable;
			isForwardEmail = true;
			String str = forwardEmail.getFrom();
			String to = str.indexOf("<") < 0 ? str : str.substring(str.indexOf("<") + 1, str.indexOf(">"));
			toAddress.setText(to);
			emailSubject.setText("转发：" + forwardEmail.getSubject());
			// An HTML body goes to the WebView and the text field is emptied, so typed text and
			// forwarded content stay apart until sendMail joins them.
			if (forwardEmail.isHtml()) {
				mHtm.setVisibility(View.VISIBLE);
				mHtm.loadDataWithBaseURL(null, forwardEmail.getContent(),"text/html", "utf-8", null);
				// These settings fit the page to the view width in a single column and hide both
				// scroll bars.
				mHtm.getSettings().setLoadWithOverviewMode(true);
				mHtm.getSettings().setUseWideViewPort(true);
				mHtm.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				mHtm.setVerticalScrollBarEnabled(false);
				mHtm.setVerticalScrollbarOverlay(false);
				mHtm.setHorizontalScrollBarEnabled(false);
				mHtm.setHorizontalScrollbarOverlay(false);
				mHtm.setWebChromeClient(new WebChromeClient());
				emailContent.setText("");
			} else {
				emailContent.setText(forwardEmail.getContent());

			}
		}
		// Both default to -1 when the extras are absent. draft picks the table: 1 reads the draft
		// box, any other value the outbox.
		mailid = getIntent().getIntExtra("mailid", -1);
		draft = getIntent().getIntExtra("draft", -1);
		// An id of 0 passes this check and loads rows, while saving and sending treat only ids
		// above 0 as drafts.
		if (mailid > -1) {
			Cursor c;Uri uri;
			if (draft == 1) {
				uri = Uri.parse(MailConstants.DRAFTBOX_URI);
			} else {
				uri = Uri.parse(MailConstants.OUTBOX_URI);
			}
			 // Rows must match both the current user name and the id. Columns are read by
			 // position, so 2, 3 and 4 fill recipient, subject and body only as long as the table
			 // keeps that layout.
			 c = getContentResolver().query(uri, null,"mailfrom=? and id=?", new String[] { AppApplication.info.getUserName(),mailid + "" }, null);
			// Only the first matching row is used; with none, the fields keep whatever was
			// prefilled.
			if (c.moveToNext()) {
				toAddress.setText(c.getString(2));
				emailSubject.setText(c.getString(3));
				emailContent.setText(c.getString(4));
			}
			c.close();
			uri = Uri.parse(MailConstants.ATTACHMENT_URI);
			// Attachment rows are keyed by the mail's id, the same key saveToDraftbox and
			// saveToOutbox write.
			c = getContentResolver().query(uri, null, "mailid=?",new String[] { mailid + "" }, null);
			Attachment attachment;List<Attachment> attachments = new ArrayList<Attachment>();
			while (c.moveToNext()) {
				attachment = new Attachment(c.getString(2), c.getString(1), c.getLong(3));
				attachments.add(attachment);
			}
			c.close();
			if (attachments.size() > 0) {
				int count, pageCount;
				for (Attachment stored : attachments) {
					adapter.appendToList(stored);
					count = adapter.getList().size();
					pageCount = (int) Math.ceil(count / 4.0);
					// A WRAP_CONTENT height lets the grid grow to fit every attachment.
					preAttachment.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				// The label shows the adapter size, so three loaded attachments show "3".
				attachmentNum.setText(adapter.getCount() + "");
			}
		}
	}
    
    /**
     * One handler for the eight buttons bound in the injector; the three address buttons only show
     * a toast. Request code 1 is shared by the image, video and file pickers because
     * onActivityResult treats them alike, and 3 marks the camera.
     */
    @OnClick({R.id.mail_edit_add_toaddress,R.id.mail_edit_add_ccaddress,R.id.mail_edit_add_bccaddress,R.id.mail_edit_addattachment,
    	R.id.mail_edit_addimage,R.id.mail_edit_takephoto,R.id.mail_edit_addvideo,R.id.mail_edit_addfile})
    public void onclick(View v){
    	switch (v.getId()) {
    	case R.id.mail_edit_add_toaddress:
    		ToastUtil.show(MailEditActivity.this, "添加收件人地址");
    		break;
    	case R.id.mail_edit_add_ccaddress:
    		ToastUtil.show(MailEditActivity.this, "添加抄送人地址");
    		break;
    	case R.id.mail_edit_add_bccaddress:
    		ToastUtil.show(MailEditActivity.this, "添加密送人地址");
    		break;
		case R.id.mail_edit_addattachment:
			addAttachment();
			break;
		case R.id.mail_edit_takephoto:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, 3);
			break;
		case R.id.mail_edit_addimage:
			Intent intentImage = new Intent(Intent.ACTION_GET_CONTENT);
			intentImage.addCategory(Intent.CATEGORY_OPENABLE);
			intentImage.setType("image/*");
			startActivityForResult(intentImage, 1);
			break;
		case R.id.mail_edit_addvideo:
			Intent intentVideo = new Intent(Intent.ACTION_GET_CONTENT);
			intentVideo.setType("video/*");
			startActivityForResult(intentVideo, 1);
			break;
		case R.id.mail_edit_addfile:
			Intent intentFile = new Intent(Intent.ACTION_GET_CONTENT);
			intentFile.setType("*/*");
			startActivityForResult(intentFile, 1);
			break;
		default:
			break;
		}
    }
    
	/**
	 * Only reveals the attachment grid and type buttons and hides the add button; nothing is
	 * picked here.
	 */
	private void addAttachment() {
		addAttachment.setVisibility(View.INVISIBLE);
		preAttachment.setVisibility(View.VISIBLE);
		attachmentType.setVisibility(View.VISIBLE);
		showAddattachmentNum.setVisibility(View.VISIBLE);
	}
    
	/**
	 * The fields are copied into the application-wide info object before the thread starts, so the
	 * thread reads that shared state rather than the views.
	 */
	private void sendMail() {
		AppApplication.info.setAttachmentInfos(adapter.getList());
		AppApplication.info.setFromAddress(AppApplication.info.getUserName());
		AppApplication.info.setSubject(emailSubject.getText().toString().trim());
		if (isForwardEmail) {
			AppApplication.info.setContent(emailContent.getText().toString().trim() + "\n" + forwardEmail.getContent());
		} else {
			AppApplication.info.setContent(emailContent.getText().toString().trim());
		}
		// Recipients are split on commas and any entry wrapped in angle brackets is unwrapped, so
		// "<a@x>,b@y" gives a@x and b@y. Entries aren't trimmed one by one, so in "<a>, <b>" the
		// second entry " <b>" keeps its brackets.
		String[] recevers = toAddress.getText().toString().trim().split(",");
		for (int i = 0; i < recevers.length; i++) {
			if (recevers[i].startsWith("<")&& recevers[i].endsWith(">")) {
				recevers[i] = recevers[i].substring(recevers[i].lastIndexOf("<")+ 1, recevers[i].lastIndexOf(">"));
			}
		}
		AppApplication.info.setReceivers(recevers);
		dialog = new ProgressDialog(MailEditActivity.this);
		dialog.setMessage("正在发送");
		dialog.show();
		// The network send runs off the main thread; its result reaches the UI only through
		// handler.
		new Thread() {
			public void run() {
				boolean flag = util.sendTextMail(AppApplication.info,AppApplication.session);
				Message msg = new Message();
				if (flag) {
					msg.what = SUCCESS;
					handler.sendMessage(msg);
				} else {
					msg.what = FAILED;
					handler.sendMessage(msg);
				}
			};
		}.start();
	}
    
    /**
     * Both buttons finish the activity; only the confirming one saves first, so the draft is
     * written before the screen closes.
     */
    private void isSaveToDraftbox() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MailEditActivity.this);
		builder.setMessage("是否存入草稿箱");
		builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveToDraftbox();
				MailEditActivity.this.finish();
			}
		});
		builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MailEditActivity.this.finish();
			}
		});
		builder.show();
	}
    
    /**
     * The mail row is written first because each attachment row stores that row's id. A mail
     * opened from the draft box updates its own row, and its attachment rows are written anew.
     */
    private void saveToDraftbox() {
		Uri uri = Uri.parse(MailConstants.DRAFTBOX_URI);
		ContentValues values = new ContentValues();
		values.put("mailfrom", AppApplication.info.getUserName());
		values.put("mailto", toAddress.getText().toString().trim());
		values.put("subject", emailSubject.getText().toString().trim());
		values.put("content", emailContent.getText().toString().trim());
		// Starts as mailid so an updated draft keeps its attachment key; the insert branch
		// replaces it with the new row's id.
		int id = mailid;
		// Same draft test as in handler: only a positive id opened with draft == 1 is updated in
		// place.
		if (mailid > 0 && draft == 1) {
			getContentResolver().update(uri, values, "id=?", new String[] { mailid + "" });
			// The old attachment rows are removed before the current list is inserted, so
			// attachments deleted in the form don't come back.
			getContentResolver().delete(Uri.parse(MailConstants.ATTACHMENT_URI), "mailid=?",
					new String[] { mailid + "" });
		} else {
			// The returned URI ends with the new row's id, for example ".../17" gives 17.
			id = (int) ContentUris.parseId(getContentResolver().insert(uri, values));
		}
		if (adapter.getList().size() > 0) {
			Uri att_uri = Uri.parse(MailConstants.ATTACHMENT_URI);
			List<Attachment> attachments = adapter.getmList();
			// values is reused: clearing drops the mail columns, and each loop pass overwrites the
			// same four keys before its insert.
			values.clear();
			Attachment att;
			for (int i = 0; i < attachments.size(); i++) {
				att = attachments.get(i);
				values.put("filename", att.getFileName());
				values.put("filepath", att.getFilePath());
				values.put("filesize", att.getFileSize());
				values.put("mailid", id);
				getContentResolver().insert(att_uri, values);
			}
		}
		ToastUtil.show(MailEditActivity.this, "保存至草稿箱");
	}
    
	/**
	 * Always inserts a new outbox row, even for a mail opened from the outbox, then one attachment
	 * row per file keyed by that row's id.
	 */
	private void saveToOutbox() {
		Uri uri = Uri.parse(MailConstants.OUTBOX_URI);
		ContentValues values = new ContentValues();
		values.put("mailfrom", AppApplication.info.getUserName());
		values.put("mailto", toAddress.getText().toString().trim());
		values.put("subject", emailSubject.getText().toString().trim());
		values.put("content", emailContent.getText().toString().trim());
		int id = (int) ContentUris.parseId(getContentResolver().insert(uri, values));
		if (adapter.getList().size() > 0) {
			Uri att_uri = Uri.parse(MailConstants.ATTACHMENT_URI);
			List<Attachment> attachments = adapter.getmList();
			values.clear();
			Attachment att;
			for (int i = 0; i < attachments.size(); i++) {
				att = attachments.get(i);
				values.put("filename", att.getFileName());
				values.put("filepath", att.getFilePath());
				values.put("filesize", att.getFileSize());
				values.put("mailid", id);
				getContentResolver().insert(att_uri, values);
			}
		}
	}
    
    /**
     * Tapping an attachment asks whether to remove it; the removing action sits on the negative
     * button, and the positive button only closes the dialog.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
			// position is final because the dialog callback uses it later; it still means the
			// index at the time of the tap.
			final Attachment attachment = (Attachment) adapter.getItem(position);
			AlertDialog.Builder builder = new AlertDialog.Builder(MailEditActivity.this);
			builder.setMessage("是否删除附件：" + attachment.getFileName());
			builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// After removal the count label and the grid height are refreshed the same way
					// as after adding.
					adapter.clearPositionList(position);
					attachmentNum.setText(adapter.getCount() + "");
					int count = adapter.getList().size();
					int pageCount = (int) Math.ceil(count / 4.0);
					preAttachment.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			});
			builder.setPositiveButton("取消", null);
			builder.create().show();
		}
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or camera adds nothing; only RESULT_OK goes on to the cases below.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				Uri uri = null;
				if (data != null) {
					uri = data.getData();
				}
				// The content URI is turned into a file path, from which Attachment.GetFileInfo
				// builds the entry.
				String path = FileUtils.getPath(getApplicationContext(), uri);
				Attachment picked = Attachment.GetFileInfo(path);
				adapter.appendToList(picked);
				attachmentNum.setText(adapter.getCount() + "");
				preAttachment.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				break;
			case 3:
				// Without mounted external storage the photo is dropped and nothing is added.
				String sdStatus = Environment.getExternalStorageState();
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
					return;
				}
				DateFormat df = new DateFormat();
				// Names the file after the current time in the pattern yyyyMMdd_hhmmss, plus
				// ".jpg".
				String name = df.format("yyyyMMdd_hhmmss",Calendar.getInstance(Locale.CHINA)) + ".jpg";
				Bundle bundle = data.getExtras();
				// With no output file given, the camera returns its picture as a Bitmap under the
				// "data" extra, which is written below as a JPEG at quality 100.
				Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为Bitmap图片格式
				FileOutputStream out = null;
				File file = new File("/sdcard/lyunmail/image/");
				file.mkdirs();// 创建文件夹 lyunmail/image
				String filepath = "/sdcard/lyunmail/image/" + name;
				try {
					out = new FileOutputStream(filepath);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (out != null) {
							out.flush();
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The attachment points at the saved file path, just as a picked file does.
				Attachment photo = Attachment.GetFileInfo(filepath);
				adapter.appendToList(photo);
				attachmentNum.setText(adapter.getCount() + "");
				preAttachment.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				break;
			}
		}
		// Request code 2 is handled outside the RESULT_OK check. The chosen users are joined as
		// "<a>,<b>", the bracketed form sendMail unwraps; a single user gives "<a>".
		if (requestCode == 2) {
			List<String> chooseUsers = data.getStringArrayListExtra("chooseUsers");
			StringBuilder receiverText = new StringBuilder();
			for (int i = 0; i < chooseUsers.size(); i++) {
				if (i == chooseUsers.size() - 1) {
					receiverText.append("<").append(chooseUsers.get(i)).append(">");
				} else {
					receiverText.append("<").append(chooseUsers.get(i)).append(">").append(",");
				}
			}
			toAddress.setText(receiverText.toString());
		}
	}
	/**
	 * The hardware back key follows the same rule as the title bar's back button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& isDraftbox&& toAddress.getText().toString().trim() != null) {
			isSaveToDraftbox();
			// handled here: the dialog's buttons close the screen
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
}
