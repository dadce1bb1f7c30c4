/*
 * Dialog that shows a percentage bar and a text line for an upload. Each setter stores its value
 * and recomputes the bar from both values.
 */
package com.valleto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valleto.R;

/**
 * Upload progress dialog. The bar shows progress / maximum in percent, so the two may be set in
 * either order.
 */
public class ProgressDialog extends Dialog {

	private ProgressBar mProgressBar;

	private TextView mText;

	private long mProgress;

	private long mMaxProgress;

	public ProgressDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_progress);

		mProgressBar = (ProgressBar) findViewById(R.id.progress_dialog_bar);
		mText = (TextView) findViewById(R.id.progress_dialog_text);
		mProgressBar.setMax(100);

		setCanceledOnTouchOutside(false);
	}

	public void setProgress(long progress) {
		mProgress = progress;
		updateProgress();
	}

	public void setMaxProgress(long maxProgress) {
		mMaxProgress = maxProgress;
		updateProgress();
	}

	public void setText(String text) {
		mText.setText(text);
	}

	private void updateProgress() {
		if (mMaxProgress > 0) {
			// The multiplication is done in long before the int cast. For example, progress 512 of
			// max 2048 gives 512*100/2048 = 25.
			mProgressBar.setProgress((int) (mProgress * 100 / mMaxProgress));
		} else {
			// A max of zero or less, which is the case before setMaxProgress is called, shows 0
			// instead of dividing by zero.
			mProgressBar.setProgress(0);
		}
	}
}
