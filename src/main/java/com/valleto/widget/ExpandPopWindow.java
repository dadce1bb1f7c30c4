/*
 * Drop-down popup that shows CategoryResponse items in a grid and reports taps through
 * SelectedTag. show places it under an anchor view, hides that anchor, reveals a dim background
 * view and rotates an optional arrow; hide reverses those steps and dismisses. isExpand records
 * the open state and decides which way rotateToggleView turns the arrow, so it must be set before
 * that call.
 */
package com.valleto.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.valleto.R;
import com.valleto.adapter.CommonAdapter;
import com.valleto.adapter.ViewHolder;
import com.valleto.response.CategoryResponse;

import java.util.List;

public class ExpandPopWindow extends BasePopupWindow<CategoryResponse> {
	private GridView gridView;
	public BaseAdapter adapter;
	private int position;
	private View arrow;
	private RotateAnimation rotateAnimation;
	/**
	 * Opening turns the arrow from 0 to -180 degrees; closing turns it from -180 back to 0.
	 */
	private float fromStartDegrees = 0, toStartDegrees = -180, fromBackDegrees = -180, toBackDegrees = 0;
	private int toggleTime = 300;
	public boolean isExpand;
	private View dimView;
	private SelectedTag selectedTag;
	
	public interface SelectedTag{
		void selected(CategoryResponse category,int position);
	}

	public ExpandPopWindow(int w, int h, List<CategoryResponse> datas, View contentsView, View dimBackground) {
		super(contentsView, w, h, true, datas);
		this.dimView = dimBackground;

	}
	@Override
	public void initViews() {
		gridView = (GridView) findViewById(R.id.popwindow_gridview);
		adapter = new CommonAdapter<CategoryResponse>(context, mDatas, R.layout.pop_window_item) {
			
			@Override
			public void convert(ViewHolder viewHolder, CategoryResponse response) {
				// Items without a name are hidden rather than removed, so grid positions still
				// match mDatas indices.
				if (!TextUtils.isEmpty(response.getName())) {
					viewHolder.setText(R.id.expand_pop_window_title, response.getName());
					viewHolder.setVisibility(R.id.expand_pop_window_rootView, true);
				} else{
					viewHolder.setVisibility(R.id.expand_pop_window_rootView, false);
				}
			}
			
			@Override
			public int getCount() {
				return super.getCount();
			}
		};
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	
	public void setSelectedTag(SelectedTag selectedTag) {
		this.selectedTag = selectedTag;
	}

	@Override
	public void initEvents() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes mDatas directly; the adapter is refreshed whether or
				// not a listener is set.
				if(selectedTag!=null)
					selectedTag.selected(mDatas.get(position),position);
				ExpandPopWindow.this.adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void init() {

	}

	@Override
	protected void beforeInitWeNeedSomeParams(Object... params) {
	}

	public void setArrow(View arrow) {
		this.arrow = arrow;
	}

	public void rotateToggleView() {
		float fromDegrees, toDegrees;
		if (arrow != null) {
			if (isExpand) {
				fromDegrees = fromStartDegrees;
				toDegrees = toStartDegrees;
			} else {
				fromDegrees = fromBackDegrees;
				toDegrees = toBackDegrees;
			}
			rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(toggleTime);
			// Keeps the arrow at its end angle after the 300 ms pivot-centred rotation instead of
			// snapping back.
			rotateAnimation.setFillAfter(true);
			arrow.startAnimation(rotateAnimation);
		}
	}

	public void show(int position, View v) {
		// Does nothing unless both the anchor and the dim view exist; the adapter must already
		// have been built by initViews.
		if (v != null && dimView != null) {
			dimView.setVisibility(View.VISIBLE);
			this.setAnimationStyle(R.style.anim_popup);
			this.showAsDropDown(v);
			isExpand = true;
			this.position = position;
			adapter.notifyDataSetChanged();
			v.setVisibility(View.GONE);
			rotateToggleView();
		}
	}

	public void hide(View v) {
		// Anchor and dim view are restored only when a dim view exists, but dismiss runs in every
		// case.
		if (dimView != null) {
			v.setVisibility(View.VISIBLE);
			dimView.setVisibility(View.GONE);
			isExpand = false;
			rotateToggleView();
		}
		dismiss();
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
