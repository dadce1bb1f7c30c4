/*
 * RecyclerView that reports item clicks and long clicks to listeners set on the view itself.
 * Whenever an item's root view is attached to the window, it gets the shared mItemClick and
 * mItemLongClick handlers. These look up the view's current adapter position at tap time and pass
 * it, with the item id, to the registered listener.
 */
package com.valleto.lawyer.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带条目点击、长按监听的RecyclerView：每个条目的根视图显示出来时都挂上这两个监听
 */
public class BaseRecyclerView extends RecyclerView {

	public interface OnItemClickListener {
		public void onItemClick(RecyclerView parent, View view, int position, long id);
	}

	public interface OnItemLongClickListener {
		public void onItemLongClick(RecyclerView parent, View view, int position, long id);
	}

	private OnItemClickListener mOnItemClickListener;

	private OnItemLongClickListener mOnItemLongClickListener;

	private View.OnClickListener mItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Looked up at tap time rather than stored at bind time, so a recycled view reports
			// the row it shows now. NO_POSITION, for a view being removed or not yet laid out,
			// drops the tap.
			int position = getChildAdapterPosition(view);
			if (mOnItemClickListener != null && position != NO_POSITION) {
				mOnItemClickListener.onItemClick(BaseRecyclerView.this, view, position, getChildItemId(view));
			}
		}
	};

	private View.OnLongClickListener mItemLongClick = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			int position = getChildAdapterPosition(view);
			// Returning false leaves the long press unconsumed when nothing listens or the
			// position is gone.
			if (mOnItemLongClickListener == null || position == NO_POSITION) {
				return false;
			}
			mOnItemLongClickListener.onItemLongClick(BaseRecyclerView.this, view, position, getChildItemId(view));
			return true;
		}
	};

	public BaseRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {
				// This replaces any click listener an adapter set on the item root, every time the
				// view reattaches.
				view.setOnClickListener(mItemClick);
				view.setOnLongClickListener(mItemLongClick);
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
			}
		});
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		mOnItemLongClickListener = listener;
	}
}
