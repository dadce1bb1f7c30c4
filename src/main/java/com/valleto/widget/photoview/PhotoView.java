/*
 * Shows a picture by combining three matrices. mBaseMatrix fits the drawable, centred, into the
 * padded view. mSuppMatrix holds the user's zoom and pan, and mDrawMatrix is their product, passed
 * to setImageMatrix. Touches feed a pinch detector and a drag and double-tap detector; each change
 * edits mSuppMatrix and calls apply, which clamps the picture into view. A new drawable or a new
 * size calls fit, which rebuilds the base and drops the user's zoom.
 */
package com.valleto.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 看大图用的 ImageView：图片居中完整显示，双指缩放、双击在 1 倍和 2 倍之间切换，放大后可拖动。
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;
	private static final int ZOOM_DURATION = 200;

	// The picture fitted to the view, the user's zoom and pan on top of it, and both together.
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private final RectF mRect = new RectF();
	private final float[] mValues = new float[9];
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setImageMatrix only takes effect with ScaleType.MATRIX, which everything below relies
		// on.
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Scroll distances are the finger's movement reversed, so negating them makes the
				// picture follow the finger.
				mSuppMatrix.postTranslate(-distanceX, -distanceY);
				apply();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Any zoom above 1 animates back to 1; at 1 it animates to DOUBLE_TAP_SCALE,
				// centred on the tap.
				animateZoom(getScale() > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// A zoomed picture keeps the drag for itself instead of letting a ViewPager turn the page.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
		}
		return true;
	}

	private float getScale() {
		mSuppMatrix.getValues(mValues);
		// Zoom is read from mSuppMatrix alone, so 1 means fitted, whatever scale mBaseMatrix
		// applies.
		return mValues[Matrix.MSCALE_X];
	}

	private void fit() {
		// The ImageView constructor may set a drawable before the fields exist.
		if (mBaseMatrix == null) {
			return;
		}
		Drawable d = getDrawable();
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		mSuppMatrix.reset();
		if (d == null || w <= 0 || h <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			mBaseMatrix.reset();
		} else {
			mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		// Clamps the total zoom to the range 1 to MAX_SCALE. For example, at 2.5 with factor 1.5
		// the target is min(3.75, 3) = 3, so mSuppMatrix is scaled by 3/2.5 = 1.2 about the focus
		// point.
		float target = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
		mSuppMatrix.postScale(target / scale, target / scale, focusX, focusY);
		apply();
	}

	private void animateZoom(final float target, final float focusX, final float focusY) {
		final float start = getScale();
		final long startTime = SystemClock.uptimeMillis();
		SDK16.postOnAnimation(this, new Runnable() {
			@Override
			public void run() {
				// t runs from 0 to 1 over ZOOM_DURATION ms. Each frame scales by the ratio of the
				// interpolated zoom to the current zoom, so the frame with t = 1 asks for exactly
				// the target.
				float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) ZOOM_DURATION);
				zoomBy((start + (target - start) * t) / getScale(), focusX, focusY);
				if (t < 1f) {
					SDK16.postOnAnimation(PhotoView.this, this);
				}
			}
		});
	}

	/**
	 * Keeps the picture on screen: centred on an axis where it is smaller than the view, and with
	 * no gap at the edges where it is larger. Then shows it with the combined matrix.
	 */
	private void apply() {
		Drawable d = getDrawable();
		if (d != null) {
			mDrawMatrix.set(mBaseMatrix);
			mDrawMatrix.postConcat(mSuppMatrix);
			mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mDrawMatrix.mapRect(mRect);
			float w = getWidth() - getPaddingLeft() - getPaddingRight();
			float h = getHeight() - getPaddingTop() - getPaddingBottom();
			// The correction goes into mSuppMatrix so it persists and later gestures start from
			// the clamped position.
			mSuppMatrix.postTranslate(correction(mRect.left, mRect.right, w), correction(mRect.top, mRect.bottom, h));
		}
		// The product is rebuilt because the correction just changed mSuppMatrix; without a
		// drawable this is the only step that runs.
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		setImageMatrix(mDrawMatrix);
	}

	private static float correction(float start, float end, float size) {
		if (end - start <= size) {
			// The picture fits on this axis, so it is centred. For example, size 1000 and picture
			// 0 to 600 give a shift of (1000-600)/2 - 0 = 200, placing it at 200 to 800.
			return (size - (end - start)) / 2f - start;
		}
		// The picture is larger than the view: a gap at the start pulls the start back to 0, and a
		// gap at the end pushes the end out to size.
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
