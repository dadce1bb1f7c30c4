/*
 * dispatchTouchEvent runs a small state machine in mTouchState. With no menu open, a down records
 * the point and the swipeable row; a move then chooses between a vertical scroll, left to
 * ListView, and a leftward swipe, which builds the menu through startSwipe and drives mOffset.
 * Release snaps the menu open or closed. With a menu open, the whole gesture is consumed: a down
 * on a button clicks it on release, and any other down closes the menu. setOffset shifts the row,
 * layoutChildren reapplies the shift to recycled rows, and dispatchDraw paints the buttons into
 * the gap.
 */
package com.valleto.widget.swipemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 可左滑出菜单的 ListView。行向左拖动时，右侧露出 SwipeMenuCreator 建好的按钮；拖过一半松手即停在打开处，
 * 点按钮回调 OnMenuItemClickListener，点其他地方收起。页眉页脚行不能滑动。
 * 按钮画在列表上、行的右侧空出处，行视图本身只是左移。
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		/**
		 * position is the adapter position of the row, index the button's place in the menu.
		 * Returning true keeps the menu open; false closes it.
		 */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	/**
	 * TOUCH_NONE lasts until movement passes the slop. TOUCH_LIST leaves the gesture to ListView,
	 * and TOUCH_SWIPE drags a row. TOUCH_MENU and TOUCH_IGNORE follow a down that came while a
	 * menu was open.
	 */
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_LIST = 1;
	private static final int TOUCH_SWIPE = 2;
	private static final int TOUCH_MENU = 3;
	private static final int TOUCH_IGNORE = 4;

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mTouchSlop;

	// The open or opening row: its list position, its menu, the menu's width and how far the
	// row is shifted left.
	private int mMenuPosition = INVALID_POSITION;
	private SwipeMenu mMenu;
	private int mMenuWidth;
	private int mOffset;

	private int mTouchState;
	private float mDownX;
	private float mDownY;
	private int mDownPosition;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTitlePaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mDownY = y;
			if (mMenu != null) {
				// While a menu is open, a touch either hits one of its buttons or only closes it.
				if (menuIndexAt(x, y) >= 0) {
					mTouchState = TOUCH_MENU;
				} else {
					closeMenu();
					mTouchState = TOUCH_IGNORE;
				}
				// Returning without calling super keeps ListView from seeing this gesture at all.
				return true;
			}
			mTouchState = TOUCH_NONE;
			mDownPosition = swipeablePosition(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mTouchState == TOUCH_MENU || mTouchState == TOUCH_IGNORE) {
				return true;
			}
			if (mTouchState == TOUCH_NONE) {
				// Vertical movement is checked first, so a diagonal move past the slop scrolls the
				// list. A menu opens only on a leftward move, and only on a row that
				// swipeablePosition accepted.
				if (Math.abs(y - mDownY) > mTouchSlop) {
					mTouchState = TOUCH_LIST;
				} else if (mDownX - x > mTouchSlop && mDownPosition != INVALID_POSITION) {
					// startSwipe leaves the state at TOUCH_NONE when the menu has no width, so the
					// next move tries again.
					startSwipe(ev);
				}
			}
			if (mTouchState == TOUCH_SWIPE) {
				// The offset is the leftward drag clamped to the range 0 to mMenuWidth. For
				// example, with a 300 px menu a 420 px drag gives 300, and dragging back right of
				// the start gives 0.
				setOffset((int) Math.max(0, Math.min(mDownX - x, mMenuWidth)));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
			if (mTouchState == TOUCH_IGNORE) {
				return true;
			}
			if (mTouchState == TOUCH_MENU) {
				int index = menuIndexAt(x, y);
				// Only a release inside a button clicks; a cancel, or a release outside every
				// button, leaves the menu open.
				if (up && index >= 0) {
					clickMenu(index);
				}
				return true;
			}
			if (mTouchState == TOUCH_SWIPE) {
				// Half-way rule: with a 300 px menu, releasing at 151 snaps open to 300 and
				// releasing at 150 closes it; a cancel always closes.
				if (up && mOffset > mMenuWidth / 2) {
					setOffset(mMenuWidth);
				} else {
					closeMenu();
				}
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startSwipe(MotionEvent ev) {
		SwipeMenu menu = new SwipeMenu();
		// A fresh SwipeMenu is filled for every swipe, and the creator is not told which row it is
		// for.
		mMenuCreator.create(menu);
		int width = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			width += item.getWidth();
		}
		if (width <= 0) {
			return;
		}
		mMenu = menu;
		mMenuWidth = width;
		mMenuPosition = mDownPosition;
		mTouchState = TOUCH_SWIPE;
		// The list and the row stop handling this gesture: no press, click or long click.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void clickMenu(int index) {
		boolean keepOpen = false;
		if (mOnMenuItemClickListener != null) {
			// The list position counts header rows; subtracting them gives the adapter position
			// the listener is promised.
			keepOpen = mOnMenuItemClickListener.onMenuItemClick(mMenuPosition - getHeaderViewsCount(), mMenu, index);
		}
		if (!keepOpen) {
			closeMenu();
		}
	}

	private int swipeablePosition(float x, float y) {
		if (mMenuCreator == null) {
			return INVALID_POSITION;
		}
		int position = pointToPosition((int) x, (int) y);
		// Rejects INVALID_POSITION (a point on no row), header rows and footer rows.
		if (position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount()) {
			return INVALID_POSITION;
		}
		return position;
	}

	private View getMenuRow() {
		// Returns null when the open row is scrolled off screen, since getChildAt returns null for
		// an index out of range; the offset stays recorded.
		return mMenu == null ? null : getChildAt(mMenuPosition - getFirstVisiblePosition());
	}

	private int menuIndexAt(float x, float y) {
		View row = getMenuRow();
		if (row == null || y < row.getTop() || y >= row.getBottom()) {
			return -1;
		}
		// Buttons start at the row's right edge minus the visible offset, so during a partial
		// slide a hit maps to the button actually shown there.
		float left = row.getRight() - mOffset;
		if (x < left) {
			return -1;
		}
		for (int i = 0; i < mMenu.getMenuItems().size(); i++) {
			left += mMenu.getMenuItems().get(i).getWidth();
			if (x < left) {
				return i;
			}
		}
		return -1;
	}

	private void setOffset(int offset) {
		mOffset = offset;
		View row = getMenuRow();
		if (row != null) {
			row.setTranslationX(-offset);
		}
		invalidate();
	}

	private void closeMenu() {
		// Every child is reset because recycling may have moved the shift to any of them.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setTranslationX(0);
		}
		mMenu = null;
		mMenuPosition = INVALID_POSITION;
		mOffset = 0;
		invalidate();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Rows are recycled, so only the view now showing the open row keeps the shift.
		for (int i = 0; i < getChildCount(); i++) {
			boolean open = mMenu != null && getFirstVisiblePosition() + i == mMenuPosition;
			getChildAt(i).setTranslationX(open ? -mOffset : 0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View row = getMenuRow();
		if (row == null || mOffset <= 0) {
			return;
		}
		// Buttons are laid out rightward from the revealed edge; the clip hides the parts still
		// past the row's right edge.
		int left = row.getRight() - mOffset;
		canvas.save();
		canvas.clipRect(left, row.getTop(), row.getRight(), row.getBottom());
		for (SwipeMenuItem item : mMenu.getMenuItems()) {
			int right = left + item.getWidth();
			Drawable background = item.getBackground();
			if (background != null) {
				background.setBounds(left, row.getTop(), right, row.getBottom());
				background.draw(canvas);
			}
			if (item.getTitle() != null) {
				mTitlePaint.setColor(item.getTitleColor());
				mTitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize(),
						getResources().getDisplayMetrics()));
				// Centres the text vertically: ascent is negative and descent positive. For
				// example, ascent -30 and descent 8 have a mean of -11, so the baseline sits 11 px
				// below the row's middle.
				float baseline = (row.getTop() + row.getBottom()) / 2f - (mTitlePaint.ascent() + mTitlePaint.descent()) / 2f;
				canvas.drawText(item.getTitle(), (left + right) / 2f, baseline, mTitlePaint);
			}
			left = right;
		}
		canvas.restore();
	}
}
