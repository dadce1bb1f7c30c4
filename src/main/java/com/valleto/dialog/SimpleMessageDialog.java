/*
 * Message dialog with a text, a yes button and a cancel button that can be hidden. A click closes
 * the dialog first and then tells the listener which button was pressed.
 */
package com.valleto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valleto.R;

/**
 * Message dialog with a yes and a cancel button. Either button closes it before the listener is
 * told.
 */
public class SimpleMessageDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView mInfo;

	private Button mYes;

	private Button mCancel;

	private OnItemClickListener mOnItemClickListener;

	public SimpleMessageDialog(Context context) {
		super(context, R.style.dialog);
		// The views exist from construction on, so the setters work before show().
		setContentView(R.layout.dialog_simple_message);

		mInfo = (TextView) findViewById(R.id.simple_message_info);
		mYes = (Button) findViewById(R.id.simple_message_yes);
		mCancel = (Button) findViewById(R.id.simple_message_cancel);

		mYes.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	public void setInfo(String info) {
		mInfo.setText(info);
	}

	public void setYesBtnText(String text) {
		mYes.setText(text);
	}

	/**
	 * Pass View.GONE to leave only the yes button.
	 */
	public void setBtnCancelVisibility(int visibility) {
		mCancel.setVisibility(visibility);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes even when no listener is set, and a listener may show it again.
		dismiss();
		if (mOnItemClickListener == null) {
			return;
		}
		// Buttons are told apart by id, so only these two ids reach the listener.
		if (v.getId() == R.id.simple_message_yes) {
			mOnItemClickListener.OnYesClick(v);
		} else if (v.getId() == R.id.simple_message_cancel) {
			mOnItemClickListener.OnCancelClick(v);
		}
	}

	public interface OnItemClickListener {
		void OnYesClick(View v);

		void OnCancelClick(View v);
	}
}
