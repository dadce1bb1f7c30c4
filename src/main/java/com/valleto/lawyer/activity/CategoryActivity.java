/*
 * Base screen for category pagers. After injecting its layout, it builds a ViewPagerManager from
 * the subclass's fragment name, gives it the subclass's API name, and swaps the manager's view
 * into the container. The pop-up window is built only on the manager's expand callback, and only
 * when isLoadMoreCategory is set.
 */
package com.valleto.lawyer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;
import com.valleto.lawyer.manager.ViewPagerManager;

public abstract class CategoryActivity extends GlobalTitleBarActivity {

	@InjectView(R.id.view_pager_main_id)
	protected FrameLayout mainLayout;

	protected boolean isLoadMoreCategory;

	protected ViewPagerManager viewPagerManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pager_main);
		ButterKnife.inject(this);
		init();
	}

	private void init() {
		initViewPager();
		viewPagerManager.setCallBack(new ViewPagerManager.ExpandPopWindowCallBack() {

			@Override
			public void expandPopWindow() {
				if (isLoadMoreCategory)
					viewPagerManager.initPopWindow();
			}
		});
		viewPagerManager.setApiName(getApiName());
		if (mainLayout != null) {
			mainLayout.removeAllViews();
			mainLayout.addView(viewPagerManager.getView());
		}

	}

	/**
	 * Subclasses may override this to create viewPagerManager differently, but it must be non-null
	 * afterwards because init uses it right away.
	 */
	protected void initViewPager() {
		viewPagerManager = new ViewPagerManager(this, getSupportFragmentManager(), getFragmentName());
	}

	@Override
	protected void onBackClick(View view) {
		finish();
	}

	protected abstract String getFragmentName();

	protected abstract String getApiName();

}
