/*
 * Stand-in for the android-wheel (kankan.wheel) widget library: a vertical wheel that shows the
 * adapter's rows with the current one in the middle. Dragging, flinging or tapping a row turns it;
 * setCurrentItem turns it from code. Each change of the current item is told to the listeners
 * at once; "animated" only rolls the picture to the new item.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends FrameLayout {

	/**
	 * Fixed at five rows, the library's default; the library's setVisibleItems, which changes this
	 * count, is not offered here.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private static final int SCROLL_DURATION = 250;

	private WheelViewAdapter mAdapter;

	private int mCurrentItem;

	private boolean mCyclic;

	private Drawable mForeground;

	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	/** Row height in pixels, 0 until measured. */
	private int mItemHeight;

	/** How far the picture is turned past the current item, in pixels (positive: towards later items). */
	private int mOffset;

	private View mItemCache;

	private Scroller mScroller;

	private int mLastScrollY;

	private boolean mFlinging;

	private GestureDetector mGestureDetector;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setWillNotDraw(false);
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollByPixels((int) distanceY);
				invalidate();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mLastScrollY = 0;
				mFlinging = true;
				mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int rows = Math.round((e.getY() - getHeight() / 2f) / getItemHeight());
				if (rows != 0) {
					setCurrentItem(mCurrentItem + rows, true);
				}
				return true;
			}
		});
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		mAdapter = adapter;
		mItemCache = null;
		mItemHeight = 0;
		stopScrolling();
		int count = getItemsCount();
		if (count > 0 && mCurrentItem >= count) {
			changeCurrentItem(count - 1);
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Out-of-range indices are ignored, unless the wheel is cyclic, where they wrap round. */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (mCyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index == mCurrentItem) {
			return;
		}
		if (animated) {
			int rows = index - mCurrentItem;
			if (mCyclic) {
				if (rows > count / 2) {
					rows -= count;
				} else if (rows < -count / 2) {
					rows += count;
				}
			}
			// Starts the roll from where the picture is, at most a screenful away.
			rows = Math.max(-VISIBLE_ITEMS, Math.min(VISIBLE_ITEMS, rows));
			mScroller.forceFinished(true);
			// The library scrolls the full distance and moves the current item row by row as the
			// roll passes. Here the roll is capped, and the index jumps to its final value before
			// the picture moves.
			mOffset -= rows * getItemHeight();
			changeCurrentItem(index);
			justify();
		} else {
			stopScrolling();
			changeCurrentItem(index);
			invalidate();
		}
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	/** Draws the given drawable over the middle row, for example dividers around it. */
	public void setWheelForeground(int resource) {
		mForeground = getContext().getResources().getDrawable(resource);
		invalidate();
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		int old = mCurrentItem;
		mCurrentItem = index;
		for (int i = 0; i < mChangingListeners.size(); i++) {
			mChangingListeners.get(i).onChanged(this, old, index);
		}
	}

	private void stopScrolling() {
		mScroller.forceFinished(true);
		mFlinging = false;
		mOffset = 0;
	}

	/** Rolls the picture back so that the current item sits in the middle. */
	private void justify() {
		mFlinging = false;
		mLastScrollY = 0;
		if (mOffset != 0) {
			mScroller.startScroll(0, 0, 0, -mOffset, SCROLL_DURATION);
		}
		invalidate();
	}

	/**
	 * Turns the wheel by dy pixels as the user's finger does, changing the current item on the way.
	 * Returns true when a non-cyclic wheel hit its first or last item.
	 */
	private boolean scrollByPixels(int dy) {
		int count = getItemsCount();
		if (count == 0) {
			mOffset = 0;
			return true;
		}
		int itemHeight = getItemHeight();
		int position = mCurrentItem * itemHeight + mOffset + dy;
		boolean hitEnd = false;
		if (!mCyclic) {
			int min = -itemHeight / 3;
			int max = (count - 1) * itemHeight + itemHeight / 3;
			if (position < min || position > max) {
				position = Math.max(min, Math.min(max, position));
				hitEnd = true;
			}
		}
		int row = (int) Math.floor((position + itemHeight / 2f) / itemHeight);
		mOffset = position - row * itemHeight;
		int index = mCyclic ? ((row % count) + count) % count : Math.max(0, Math.min(count - 1, row));
		if (index != mCurrentItem) {
			changeCurrentItem(index);
		}
		return hitEnd;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mScroller.forceFinished(true);
			mFlinging = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		mGestureDetector.onTouchEvent(event);
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mFlinging && mScroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (!mScroller.computeScrollOffset()) {
			if (mFlinging) {
				justify();
			}
			return;
		}
		int y = mScroller.getCurrY();
		int dy = y - mLastScrollY;
		mLastScrollY = y;
		if (!mFlinging) {
			mOffset += dy;
		} else if (scrollByPixels(dy)) {
			mScroller.forceFinished(true);
			justify();
		}
		invalidate();
	}

	private int getItemHeight() {
		if (mItemHeight > 0) {
			return mItemHeight;
		}
		View item = getItemView(Math.min(mCurrentItem, Math.max(0, getItemsCount() - 1)));
		if (item != null) {
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mItemHeight = item.getMeasuredHeight();
		}
		if (mItemHeight <= 0) {
			// Rows that can't be measured fall back to 40 dp here; the library instead divides the
			// wheel's own height by its visible item count.
			return (int) (40 * getResources().getDisplayMetrics().density);
		}
		return mItemHeight;
	}

	private View getItemView(int index) {
		if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount()) {
			return null;
		}
		View view = mAdapter.getItem(index, mItemCache, this);
		if (view != null) {
			mItemCache = view;
		}
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int itemHeight = getItemHeight();
		int itemWidth = mItemCache == null ? 0 : mItemCache.getMeasuredWidth();
		int width = resolveSize(Math.max(getSuggestedMinimumWidth(), itemWidth + getPaddingLeft() + getPaddingRight()), widthMeasureSpec);
		int height = resolveSize(Math.max(getSuggestedMinimumHeight(), itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int centerTop = (getHeight() - itemHeight) / 2;
		int count = getItemsCount();
		if (count > 0 && width > 0) {
			int rowsAround = getHeight() / itemHeight / 2 + 2;
			int offsetRows = mOffset / itemHeight;
			for (int r = offsetRows - rowsAround; r <= offsetRows + rowsAround; r++) {
				int index = mCurrentItem + r;
				if (mCyclic) {
					index = ((index % count) + count) % count;
				} else if (index < 0 || index >= count) {
					continue;
				}
				View item = getItemView(index);
				if (item == null) {
					continue;
				}
				int top = centerTop + r * itemHeight - mOffset;
				if (top + itemHeight <= 0 || top >= getHeight()) {
					continue;
				}
				item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
				item.layout(0, 0, width, itemHeight);
				// Rows fade with their distance from the middle.
				float distance = Math.abs(top - centerTop) / (float) itemHeight;
				int alpha = (int) Math.max(70, 255 - distance * 70);
				canvas.saveLayerAlpha(getPaddingLeft(), top, getPaddingLeft() + width, top + itemHeight, alpha, Canvas.ALL_SAVE_FLAG);
				canvas.translate(getPaddingLeft(), top);
				item.draw(canvas);
				canvas.restore();
			}
		}
		if (mForeground != null) {
			mForeground.setBounds(0, centerTop, getWidth(), centerTop + itemHeight);
			mForeground.draw(canvas);
		}
	}
}
