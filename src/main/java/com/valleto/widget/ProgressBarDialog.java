package com.valleto.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.valleto.R;

/**
 * Waiting dialog: a spinning bar and a message.
 */
public class ProgressBarDialog extends Dialog {

	private TextView mMessage;

	public ProgressBarDialog(Context context) {
		super(context, R.style.dialog);
		// The views exist from construction on, so setMessage works before and after show().
		setContentView(R.layout.dialog_progress_bar);
		mMessage = (TextView) findViewById(R.id.progress_bar_dialog_message);
	}

	public void setMessage(String message) {
		mMessage.setText(message);
	}
}
