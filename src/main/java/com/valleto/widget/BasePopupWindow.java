package com.valleto.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 带数据列表的 PopupWindow 基类。构造时依次调用 beforeInitWeNeedSomeParams、initViews、
 * initEvents、init，子类在其中用 findViewById、context 和 mDatas 搭建内容。
 */
public abstract class BasePopupWindow<T> extends PopupWindow {

	protected View contentView;
	protected Context context;
	protected List<T> mDatas;

	public BasePopupWindow(View contentView, int width, int height, boolean focusable, List<T> datas) {
		super(contentView, width, height, focusable);
		this.contentView = contentView;
		this.context = contentView.getContext();
		this.mDatas = datas;
		// A background lets a tap outside the window or the back key dismiss it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		beforeInitWeNeedSomeParams();
		initViews();
		initEvents();
		init();
	}

	public View findViewById(int id) {
		return contentView.findViewById(id);
	}

	protected abstract void beforeInitWeNeedSomeParams(Object... params);

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void init();
}
