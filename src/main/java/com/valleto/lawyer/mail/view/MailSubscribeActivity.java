/*
 * Shows the user's subscribed emails. Message IDs saved in per-user SharedPreferences are fetched
 * from the INBOX on a background thread, turned into Email objects and listed. The worker thread
 * never changes the adapter data itself: it posts to the main-thread handler, which adds each
 * email, refreshes the list and finally dismisses the loading dialog. Attachment streams are kept
 * in a parallel list, and a tap hands the streams to the application object and the Email to
 * MailContentActivity.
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

public class MailSubscribeActivity extends GlobalTitleBarActivity {
	@InjectView(R.id.mail_localemail_null)
	TextView mLocalemailNull;
	@InjectView(R.id.mail_localemail_emaillist)
	ListView mLocalemailEmaillist;
	/**
	 * Null until the background fetch returns.
	 */
	private List<MailReceiver> mailReceivers;
	private ProgressDialog dialog;
	/**
	 * Backing list of the adapter, changed only inside runnables posted to the main-thread
	 * handler.
	 */
	private ArrayList<Email> starEmails = new ArrayList<Email>();
	private StarEmailAdapter starEmailAdapter;
	/**
	 * Parallel to starEmails, so entry i holds the attachment streams of email i.
	 */
	private ArrayList<ArrayList<InputStream>> attachmentsInputStreamsList = new ArrayList<ArrayList<InputStream>>();
	private ArrayList<String> messageID;
	/**
	 * what 0 refreshes the list, what 1 shows a timeout toast after the fetch throws, and what 2
	 * dismisses the loading dialog.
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
				Toast.makeText(MailSubscribeActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			case 2:
				dialog.dismiss();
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
		// Must follow setContentView so the injected views exist before doBusiness uses them.
		ButterKnife.inject(this);
		setTitleWhiteTheme();
		setTitleBackCompoundDrawable(R.drawable.mail_back, 0, 0, 0);
		setTitleFunctionCompoundDrawable(0, 0, R.drawable.mail_cloud, 0);
		mTitleTitle.setText("订阅邮件");
		mTitleFunction.setText("");
		doBusiness();
	}

	/**
	 * With no saved IDs, the placeholder text replaces the list, but the fetch still runs with the
	 * empty ID list.
	 */
	private void doBusiness() {
		messageID = getStarEmailID();
		if (messageID.size() == 0) {
			mLocalemailNull.setVisibility(View.VISIBLE);
			mLocalemailEmaillist.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					mailReceivers = MailHelper.getInstance(
							MailSubscribeActivity.this).getMailByMesID("INBOX",
							messageID);
				} catch (MessagingException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
				// mailReceivers stays null when loading failed
				if (mailReceivers != null) {
					getAllStarEmail(mailReceivers);
				}
				// Sent whether or not loading failed, so the dialog is dismissed either way.
				handler.sendEmptyMessage(2);
			}
		}).start();
		starEmailAdapter = new StarEmailAdapter();
		mLocalemailEmaillist.setAdapter(starEmailAdapter);
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected void onBackClick(View view) {
		finish();
	}

	@Override
	protected void onTitleClick(View view) {

	}

	@Override
	protected void onFunctionClick(View view) {
		startActivity(new Intent(this, MainActivity.class));
	}

	/**
	 * Reads SIZE, then keys MESSAGE_ID0 up to MESSAGE_ID(SIZE-1); for SIZE 3 it reads MESSAGE_ID0,
	 * MESSAGE_ID1 and MESSAGE_ID2. A missing key adds null to the list. The preferences file name
	 * ends with the current user name, so each user has their own list.
	 */
	private ArrayList<String> getStarEmailID() {
		ArrayList<String> ids = new ArrayList<String>();
		SharedPreferences sp = getSharedPreferences("MAIL_SUBSCRIBEMAILID"
				+ AppApplication.info.getUserName(), MODE_PRIVATE);
		int size = sp.getInt("SIZE", 0);
		for (int i = 0; i < size; i++) {
			String id = sp.getString("MESSAGE_ID" + i, null);
			ids.add(id);
		}
		return ids;
	}

	/**
	 * Runs on the worker thread, where each receiver's fields are read; only the list updates are
	 * posted. An exception for one message skips that message and the loop moves on to the next.
	 */
	private void getAllStarEmail(List<MailReceiver> mails) {
		for (MailReceiver mailReceiver : mails) {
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
				// Both lists insert at index 0 so the same position refers to the same message.
				// The displayed order is the reverse of the order in mails. Both change on the
				// main thread, where the list reads them.
				final ArrayList<InputStream> streams = mailReceiver.getAttachmentsInputStreams();
				handler.post(new Runnable() {
					@Override
					public void run() {
						attachmentsInputStreamsList.add(0, streams);
						starEmails.add(0, email);
						starEmailAdapter.notifyDataSetChanged();
					}
				});
				// The posted runnable already refreshes the list; this message requests one more
				// refresh through the handler.
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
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
			// The row position serves as the item ID.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			StarEmailListHolder holder;
			// A recycled row keeps its holder in the tag, so the child views are looked up only
			// when a row is first inflated.
			if (convertView != null) {
				holder = (StarEmailListHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(MailSubscribeActivity.this)
						.inflate(R.layout.item_mail_emaillist, null);
				holder = new StarEmailListHolder();
				holder.item = (RelativeLayout) convertView
						.findViewById(R.id.mail_email_item);
				holder.from = (TextView) convertView
						.findViewById(R.id.mail_email_from);
				holder.time = (TextView) convertView
						.findViewById(R.id.mail_email_time);
				holder.subject = (TextView) convertView
						.findViewById(R.id.mail_email_subject);
				holder.content = (TextView) convertView
						.findViewById(R.id.mail_email_content);
				convertView.setTag(holder);
			}
			String nameAddr = starEmails.get(position).getFrom();
			// Keeps only the text before '<': "Ann <addr>" gives "Ann " with its trailing space. A
			// value without '<' is shown whole.
			String fromName = nameAddr.indexOf("<") < 0 ? nameAddr : nameAddr.substring(0, nameAddr.indexOf("<"));
			holder.from.setText(fromName);
			holder.time.setText(starEmails.get(position).getSentdata());
			holder.subject.setText(starEmails.get(position).getSubject());
			holder.content.setText(starEmails.get(position).getContent());
			// A new listener is set on every bind, so a recycled row opens the email at its
			// current position.
			holder.item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((AppApplication) getApplication())
							.setAttachmentsInputStreams(attachmentsInputStreamsList
									.get(position));
					Intent intent = new Intent(MailSubscribeActivity.this,
							MailContentActivity.class).putExtra("EMAIL",
							starEmails.get(position));
					startActivity(intent);
				}
			});
			return convertView;
		}

	}

	public class StarEmailListHolder {
		public RelativeLayout item;
		public TextView from;
		public TextView time;
		public TextView subject;
		public TextView content;
	}

}
