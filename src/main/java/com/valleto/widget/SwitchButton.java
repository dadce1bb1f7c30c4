/*
 * Draws an on/off switch as a pill-shaped track with a white round knob: green with the knob on
 * the right when checked, grey with it on the left otherwise. Checked state and listeners come
 * from CompoundButton. setChecked also redraws the switch, and onDraw paints only the track and
 * knob, without CompoundButton's own drawing.
 */
package com.valleto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态，选中时轨道为绿色、圆钮在右。
 * 状态和监听沿用 CompoundButton 的 setChecked / isChecked / setOnCheckedChangeListener。
 */
public class SwitchButton extends CompoundButton {

	private static final int COLOR_ON = Color.rgb(0x4C, 0xD9, 0x64);
	private static final int COLOR_OFF = Color.rgb(0xDD, 0xDD, 0xDD);

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Being clickable lets a tap reach CompoundButton's click handling, which flips the
		// checked state.
		setClickable(true);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Redraws the track colour and knob position for the new state.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// wrap_content gives 50dp x 30dp.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		float left = getPaddingLeft();
		float top = getPaddingTop();
		// A corner radius of half the height makes the track ends round.
		float radius = h / 2f;
		mRect.set(left, top, left + w, top + h);
		mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(mRect, radius, radius, mPaint);
		// The knob is smaller than the track by h / 15 all round: 2dp for a 30dp high switch.
		float gap = h / 15f;
		// The knob's centre sits one radius from the left or right end of the track.
		float cx = isChecked() ? left + w - radius : left + radius;
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(cx, top + radius, radius - gap, mPaint);
	}
}
