/*
 * Shows the mail folders as a list under a white title bar and routes taps. The first row closes
 * this screen, and every other row opens the screen paired with it. The back button closes the
 * screen, and the function button opens MainActivity.
 */
package com.valleto.lawyer.mail.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.MainActivity;

/**
 * 邮箱的文件夹：收件箱回到打开本页的收件箱，其余各开其页
 */
public class MailListActivity extends GlobalTitleBarActivity {

	/**
	 * Row labels. A row's position indexes SCREENS, so the two arrays must keep the same order and
	 * length.
	 */
	private static final String[] FOLDERS = { "收件箱", "发件箱", "草稿箱", "标星邮件", "删除邮件", "垃圾邮件", "订阅邮件" };

	private static final Class<?>[] SCREENS = { MailInboxActivity.class, MailOutboxActivity.class,
			MailDraftboxActivity.class, MailStarActivity.class, MailDeletedActivity.class, MailGarbageeActivity.class,
			MailSubscribeActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_list);
		setTitleWhiteTheme();
		setTitleBackCompoundDrawable(R.drawable.mail_back, 0, 0, 0);
		setTitleFunctionCompoundDrawable(0, 0, R.drawable.mail_cloud, 0);
		mTitleTitle.setText("邮箱");
		// Cleared so the right-hand title button shows only the cloud icon set above.
		mTitleFunction.setText("");

		ListView folders = (ListView) findViewById(R.id.mail_list_folders);
		folders.setAdapter(new ArrayAdapter<String>(this, R.layout.item_mail_folder, FOLDERS));
		folders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 finishes instead of starting a screen; a tap on row 2 starts SCREENS[2],
				// MailDraftboxActivity.
				if (position == 0) {
					finish();
				} else {
					startActivity(new Intent(MailListActivity.this, SCREENS[position]));
				}
			}
		});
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

}
