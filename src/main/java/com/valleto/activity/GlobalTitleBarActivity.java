/*
 * Activity base that puts a shared title bar above each screen's own layout. setContentView(int)
 * sets the title-bar layout, inflates the given layout into its content area, then finds the title
 * views and gives them one click listener. The title fields stay null until that call, so the
 * title setters and any subclass code that uses mTitle* must run after it. Subclasses respond
 * through the three abstract click methods.
 */
package com.valleto.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valleto.R;

/**
 * 带标题栏的Activity：setContentView把布局放在标题栏之下
 */
public abstract class GlobalTitleBarActivity extends BaseActivity {

	protected TextView mTitleBack;

	protected TextView mTitleTitle;

	protected TextView mTitleFunction;

	protected TextView mTitleDivider;

	private View mTitleContainer;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.activity_global_title_bar);
		// Passing the parent attaches the inflated layout straight into title_content.
		getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.title_content));
		mTitleBack = (TextView) findViewById(R.id.title_back);
		mTitleTitle = (TextView) findViewById(R.id.title_title);
		mTitleFunction = (TextView) findViewById(R.id.title_fuction);
		mTitleDivider = (TextView) findViewById(R.id.title_divider);
		// Background colour changes are applied to the back button's parent view.
		mTitleContainer = (View) mTitleBack.getParent();
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == mTitleBack) {
					onBackClick(v);
				} else if (v == mTitleTitle) {
					onTitleClick(v);
				} else {
					onFunctionClick(v);
				}
			}
		};
		mTitleBack.setOnClickListener(listener);
		mTitleTitle.setOnClickListener(listener);
		mTitleFunction.setOnClickListener(listener);
	}

	/**
	 * 白色标题栏
	 */
	public void setTitleWhiteTheme() {
		mTitleContainer.setBackgroundColor(Color.WHITE);
		mTitleTitle.setTextColor(Color.parseColor("#333333"));
		mTitleBack.setTextColor(Color.parseColor("#1E88E5"));
		mTitleFunction.setTextColor(Color.parseColor("#1E88E5"));
	}

	public void setTitleBackgroudColor(int color) {
		mTitleContainer.setBackgroundColor(color);
	}

	public void setTitleDividerVisibility(int visibility) {
		mTitleDivider.setVisibility(visibility);
	}

	public void setTitleBackCompoundDrawable(int left, int top, int right, int bottom) {
		mTitleBack.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

	public void setTitleFunctionCompoundDrawable(int left, int top, int right, int bottom) {
		mTitleFunction.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

	protected abstract void onBackClick(View view);

	protected abstract void onTitleClick(View view);

	protected abstract void onFunctionClick(View view);

}
