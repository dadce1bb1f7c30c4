/*
 * Shows the user's deleted mails in a list. On creation it reads the message ids recorded in
 * per-user SharedPreferences. A worker thread then fetches the matching INBOX messages through
 * MailHelper and turns each into an Email. Each result is posted back to the main thread and put
 * at the front of starEmails together with its attachment streams. A progress dialog stays up
 * until the worker reports failure or completion through the handler's message codes. Tapping a
 * row hands that row's streams to the application object and opens MailContentActivity with the
 * Email.
 */
package com.valleto.lawyer.mail.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.bean.mail.Email;
import com.valleto.lawyer.mail.service.MailHelper;
import com.valleto.lawyer.mail.service.MailReceiver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;

public class MailDeletedActivity extends GlobalTitleBarActivity {

	private List<MailReceiver> mailReceivers;

	private ArrayList<String> messageID;

	private ArrayList<Email> starEmails = new ArrayList<Email>();

	/**
	 * Kept parallel to starEmails, so index i holds the attachment streams of the mail at index i;
	 * the row click depends on this.
	 */
	private ArrayList<ArrayList<InputStream>> attachmentsInputStreamsList = new ArrayList<ArrayList<InputStream>>();

	private StarEmailAdapter starEmailAdapter;

	private ProgressDialog dialog;

	@InjectView(R.id.mail_localemail_null)
	TextView mLocalemailNull;
	@InjectView(R.id.mail_localemail_emaillist)
	ListView mLocalemailEmaillist;

	/**
	 * Created on the main thread, so every message and posted Runnable runs there, after the
	 * current main-thread work such as onCreate has finished. Code 0 refreshes the list, 1 is sent
	 * when the fetch throws, and 2 is sent when every mail has been converted.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				starEmailAdapter.notifyDataSetChanged();
				break;
			case 1:
				dialog.dismiss();
				Toast.makeText(MailDeletedActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			case 2:
				dialog.dismiss();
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
		setContentView(R.layout.activity_mail_localemail);
		// 绑定ButterKnife
		ButterKnife.inject(this);
		// 初始化界面
		setTitleWhiteTheme();
		setTitleBackCompoundDrawable(R.drawable.mail_back, 0, 0, 0);
		setTitleFunctionCompoundDrawable(0, 0, R.drawable.mail_cloud, 0);
		mTitleTitle.setText("删除邮件");
		mTitleFunction.setText("");

		// 执行业务操作
		doBusiness();
	}

	private void doBusiness() {
		// 获取本地记录的已删除邮件的id
		messageID = getStarEmailID();

		// With no recorded ids the placeholder is shown and the list hidden, but the fetch below
		// still runs.
		if (messageID.size() == 0) {
			mLocalemailNull.setVisibility(View.VISIBLE);
			mLocalemailEmaillist.setVisibility(View.GONE);
		}

		// The fetch goes to the mail server, so it runs off the main thread; a MessagingException
		// tells the handler and ends the thread without building any mails.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mailReceivers = MailHelper.getInstance(MailDeletedActivity.this).getMailByMesID("INBOX",
							messageID);
				} catch (MessagingException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
					return;
				}

				getAllStarEmail(mailReceivers);

				handler.sendEmptyMessage(2);

			}
		}).start();

		// The adapter and dialog are set after start(), which works because the handler only
		// touches them in main-thread work that runs after doBusiness returns.
		starEmailAdapter = new StarEmailAdapter();
		mLocalemailEmaillist.setAdapter(starEmailAdapter);

		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected void onBackClick(View view) {
		// 返回上一个Activity
		MailDeletedActivity.this.finish();
	}

	@Override
	protected void onTitleClick(View view) {

	}

	@Override
	protected void onFunctionClick(View view) {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	public class StarEmailListHolder {
		public RelativeLayout item;
		public TextView from;
		public TextView time;
		public TextView subject;
		public TextView content;
	}

	public class StarEmailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return starEmails.size();
		}

		@Override
		public Object getItem(int position) {
			return starEmails.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			StarEmailListHolder holder = null;
			if (convertView != null) {
				// Recycled rows carry their holder as a tag, so the findViewById lookups below
				// happen once per inflated row.
				holder = (StarEmailListHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(MailDeletedActivity.this).inflate(R.layout.item_mail_emaillist, null);
				holder = new StarEmailListHolder();
				holder.item = (RelativeLayout) convertView.findViewById(R.id.mail_email_item);
				holder.from = (TextView) convertView.findViewById(R.id.mail_email_from);
				holder.time = (TextView) convertView.findViewById(R.id.mail_email_time);
				holder.subject = (TextView) convertView.findViewById(R.id.mail_email_subject);
				holder.content = (TextView) convertView.findViewById(R.id.mail_email_content);
				convertView.setTag(holder);
			}
			// 获取发件人名称('<'之前的部分)
			String nameAddr = starEmails.get(position).getFrom();
			// Keeps the text before the first '<': for "Name <addr>" the index is 5 and the row
			// shows "Name ", while a value without '<' is shown whole.
			int index = nameAddr.indexOf("<");
			String fromName = index < 0 ? nameAddr : nameAddr.substring(0, index);
			holder.from.setText(fromName);
			holder.time.setText(starEmails.get(position).getSentdata());
			holder.subject.setText(starEmails.get(position).getSubject());
			holder.content.setText(starEmails.get(position).getContent());
			// A new listener is set on every bind, so a click always uses the position this row
			// currently shows.
			holder.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AppApplication) getApplication()).setAttachmentsInputStreams(attachmentsInputStreamsList
							.get(position));
					Intent intent = new Intent(MailDeletedActivity.this, MailContentActivity.class).putExtra("EMAIL",
							starEmails.get(position));
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	private ArrayList<String> getStarEmailID() {
		// 从SharedPreferences读取已删除邮件的id
		ArrayList<String> ids = new ArrayList<String>();
		// The preferences file is per user name. SIZE gives the count and keys MESSAGE_ID0 up to
		// MESSAGE_ID(SIZE-1) hold the ids, so SIZE 3 reads three keys, and a missing key adds
		// null.
		SharedPreferences sp = getSharedPreferences("MAIL_DELETEEMAILID" + AppApplication.info.getUserName(), MODE_PRIVATE);
		int size = sp.getInt("SIZE", 0);
		for (int i = 0; i < size; i++) {
			String id = sp.getString("MESSAGE_ID" + i, null);
			ids.add(id);
		}

		return ids;
	}

	private void getAllStarEmail(List<MailReceiver> receiver) {
		// Runs on the worker thread; if reading one message throws, the error is printed and only
		// that message is skipped.
		for (MailReceiver mailReceiver : receiver) {
			final Email email = new Email();
			try {
				email.setMessageID(mailReceiver.getMessageID());
				email.setFrom(mailReceiver.getFrom());
				email.setTo(mailReceiver.getMailAddress("TO"));
				email.setCc(mailReceiver.getMailAddress("CC"));
				email.setBcc(mailReceiver.getMailAddress("BCC"));
				email.setSubject(mailReceiver.getSubject());
				email.setSentdata(mailReceiver.getSentData());
				email.setContent(mailReceiver.getMailContent());
				email.setReplysign(mailReceiver.getReplySign());
				email.setHtml(mailReceiver.isHtml());
				email.setNews(mailReceiver.isNew());
				email.setAttachments(mailReceiver.getAttachments());
				email.setCharset(mailReceiver.getCharset());
				// Both lists change on the main thread, where the list reads them, in one step.
				final ArrayList<InputStream> streams = mailReceiver.getAttachmentsInputStreams();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Inserting at 0 reverses fetch order: if receivers A and then B are read,
						// B ends up at row 0 and A at row 1.
						attachmentsInputStreamsList.add(0, streams);
						starEmails.add(0, email);
						starEmailAdapter.notifyDataSetChanged();
					}
				});
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
