/*
 * Holds one button's look. The list adds up the widths to size the menu and draws each background
 * and centred title within that button's slot.
 */
package com.valleto.widget.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 菜单里的一个按钮：背景、宽度（像素）、标题、标题字号（sp）和颜色。
 */
public class SwipeMenuItem {

	private Drawable mBackground;
	/**
	 * Width in pixels; if the widths add up to zero or less, the menu never opens.
	 */
	private int mWidth;
	private String mTitle;
	/**
	 * Title size in sp, converted to pixels by the list at draw time.
	 */
	private int mTitleSize;
	private int mTitleColor;

	/**
	 * The context is not kept; the list draws the item with its own resources.
	 */
	public SwipeMenuItem(Context context) {
	}

	public Drawable getBackground() {
		return mBackground;
	}

	public void setBackground(Drawable background) {
		mBackground = background;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public int getTitleSize() {
		return mTitleSize;
	}

	public void setTitleSize(int titleSize) {
		mTitleSize = titleSize;
	}

	public int getTitleColor() {
		return mTitleColor;
	}

	public void setTitleColor(int titleColor) {
		mTitleColor = titleColor;
	}
}
