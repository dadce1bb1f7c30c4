/*
 * Hosts the home screen: a RadioGroup of bottom tabs switches fragments in main_content, while the
 * two side panels get fixed fragments. Each tab fragment is tagged with its radio button id as a
 * string, so onCheckedChanged hides every tagged tab fragment and then shows the chosen one or
 * creates and adds it. A static reference to the latest instance lets other code switch tabs
 * through check().
 */
package com.valleto.lawyer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.valleto.activity.BaseActivity;
import com.valleto.lawyer.R;
import com.valleto.lawyer.blog.fragment.MainBlogFragment;
import com.valleto.lawyer.fragment.BlogSlidingRightFragment;
import com.valleto.lawyer.fragment.ContactsFragment;
import com.valleto.lawyer.fragment.MainCloudOfficeFragment;
import com.valleto.lawyer.fragment.MainIndexFragment;
import com.valleto.lawyer.fragment.MainSlidingLeftFragment;
import com.valleto.lawyer.fragment.MainWalletFragment;

/**
 * 主页：底部标签栏，左右两侧的侧滑面板
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Set in onCreate and never cleared in this class, so it points at the last created
	 * MainActivity.
	 */
	private static MainActivity instance;

	private RadioGroup mTabs;

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;
		mTabs = (RadioGroup) findViewById(R.id.main_tabs);
		mTabs.setOnCheckedChangeListener(this);
		// On restore the FragmentManager re-adds the panels and tab fragments itself, so only a
		// fresh start builds them; checking the index tab fires onCheckedChanged, which adds the
		// first tab.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.main_sliding_left, MainSlidingLeftFragment.newInstance())
					.replace(R.id.main_sliding_right, BlogSlidingRightFragment.newInstance()).commit();
			check(R.id.main_tab_rb_index);
		}
	}

	/**
	 * 选中标签页
	 */
	public void check(int radioId) {
		mTabs.check(radioId);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < group.getChildCount(); i++) {
			// Tabs not created yet have no fragment under their tag and are skipped.
			Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(group.getChildAt(i).getId()));
			if (fragment != null) {
				transaction.hide(fragment);
			}
		}
		Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(checkedId));
		if (fragment != null) {
			transaction.show(fragment);
		} else {
			fragment = newTabFragment(checkedId);
			if (fragment != null) {
				transaction.add(R.id.main_content, fragment, String.valueOf(checkedId));
			}
		}
		// commitNow runs the transaction at once, so the wallet fragment is attached before
		// isRefresh is called below.
		transaction.commitNow();
		if (fragment instanceof MainWalletFragment) {
			((MainWalletFragment) fragment).isRefresh();
		}
	}

	/**
	 * 标签页对应的Fragment
	 */
	private Fragment newTabFragment(int radioId) {
		switch (radioId) {
		case R.id.main_tab_rb_index:
			return MainIndexFragment.newInstance();
		case R.id.main_tab_rb_consult:
			return ContactsFragment.newInstance();
		case R.id.main_tab_rb_blog:
			return MainBlogFragment.newInstance();
		case R.id.main_tab_rb_wallet:
			return MainWalletFragment.newInstance();
		// Any id not listed above gets the cloud office fragment.
		default:
			return MainCloudOfficeFragment.newInstance();
		}
	}

}
