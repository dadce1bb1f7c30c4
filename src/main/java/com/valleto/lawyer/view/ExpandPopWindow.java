/*
 * Shows a drop-down grid of categories under an anchor view, dims the content behind it and turns
 * an arrow to show whether it is open. initViews binds each CategoryResponse to a grid cell, and
 * initEvents reports taps through the SelectedTag callback. show and hide set the shared isExpand
 * flag before calling rotateToggleView, which reads it, so the arrow's direction follows whichever
 * of the two ran last.
 */
package com.valleto.lawyer.view;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.valleto.adapter.CommonAdapter;
import com.valleto.adapter.ViewHolder;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.CategoryResponse;
import com.valleto.lawyer.manager.ViewPagerManager;
import com.valleto.widget.BasePopupWindow;

import java.util.List;

public class ExpandPopWindow extends BasePopupWindow<CategoryResponse> {

	private GridView gridView;

	public BaseAdapter adapter;

	// 展开菜单是否已是展开状态
	public boolean isExpand;

	private View dimView;// 窗口分类时展开后居后的半透明黑色layout

	private View line;

	private SelectedTag selectedTag;

	private View arrow;

	/**
	 * Expanding rotates the arrow from 0 to -180 degrees; collapsing rotates it from -180 back to
	 * 0.
	 */
	private float fromStartDegrees = 0;

	private float toStartDegrees = -180;

	private float fromBackDegrees = -180;

	private float toBackDegrees = 0f;

	private RotateAnimation rotateAnimation;

	private int toggleTime = 300;

	private int contentType;
	
	private int position;

	public ExpandPopWindow(int width, int height, List<CategoryResponse> mDatas,
			View convertView, View dimView, View line,int contentType) {
		super(convertView, width, height, true, mDatas);
		this.dimView = dimView;
		this.line = line;
		this.contentType = contentType;
	}

	@Override
	public void initViews() {
		gridView = (GridView) findViewById(R.id.popwindow_gridview);
		adapter = new CommonAdapter<CategoryResponse>(context, mDatas,
				R.layout.pop_window_item) {

			@Override
			public void convert(ViewHolder helper, CategoryResponse item) {
				// Blog, audio, video and blog-center lists label cells with getName, and news
				// lists use getBlockName. A cell whose label is empty is hidden. For any other
				// content type the cell is not changed here.
				if ((contentType == ViewPagerManager.BLOG_TYPE) || contentType == ViewPagerManager.AUDIO_TYPE ||
						contentType == ViewPagerManager.VIDEO_TYPE || contentType == ViewPagerManager.BLOG_CENTER_TYPE) {
					if (!TextUtils.isEmpty(item.getName())) {
						helper.setText(R.id.expand_pop_window_title,
								item.getName());
						helper.setVisibility(R.id.expand_pop_window_rootView, true);
					}else{
						helper.setVisibility(R.id.expand_pop_window_rootView, false);
					}
				}else if (contentType == ViewPagerManager.NEWS_TYPE) {
					if (!TextUtils.isEmpty(item.getBlockName())) {
						helper.setText(R.id.expand_pop_window_title,
								item.getBlockName());
						helper.setVisibility(R.id.expand_pop_window_rootView, true);
					}else{
						helper.setVisibility(R.id.expand_pop_window_rootView, false);
					}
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

	public interface SelectedTag {
		public void selected(CategoryResponse data, int index);
	}

	public void setSelectedTag(SelectedTag selectedTag) {
		this.selectedTag = selectedTag;
	}

	@Override
	public void initEvents() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (selectedTag != null) {
					// The tapped item and its index go to the listener, if one is set, before the
					// grid is redrawn.
					selectedTag.selected(mDatas.get(position), position);
				}
				adapter.notifyDataSetChanged();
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
		if (arrow != null) {
			float fromDegrees;
			float toDegrees;
			// isExpand must already hold the new state. show sets it to true first, so the arrow
			// turns to -180; hide sets it to false first, so the arrow turns back to 0.
			if (isExpand) {
				toDegrees = toStartDegrees;
				fromDegrees = fromStartDegrees;
			} else {
				toDegrees = toBackDegrees;
				fromDegrees = fromBackDegrees;
			}
			rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(toggleTime);
			// Fill-after keeps the arrow at its end angle once the 300 ms animation stops, instead
			// of letting it snap back.
			rotateAnimation.setFillAfter(true);
			arrow.startAnimation(rotateAnimation);
		}
	}

	/**
	 * Nothing happens unless both the anchor view and dimView are non-null; viewPagerPosition is
	 * only stored.
	 */
	public void show(int viewPagerPosition, View view) {
		if (view != null && dimView != null) {
			dimView.setVisibility(View.VISIBLE);
			setAnimationStyle(R.style.anim_popup);
			// The popup opens below the anchor. The anchor is then set to GONE and the divider
			// line is hidden; hide makes both visible again.
			showAsDropDown(view);
			isExpand = true;
			line.setVisibility(View.INVISIBLE);
			this.position = viewPagerPosition;
			adapter.notifyDataSetChanged();
			view.setVisibility(View.GONE);
			rotateToggleView();
		}

	}

	/**
	 * dismiss always runs. The view is restored and the arrow turned back only when view and
	 * dimView are both non-null.
	 */
	public void hide(View view) {
		if (view != null && dimView != null) {
			line.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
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
