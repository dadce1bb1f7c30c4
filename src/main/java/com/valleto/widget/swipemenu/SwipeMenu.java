package com.valleto.widget.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行左滑后露出的菜单，由 SwipeMenuCreator 填入按钮，从左到右排列。
 */
public class SwipeMenu {

	/**
	 * Buttons in the order they were added; the list draws them left to right in this order, and
	 * menu indices count in it.
	 */
	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
