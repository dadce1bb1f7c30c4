/*
 * Version of BlogFragment that only swaps the endpoint for the general blog list; its factory and
 * pull overrides keep the base behavior.
 */
package com.valleto.lawyer.blog.fragment;

import android.os.Bundle;

import com.valleto.lawyer.Constants;
import com.valleto.widget.refresh.PullToRefreshBase;

public class IndexBlogFragment extends BlogFragment{
	
	/**
	 * Stores the id under the same key getValue reads, so obtainMsg loads that category.
	 */
	public static IndexBlogFragment newInstance(int id) {
		IndexBlogFragment fragment = new IndexBlogFragment();
    	Bundle bundle = new Bundle();
    	bundle.putInt(Constants.KEY_FOR_CATEGORY_ID, id);
    	fragment.setArguments(bundle);
    	return fragment;
	}
	
	@Override
	protected String getApi() {
		return "https://api.service.example:8444/api/query-blog-list.json";
	}
	/**
	 * Both overrides only call the parent, so clearing and paging work as in BlogFragment.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		super.onPullDownToRefresh(refreshView);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		super.onPullUpToRefresh(refreshView);
	}
}
