/*
 * Feeds a ViewPager at most four pages from a list of index items. Page 0 is one shared
 * MainIndexAutoScrollPagerFragment holding the list, and every other page is a TextFragment with
 * empty text. setDatas passes a new list both here and to that fragment.
 */
package com.valleto.lawyer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valleto.fragment.BaseFragment;
import com.valleto.fragment.TextFragment;
import com.valleto.lawyer.fragment.MainIndexAutoScrollPagerFragment;
import com.valleto.lawyer.pagemain.bean.response.IndexResponse;

import java.util.List;

public class MainIndexAutoScrollViewPagerAdapter extends FragmentPagerAdapter{
	private List<IndexResponse> datas;
	private MainIndexAutoScrollPagerFragment fragment;

	public MainIndexAutoScrollViewPagerAdapter(FragmentManager fm, List<IndexResponse> data) {
		super(fm);
		this.datas = data;
	}
	public void setDatas(List<IndexResponse> datas){
		this.datas = datas;
		if (fragment != null) {
			fragment.setDatas(datas);
		}
	}

	public IndexResponse getData( int position)
	{
		return datas.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment basefragment;
		if (position == 0) {
			// Created once from the list held at that time. Later setDatas calls hand it the new list,
			// which it shows when notifyDataSetChanged rebuilds its view.
			if (fragment == null) {
				fragment = MainIndexAutoScrollPagerFragment.getInstance(datas);
			}
			basefragment = fragment;
		} else {
			basefragment = TextFragment.newInstance("");
		}
		return basefragment;
	}

	@Override
	public int getCount() {
		// Example: 6 items give 4 pages, 2 items give 2 pages, and a null list gives 0.
		return datas==null? 0:(datas.size()>4? 4 : datas.size());
	}
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE reports every page as changed, so the pager re-instantiates its pages
		// after each notifyDataSetChanged.
		return POSITION_NONE;
	}

	public int getCurrentItem()
	{
		// Needs page 0 to have been built by getItem first, because fragment stays null until
		// then.
		return fragment.getCurrentItem();
	}


	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
