/*
 * Supplies a ViewPager's pages from a fragment list given by the caller, with each tab title read
 * from a parallel array at the same index.
 */
package com.valleto.lawyer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 绑定账号页面的两个标签页
 */
public class BindAccountPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments;

	private String[] mTitles;

	public BindAccountPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		this.mFragments = fragments;
		this.mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		// The count comes from the fragment list alone, so mTitles needs at least as many entries,
		// or getPageTitle throws.
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}

}
