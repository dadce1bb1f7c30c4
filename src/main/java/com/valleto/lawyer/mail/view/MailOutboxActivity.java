/*
 * Shows the current user's outbox. On creation it queries a content provider for rows whose
 * mailfrom matches the logged-in user name, keeps them in a list and binds that list to a ListView
 * through an inner adapter. The empty-state text replaces the list when the query returns nothing.
 * Tapping a row opens the edit screen with that mail's id and closes this screen, and the title
 * bar's function button opens the main activity.
 */
package com.valleto.lawyer.mail.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.bean.mail.OutboxEmail;
import com.valleto.lawyer.mail.utils.MailConstants;

import java.util.ArrayList;
import java.util.List;

public class MailOutboxActivity extends GlobalTitleBarActivity {
	@InjectView(R.id.mail_localemail_null)
	TextView mEmailNull;
	@InjectView(R.id.mail_localemail_emaillist)
	ListView mEmaillist;
	private Uri uri = Uri.parse(MailConstants.OUTBOX_URI);
	/**
	 * Filled once in doBusiness and read by the adapter by position; it is not reloaded while the
	 * screen is open.
	 */
	private List<OutboxEmail> allOutboxEmails;
	private OutboxEmailAdapter adapter;

	/**
	 * Row view cache stored as the inflated row's tag, so reused rows skip the findViewById
	 * lookups.
	 */
	public class DraftEmailListHolder {
		public RelativeLayout item;
		public TextView from;
		public TextView time;
		public TextView subject;
		public TextView content;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_localemail);
		ButterKnife.inject(this);
		setTitleWhiteTheme();
		setTitleBackCompoundDrawable(R.drawable.mail_back, 0, 0, 0);
		setTitleFunctionCompoundDrawable(0, 0, R.drawable.mail_cloud, 0);
		mTitleTitle.setText("发件箱");
		mTitleFunction.setText("");
	    doBusiness();		
	}
	private void doBusiness() {
		allOutboxEmails = getAllOutboxEmails();
		// Only the empty case changes visibility; the adapter is still attached, and with a count
		// of zero it shows no rows.
		if (allOutboxEmails.size() == 0) {
			mEmailNull.setVisibility(View.VISIBLE);
			mEmaillist.setVisibility(View.GONE);
 		}
		adapter = new OutboxEmailAdapter();
		mEmaillist.setAdapter(adapter);
	}
	@Override
	protected void onBackClick(View v) {
		finish();
	}
	
	private class OutboxEmailAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return allOutboxEmails.size();
		}
		@Override
		public Object getItem(int position) {
			return allOutboxEmails.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			DraftEmailListHolder holder = null;
			// A recycled row already carries its holder in the tag set below; a new row is
			// inflated and its child views are cached once.
			if (convertView != null) {
				holder = (DraftEmailListHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(MailOutboxActivity.this).inflate( R.layout.item_mail_emaillist, null);
				holder = new DraftEmailListHolder();
				holder.item = (RelativeLayout) convertView.findViewById(R.id.mail_email_item);
				holder.from = (TextView) convertView.findViewById(R.id.mail_email_from);
				holder.time = (TextView) convertView.findViewById(R.id.mail_email_time);
				holder.subject = (TextView) convertView.findViewById(R.id.mail_email_subject);
				holder.content = (TextView) convertView.findViewById(R.id.mail_email_content);
				convertView.setTag(holder);
			}

			String nameAddr = allOutboxEmails.get(position).getMailto();			
			holder.from.setText(nameAddr);
			// Time is always blanked, which also wipes text left on a recycled row.
			holder.time.setText("");
			holder.subject.setText(allOutboxEmails.get(position).getSubject());
			holder.content.setText(allOutboxEmails.get(position).getContent());
			// A new listener is set on each bind so it captures this call's position rather than
			// the one the recycled row was first built for.
			holder.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OutboxEmail outboxEmail = allOutboxEmails.get(position);
					Intent sendIntent = new Intent(MailOutboxActivity.this,MailEditActivity.class);
					sendIntent.putExtra("mailid", outboxEmail.getId());
					sendIntent.putExtra("draft", 0);
					startActivity(sendIntent);
					// Finishing after startActivity removes the outbox from the back stack, so
					// going back from the editor does not return here.
					finish();
				}
			});
			return convertView;
		}
	}
	
	public List<OutboxEmail> getAllOutboxEmails() {
		List<OutboxEmail> outboxEmails = new ArrayList<OutboxEmail>();
		// A null projection returns every column, and the loop below reads columns 0 to 4 by index
		// (an int id, then four strings), so the provider's column order must match the
		// OutboxEmail constructor's argument order.
		Cursor cursor = getContentResolver().query(uri, null, "mailfrom=?",
				new String[] { AppApplication.info.getUserName() }, null);
		while (cursor.moveToNext()) {
			OutboxEmail outbox = new OutboxEmail(cursor.getInt(0),
					cursor.getString(1),
					cursor.getString(2),
					cursor.getString(3),
					cursor.getString(4));
			outboxEmails.add(outbox);
		}
		cursor.close();
		return outboxEmails;
	}
	@Override
	protected void onTitleClick(View v) {
	}
	@Override
	protected void onFunctionClick(View v) {
		startActivity(new Intent(MailOutboxActivity.this,MainActivity.class));
	}

}
