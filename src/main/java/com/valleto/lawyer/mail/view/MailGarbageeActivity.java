/*
 * Shows mails whose message IDs were saved in a per-user preference file, fetched from the INBOX
 * folder on a background thread. onCreate sets up the title bar and calls doBusiness, which reads
 * the saved IDs, starts the fetch, then creates the adapter and a progress dialog. The worker
 * converts each MailReceiver into an Email and posts it to the main-thread handler. The handler
 * puts the Email at the top of starEmails and its attachment streams at the top of
 * attachmentsInputStreamsList. Tapping a row hands that row's streams to the application object
 * and opens MailContentActivity with the Email.
 */
package com.valleto.lawyer.mail.view;

import android.app.ProgressDialog;
import android.content.Context;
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

public class MailGarbageeActivity extends GlobalTitleBarActivity {
    @InjectView(R.id.mail_localemail_null)
    TextView mLocalemailNull;
    @InjectView(R.id.mail_localemail_emaillist)
    ListView mLocalemailEmaillist;
    /**
     * Result of the single fetch, written by the worker thread; it is still null if getMailByMesID
     * throws.
     */
    private List<MailReceiver> mailReceivers;
    /**
     * IDs read from preferences in doBusiness and passed as the lookup list to getMailByMesID.
     */
    private ArrayList<String> messageID;
    /**
     * Rows shown by StarEmailAdapter; changed only inside runnables posted to handler, so only on
     * the main thread.
     */
    private ArrayList<Email> starEmails = new ArrayList<Email>();
    private StarEmailAdapter starEmailAdapter;
    private ProgressDialog dialog;
    /**
     * Parallel to starEmails: entry i holds the attachment streams of starEmails entry i.
     */
    private ArrayList<ArrayList<InputStream>> attachmentsInputStreamsList = new ArrayList<ArrayList<InputStream>>();

    // 0: list changed, 1: network timeout, 2: loading finished
    private Handler handler = new Handler() {
	// Runs on the main thread, because the handler is created while the activity is constructed
	// there; the worker sends it codes 0 to 2 so that views are touched only from that thread.
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 0:
		starEmailAdapter.notifyDataSetChanged();
		break;
	    case 1:
		dialog.dismiss();
		Toast.makeText(MailGarbageeActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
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
	ButterKnife.inject(this);
	setTitleWhiteTheme();
	setTitleBackCompoundDrawable(R.drawable.mail_back, 0, 0, 0);
	setTitleFunctionCompoundDrawable(0, 0, R.drawable.mail_cloud, 0);
	mTitleTitle.setText("垃圾邮件");
	mTitleFunction.setText("");
	doBusiness();
    }

    private void doBusiness() {
	// An empty ID list shows the empty-state text instead of the list, but the fetch below still
	// runs.
	messageID = getStarEmailID();
	if (messageID.size() == 0) {
	    mLocalemailNull.setVisibility(View.VISIBLE);
	    mLocalemailEmaillist.setVisibility(View.GONE);
	}
	// The worker starts before the adapter and dialog exist, but its messages and posts can only
	// run after onCreate returns control to the main looper, by which time both fields are set.
	new Thread(new Runnable() {

	    @Override
	    public void run() {
		try {
		    mailReceivers = MailHelper.getInstance(MailGarbageeActivity.this).getMailByMesID("INBOX", messageID);
		} catch (MessagingException e) {
		    e.printStackTrace();
		    handler.sendEmptyMessage(1);
		}
		// Also reached after a MessagingException; with mailReceivers still null it returns at
		// once.
		getAllStarEmail(mailReceivers);
		// Sent on both the success and failure paths, so the dialog is dismissed either way.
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
     * Reads the count stored under SIZE, then the keys MESSAGE_ID0 up to MESSAGE_ID(SIZE-1) from a
     * preference file named per user; with SIZE 3 it reads MESSAGE_ID0, MESSAGE_ID1 and
     * MESSAGE_ID2. A missing key adds a null entry, and a missing SIZE gives an empty list.
     */
    private ArrayList<String> getStarEmailID() {
	ArrayList<String> ids = new ArrayList<String>();
	SharedPreferences sp = getSharedPreferences("MAIL_GARBAGEEMAILID" + AppApplication.info.getUserName(),
		Context.MODE_PRIVATE);
	int size = sp.getInt("SIZE", 0);
	for (int i = 0; i < size; i++) {
	    String id = sp.getString("MESSAGE_ID" + i, null);
	    ids.add(id);
	}
	return ids;
    }

    /**
     * Runs on the worker thread. A mail whose getters throw is logged and skipped, so the
     * remaining mails still appear.
     */
    private void getAllStarEmail(List<MailReceiver> mails) {
	if (mails == null) {
	    return;
	}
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
		// Both lists insert at index 0 in the same step, so the last converted mail comes first. A
		// given position then refers to the same mail in both lists, which the click handler
		// relies on. The step runs on the main thread, where the list reads them.
		final ArrayList<InputStream> streams = mailReceiver.getAttachmentsInputStreams();
		handler.post(new Runnable() {
		    @Override
		    public void run() {
			attachmentsInputStreamsList.add(0, streams);
			starEmails.add(0, email);
			starEmailAdapter.notifyDataSetChanged();
		    }
		});
		// Queued after the post above on the same looper, so the refresh it triggers already sees
		// the inserted row.
		handler.sendEmptyMessage(0);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Serves starEmails to the ListView; each item id is simply its position.
     */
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
	    StarEmailListHolder holder;
	    // A recycled row carries its holder in the tag, so findViewById runs only when a row is
	    // first inflated.
	    if (convertView != null) {
		holder = (StarEmailListHolder) convertView.getTag();
	    } else {
		convertView = LayoutInflater.from(MailGarbageeActivity.this).inflate(R.layout.item_mail_emaillist, null);
		holder = new StarEmailListHolder();
		holder.item = (RelativeLayout) convertView.findViewById(R.id.mail_email_item);
		holder.from = (TextView) convertView.findViewById(R.id.mail_email_from);
		holder.time = (TextView) convertView.findViewById(R.id.mail_email_time);
		holder.subject = (TextView) convertView.findViewById(R.id.mail_email_subject);
		holder.content = (TextView) convertView.findViewById(R.id.mail_email_content);
		convertView.setTag(holder);
	    }
	    // Only the text before the first '<' is shown: "Name <x@y>" displays "Name ". A bare address
	    // is shown whole.
	    String nameAddr = starEmails.get(position).getFrom();
	    String fromName = nameAddr.indexOf("<") < 0 ? nameAddr : nameAddr.substring(0, nameAddr.indexOf("<"));
	    holder.from.setText(fromName);
	    holder.time.setText(starEmails.get(position).getSentdata());
	    holder.subject.setText(starEmails.get(position).getSubject());
	    holder.content.setText(starEmails.get(position).getContent());
	    // Rebound on every getView call so that a recycled row opens the mail now at this
	    // position, not the one it showed before.
	    holder.item.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    ((AppApplication) getApplication()).setAttachmentsInputStreams(attachmentsInputStreamsList
			    .get(position));
		    Intent intent = new Intent(MailGarbageeActivity.this, MailContentActivity.class).putExtra("EMAIL",
			    starEmails.get(position));
		    startActivity(intent);
		}
	    });
	    return convertView;
	}

    }

    /**
     * Caches a row's child views so getView can fill them without repeated lookups.
     */
    public class StarEmailListHolder {
	public RelativeLayout item;
	public TextView from;
	public TextView time;
	public TextView subject;
	public TextView content;

    }
}
