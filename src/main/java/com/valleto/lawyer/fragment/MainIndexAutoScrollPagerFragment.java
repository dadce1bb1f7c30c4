/*
 * Shows a list of banner items in an inner ViewPager and moves it forward on a timer, which is
 * posted to a Handler only while the fragment is resumed. The list is supplied through getInstance
 * or setDatas, and the adapter reads it on every call. Page clicks go to the parent of this
 * fragment's root view, so the outer container handles them.
 */
package com.valleto.lawyer.fragment;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleto.fragment.BaseFragment;
import com.valleto.lawyer.R;
import com.valleto.lawyer.pagemain.bean.response.IndexResponse;
import com.valleto.lawyer.util.LYunImageLoader;

import java.util.List;

/**
 * 自动轮播的广告图，每4秒翻到下一张；点击交给外层ViewPager的点击事件
 */
public class MainIndexAutoScrollPagerFragment extends BaseFragment {

	/**
	 * Milliseconds between automatic page advances.
	 */
	private static final int SCROLL_INTERVAL = 4000;

	private List<IndexResponse> mDatas;

	private ViewPager mPager;

	private Handler mHandler = new Handler();

	/**
	 * Reschedules itself on every run, so once onResume posts it, it keeps going until onPause
	 * removes it. With 3 pages the index goes 0, 1, 2, 0, since (2+1)%3 = 0; with 0 or 1 page it
	 * only reschedules.
	 */
	private Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			int count = mPager.getAdapter().getCount();
			if (count > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
			}
			mHandler.postDelayed(this, SCROLL_INTERVAL);
		}
	};

	public static MainIndexAutoScrollPagerFragment getInstance(List<IndexResponse> datas) {
		MainIndexAutoScrollPagerFragment fragment = new MainIndexAutoScrollPagerFragment();
		fragment.mDatas = datas;
		return fragment;
	}

	/**
	 * Replaces the list the adapter reads; this method does not notify the adapter.
	 */
	public void setDatas(List<IndexResponse> datas) {
		mDatas = datas;
	}

	@Override
	protected int onCreateViewByLayoutId() {
		return R.layout.fragment_main_index_auto_scroll;
	}

	@Override
	public void findView() {
		mPager = (ViewPager) currentView.findViewById(R.id.main_index_auto_scroll_pager);
		mPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				// A null list shows no pages, and the scroll task then never moves the pager.
				return mDatas == null ? 0 : mDatas.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Inflated without attaching; addView below attaches it, and the same view is
				// returned as the page key that isViewFromObject compares.
				View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_main_index_auto_scroll, container, false);
				IndexResponse data = mDatas.get(position);
				TextView title = (TextView) page.findViewById(R.id.main_index_auto_scroll_title);
				title.setText(data.getTitle());
				// Pages without a picture keep the image from the layout.
				if (!TextUtils.isEmpty(data.getPicture())) {
					LYunImageLoader.displayImage(data.getPicture(), (ImageView) page.findViewById(R.id.main_index_auto_scroll_image));
				}
				page.setOnClickListener(MainIndexAutoScrollPagerFragment.this);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Forwards the click to the parent of this fragment's root view, so that view's click
		// listener runs.
		View outerPager = (View) currentView.getParent();
		if (outerPager != null) {
			outerPager.performClick();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The timer runs only between onResume and onPause, so it is stopped while the fragment is
		// not in the foreground.
		mHandler.postDelayed(mScrollTask, SCROLL_INTERVAL);
	}

	@Override
	public void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mScrollTask);
	}

	public int getCurrentItem() {
		// Returns 0 before findView has created the pager.
		return mPager == null ? 0 : mPager.getCurrentItem();
	}
}
