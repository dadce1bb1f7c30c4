/*
 * Lists the current user's saved drafts and reopens one for editing. On creation it queries the
 * draft content provider for rows whose mailfrom equals the user name. It builds DraftEmail
 * objects from those rows and binds them to a list, or shows a placeholder when there are none. A
 * tapped row starts MailEditActivity with the draft's id and a draft flag, then closes this
 * screen.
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
import com.valleto.lawyer.bean.mail.DraftEmail;
import com.valleto.lawyer.mail.utils.MailConstants;

import java.util.ArrayList;
import java.util.List;

public class MailDraftboxActivity extends GlobalTitleBarActivity {

	@InjectView(R.id.mail_draft_list)
	ListView mDraftList;
	@InjectView(R.id.mail_localemail_null)
	TextView mLocalemailNull;

	private DraftEmailAdapter adapter;

	private List<DraftEmail> allDraftEmails;

	/**
	 * Parsed once per activity; getAllDraftEmails queries this address.
	 */
	private Uri uri = Uri.parse(MailConstants.DRAFTBOX_URI);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_draftbox);
		// 绑定ButterKnife
		ButterKnife.inject(this);
		// 初始化界面
		setTitleWhiteTheme();
		setTitleBackCompoundDrawable(R.drawable.mail_back, 0, 0, 0);
		setTitleFunctionCompoundDrawable(0, 0, R.drawable.mail_cloud, 0);
		mTitleTitle.setText("草稿箱");
		mTitleFunction.setText("");

		// The query runs synchronously on the main thread during creation, and allDraftEmails is
		// not reloaded anywhere else in this activity.
		allDraftEmails = getAllDraftEmails();

		if (allDraftEmails.size() == 0) {
			mLocalemailNull.setVisibility(View.VISIBLE);
			mDraftList.setVisibility(View.GONE);
		}

		adapter = new DraftEmailAdapter();
		mDraftList.setAdapter(adapter);
	}

	@Override
	protected void onBackClick(View view) {
		// 返回上一个Activity
		MailDraftboxActivity.this.finish();
	}

	@Override
	protected void onTitleClick(View view) {

	}

	@Override
	protected void onFunctionClick(View view) {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	private List<DraftEmail> getAllDraftEmails() {
		List<DraftEmail> draftEmails = new ArrayList<DraftEmail>();
		// A null projection returns all columns, so the constructor below reads columns 0 to 4 by
		// index in the provider's own column order.
		Cursor c = getContentResolver().query(uri, null, "mailfrom=?",
				new String[] { AppApplication.info.getUserName() }, null);
		while (c.moveToNext()) {
			DraftEmail draftEmail = new DraftEmail(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
					c.getString(4));
			draftEmails.add(draftEmail);
		}
		// The cursor is closed once every row is copied; an empty result simply skips the loop and
		// yields an empty list.
		c.close();

		return draftEmails;
	}

	public class DraftEmailListHolder {
		public RelativeLayout item;
		public TextView from;
		public TextView time;
		public TextView subject;
		public TextView content;
	}

	private class DraftEmailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return allDraftEmails.size();
		}

		@Override
		public Object getItem(int position) {
			return allDraftEmails.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			DraftEmailListHolder holder;
			if (convertView != null) {
				holder = (DraftEmailListHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(MailDraftboxActivity.this).inflate(R.layout.item_mail_emaillist,
						null);
				holder = new DraftEmailListHolder();
				holder.item = (RelativeLayout) convertView.findViewById(R.id.mail_email_item);
				holder.from = (TextView) convertView.findViewById(R.id.mail_email_from);
				holder.time = (TextView) convertView.findViewById(R.id.mail_email_time);
				holder.subject = (TextView) convertView.findViewById(R.id.mail_email_subject);
				holder.content = (TextView) convertView.findViewById(R.id.mail_email_content);
				convertView.setTag(holder);
			}
			// 获取收件人
			String nameAddr = allDraftEmails.get(position).getMailto();

			holder.from.setText(nameAddr);
			holder.time.setText("");
			holder.subject.setText(allDraftEmails.get(position).getSubject());
			holder.content.setText(allDraftEmails.get(position).getContent());
			holder.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DraftEmail draftEmail = allDraftEmails.get(position);
					Intent intent = new Intent(MailDraftboxActivity.this, MailEditActivity.class);
					// MailEditActivity receives the draft's id under "mailid" and the value 1
					// under "draft". finish then closes this list, so the next time it is opened
					// the list is built again from the provider.
					intent.putExtra("mailid", draftEmail.getId());
					intent.putExtra("draft", 1);

					startActivity(intent);
					MailDraftboxActivity.this.finish();
				}
			});
			return convertView;
		}
	}
}
