/*
 * Reusable single-field text editor. The caller passes "title" and "data" extras, and the screen
 * shows them as the title, label, hint and initial text. The function button returns the edited
 * text as the "data" extra with RESULT_OK. Back finishes without setting a result, so the caller
 * gets the default canceled result.
 */
package com.valleto.lawyer.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;

/**
 * 文本编辑
 *
 */
public class EditActivity extends GlobalTitleBarActivity{

	@InjectView(R.id.edittext_label)
	TextView mEdittextLabel;
	
	@InjectView(R.id.edittext)
	EditText mEdittext;
	
	@InjectView(R.id.edittext_clear)
	ImageView mEdittextClear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_edit);
		ButterKnife.inject(this);
		
		mTitleFunction.setText("完成");
		
		setTitleWhiteTheme();
		mEdittext = (EditText) this.findViewById(R.id.edittext);

		String title = this.getIntent().getStringExtra("title");
		String data = this.getIntent().getStringExtra("data");
		
		// Without a title, the title bar, label and hint keep whatever the layout defines.
		if (title != null) {
			mTitleTitle.setText(title);
			mEdittextLabel.setText(title);
			mEdittext.setHint("请输入" + title);
		}
		
		if (data != null) {
			mEdittext.setText(data);
		}
		
		// Puts the cursor after the last character. For data "abc" the selection index is 3, and
		// for empty or missing data it is 0.
		mEdittext.setSelection(mEdittext.length());
	}
	
	@OnClick(R.id.edittext_clear)
	public void onClick(View view) {
		// Only the text is cleared; nothing is returned to the caller until save runs.
		mEdittext.setText("");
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
		save(view);
	}
	
	/**
	 * An empty field still returns RESULT_OK, with "data" set to an empty string.
	 */
	public void save(View view) {
		setResult(RESULT_OK, new Intent().putExtra("data", mEdittext.getText().toString()));
		finish();
	}
}
