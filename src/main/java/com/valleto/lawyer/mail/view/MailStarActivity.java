/*
 * Shows mail the user has starred. Message ids saved in per-user SharedPreferences are fetched
 * from the INBOX folder on a worker thread through MailHelper, turned into Email beans and pushed
 * into the list on the main thread through a Handler. A progress dialog covers the screen until
 * the worker reports success or a messaging failure. starEmails and attachmentsInputStreamsList
 * are kept index for index, so tapping a row hands that row's attachment streams to the
 * application object and opens the content screen with the Email as an extra.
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

public class MailStarActivity extends GlobalTitleBarActivity {
	@InjectView(R.id.mail_localemail_null)
	TextView mLocalemailNull;
	@InjectView(R.id.mail_localemail_emaillist)
	ListView mLocalemailEmaillist;
	private StarEmailAdapter starEmailAdapter;
	/**
	 * Written by the worker thread, then read by the same thread in getAllStarEmail.
	 */
	private List<MailReceiver> mailReceivers;
	private ArrayList<String> messageID;
	private ArrayList<Email> starEmails = new ArrayList<Email>();
	/**
	 * Entry i holds the attachment streams of starEmails entry i; the click handler depends on
	 * this pairing.
	 */
	private ArrayList<ArrayList<InputStream>> attachmentsInputStreamsList = new ArrayList<ArrayList<InputStream>>();
	private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_localemail);
		ButterKnife.inject(this);
		setTitleWhiteTheme();
		setTitleBackCompoundDrawable(R.drawable.mail_back, 0, 0, 0);
		setTitleFunctionCompoundDrawable(0, 0, R.drawable.mail_cloud, 0);
		mTitleTitle.setText("标星邮件");
		mTitleFunction.setText("");
	    doBusiness();
	}
	private void doBusiness() {
		messageID = getStarEmailID();
		// With no saved ids the empty text is shown, but the fetch and the dialog still run.
		if (messageID.size() == 0) {
			mLocalemailNull.setVisibility(View.VISIBLE);
			mLocalemailEmaillist.setVisibility(View.GONE);
		}
		// Network access runs off the main thread; results come back only through handler, with
		// message 1 for a MessagingException and 2 once getAllStarEmail returns.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mailReceivers = MailHelper.getInstance(MailStarActivity.this).getMailByMesID("INBOX", messageID);
				} catch (MessagingException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
					return;
				}
				getAllStarEmail(mailReceivers);
				handler.sendEmptyMessage(2);
			}
		}).start();
		starEmailAdapter = new StarEmailAdapter();
		mLocalemailEmaillist.setAdapter(starEmailAdapter);
		// The dialog is created after the thread starts, yet handler runs on the main thread,
		// which is busy in onCreate until this method returns, so dialog is set before any message
		// can dismiss it.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载");
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@Override
	protected void onBackClick(View v) {
		finish();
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
				holder = (StarEmailListHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(MailStarActivity.this).inflate(R.layout.item_mail_emaillist, null);
				holder = new StarEmailListHolder();
				holder.item = (RelativeLayout) convertView.findViewById(R.id.mail_email_item);
				holder.from = (TextView) convertView.findViewById(R.id.mail_email_from);
				holder.time = (TextView) convertView.findViewById(R.id.mail_email_time);
				holder.subject = (TextView) convertView.findViewById(R.id.mail_email_subject);
				holder.content = (TextView) convertView.findViewById(R.id.mail_email_content);
				convertView.setTag(holder);
			}

			String nameAddr = starEmails.get(position).getFrom();
			// Keeps the display part before an angle bracket: "Name <box>" becomes "Name " with
			// its trailing space, and a value with no "<" is shown whole.
			String fromName = nameAddr.indexOf("<") < 0 ? nameAddr : nameAddr.substring(0,nameAddr.indexOf("<"));
			holder.from.setText(fromName);
			holder.time.setText(starEmails.get(position).getSentdata());
			holder.subject.setText(starEmails.get(position).getSubject());
			holder.content.setText(starEmails.get(position).getContent());
			holder.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AppApplication) getApplication()).setAttachmentsInputStreams(attachmentsInputStreamsList.get(position));
					Intent intent = new Intent(MailStarActivity.this,MailContentActivity.class).putExtra("EMAIL",starEmails.get(position));
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
	/**
	 * Created with the activity on the main thread, so handleMessage and posted runnables touch
	 * the list and dialog on that thread; message 0 refreshes the list.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				starEmailAdapter.notifyDataSetChanged();
				break;
			case 1:
				dialog.dismiss();
				Toast.makeText(MailStarActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			case 2:
				dialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		}

	};
	private ArrayList<String> getStarEmailID() {
		ArrayList<String> list = new ArrayList<String>();
		// One preferences file per user: SIZE holds the count and ids sit under MESSAGE_ID0 up to
		// MESSAGE_ID(SIZE-1), so SIZE 3 reads MESSAGE_ID0, MESSAGE_ID1 and MESSAGE_ID2.
		SharedPreferences preferences = getSharedPreferences("MAIL_STAREMAILID"+AppApplication.info.getUserName(), MODE_PRIVATE);
		int size = preferences.getInt("SIZE", 0);
		for (int i = 0; i < size; i++) {
			// A missing key adds null, keeping the list length equal to SIZE.
			String messageid = preferences.getString("MESSAGE_ID" + i, null);
			list.add(messageid);
		}
		return list;
	}
	/**
	 * Runs on the worker thread. Each email and its streams are both inserted at index 0, in one
	 * step on the main thread, so their indices stay paired and the final order is the reverse of
	 * mails. An email whose fields throw is skipped along with its streams.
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
				// Copied into a final local so the posted runnable can carry it to the main
				// thread.
				final ArrayList<InputStream> streams = mailReceiver.getAttachmentsInputStreams();
				handler.post(new Runnable() {
					@Override
					public void run() {
						attachmentsInputStreamsList.add(0, streams);
						starEmails.add(0, email);
						starEmailAdapter.notifyDataSetChanged();
					}
				});
				// Queued after the post on the same handler, so this extra refresh runs once the
				// row has been added.
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class StarEmailListHolder {
		public RelativeLayout item;
		public TextView from;
		public TextView time;
		public TextView subject;
		public TextView content;
	}
	@Override
	protected void onTitleClick(View v) {
	}
	@Override
	protected void onFunctionClick(View v) {
		// Opens the main activity and leaves this screen on the stack.
		startActivity(new Intent(MailStarActivity.this,MainActivity.class));
	}
	
}
