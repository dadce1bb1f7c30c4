/*
 * Category news screen built on the shared category activity. It supplies the fragment class
 * hosted by each pager tab, the endpoint that lists news categories and a pager manager configured
 * for the news type. The title shows a fixed label, the function button is hidden, and title and
 * function clicks do nothing.
 */
package com.valleto.lawyer.news;

import android.os.Bundle;
import android.view.View;

import com.valleto.lawyer.activity.CategoryActivity;
import com.valleto.lawyer.manager.ViewPagerManager;
import com.valleto.lawyer.news.fragment.NewsFragment;

/**
 * 资讯
 */
public class NewsActivity extends CategoryActivity{
	@Override
	protected void initViewPager() {
		//32: 新闻资讯类型
		viewPagerManager = new ViewPagerManager(NewsActivity.this,getSupportFragmentManager(), getFragmentName(),ViewPagerManager.NEWS_TYPE);
	}
	@Override
	protected String getFragmentName() {
		return NewsFragment.class.getName();
	}
	@Override
	protected String getApiName() {
		return "https://api.example:8444/api/query-news-type.json";
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The flag is set before the superclass onCreate runs, so any setup there already sees it
		// as true.
		isLoadMoreCategory = true;
		super.onCreate(savedInstanceState);
		mTitleTitle.setText("分类新闻");
		mTitleFunction.setVisibility(View.INVISIBLE);
	}
	@Override
	protected void onTitleClick(View v) {
		
	}
	@Override
	protected void onFunctionClick(View v) {
		
	}

}
