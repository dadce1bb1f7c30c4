/*
 * Stand-in for the GridPasswordView widget library: a 6-digit password entry. It is an EditText
 * (digits only, at most 6) that draws six cells with a dot for each entered digit instead of its
 * text. A click focuses it and asks for the soft keyboard.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Unlike the library's view, a LinearLayout of cells set up by XML attributes, this stub is itself
 * an EditText, so callers can reach EditText methods, and its length and colours are fixed,
 * ignoring those attributes.
 */
public class GridPasswordView extends EditText {

	private static final int LENGTH = 6;

	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		setCursorVisible(false);
		setLongClickable(false);
		setBackgroundColor(Color.WHITE);
		setMinWidth((int) (LENGTH * 40 * density));
		setMinHeight((int) (40 * density));
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(density);
		mLinePaint.setColor(Color.parseColor("#CCCCCC"));
		mDotPaint.setColor(Color.parseColor("#333333"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		float cell = width / LENGTH;
		float half = mLinePaint.getStrokeWidth() / 2;
		canvas.drawRect(half, half, width - half, height - half, mLinePaint);
		for (int i = 1; i < LENGTH; i++) {
			canvas.drawLine(cell * i, 0, cell * i, height, mLinePaint);
		}
		for (int i = 0; i < length(); i++) {
			canvas.drawCircle(cell * i + cell / 2, height / 2, Math.min(cell, height) / 8, mDotPaint);
		}
	}

	@Override
	public boolean performClick() {
		requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this, 0);
		return super.performClick();
	}

	public String getPassWord() {
		return getText().toString();
	}

	public void clearPassword() {
		setText("");
	}
}
