/*
 * Shows nearby friends as a pull-to-refresh list and pages through them via the hosting
 * FriendsNearbyActivity. Pulling down restarts at page 0 and asks the activity for friends.
 * Loading more asks for nextPage unless totalPages has been reached. The activity answers through
 * onRefreshSuccess or onRefreshFail, which advance the page counter, hand the data to the adapter
 * and stop the layout. Tapping a row opens LawyerInfoDetailActivity with that row's title. The
 * hosting activity must be a FriendsNearbyActivity, because both request paths cast to it.
 */
package com.valleto.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.fragment.BaseFragment;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.LawyerInfoDetailActivity;
import com.valleto.lawyer.discover.activity.FriendsNearbyActivity;
import com.valleto.lawyer.discover.adapter.FriendsNearbyListAdapter;
import com.valleto.lawyer.discover.bean.request.FriendsNearbyRequest;
import com.valleto.lawyer.discover.bean.response.FriendsNearbyResponse;
import com.valleto.util.ToastUtil;
import com.valleto.widget.PullToRefreshLayout;

import java.util.List;

public class FriendNearbyListFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,
		FriendsNearbyActivity.onDataRefreshEventListener, AdapterView.OnItemClickListener{
	private FriendsNearbyListAdapter mAdapter;
	
	@InjectView(R.id.friends_nearby_list_container)
	PullToRefreshLayout mPullToRefreshLayout;
	
	@InjectView(R.id.friends_nearby_list_container_list)
	ListView mListView;
	
	/**
	 * Index of the next page to request: 0 before any load, and raised by one on each successful
	 * response.
	 */
	private int nextPage = 0;
	
	/**
	 * Starts at 1, so the first load-more is sent (0 >= 1 is false) before any response has given
	 * a total.
	 */
	private int totalPages = 1;
	
	/**
	 * True when the pending request came from a pull-down and false when it came from load-more;
	 * it is passed to the activity with the page.
	 */
	private boolean refresh;
	
	
	public static FriendNearbyListFragment newInstance(){
		FriendNearbyListFragment f = new FriendNearbyListFragment();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_friends_nearby_list, null);
		ButterKnife.inject(this, v);
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mAdapter = new FriendsNearbyListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mPullToRefreshLayout.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// A pull-down always restarts paging at 0, whatever was loaded before.
		refresh = true;
		nextPage = 0;
		((FriendsNearbyActivity)getActivity()).getFriends(nextPage, refresh);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		refresh = false;
		// For example, after two successful loads nextPage is 2. If there are 2 pages, no request is
		// sent and the layout stops with the fail status.
		if(nextPage>=totalPages){
			stopRefreshOrLoadMore(mPullToRefreshLayout, BaseFragment.STOP_ALL, BaseFragment.REFRESH_FAIL);
			ToastUtil.showTips(getActivity(), 2,"没有更多了！");
		}else{
			((FriendsNearbyActivity)getActivity()).getFriends(nextPage, refresh);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), LawyerInfoDetailActivity.class);
		// The row's title goes out as the userName extra, the same extra the map fragment sends
		// for a one-friend cluster.
		intent.putExtra("userName", mAdapter.getItem(position).getTitle());
		startActivity(intent);
	}

	@Override
	public void onRefreshSuccess(List<FriendsNearbyResponse> datas, int total) {
		nextPage++;
		// Ceiling division of total by PAGE_SIZE. For a page size of 10, a total of 25 gives
		// (25+9)/10 = 3 pages, and a total of 0 gives 0 pages, so the next load-more stops at
		// once.
		totalPages = (total + FriendsNearbyRequest.PAGE_SIZE - 1) / FriendsNearbyRequest.PAGE_SIZE;
		mAdapter.setDatas(datas);
		mAdapter.notifyDataSetChanged();
		// A NullPointerException while stopping the layout is caught and dropped, so the data
		// update above stands even if stopping throws.
		try{
			stopRefreshOrLoadMore(mPullToRefreshLayout, BaseFragment.STOP_ALL, BaseFragment.REFRESH_SUCCEED);
		}catch(NullPointerException e){
			
		}
	}

	@Override
	public void onRefreshFail() {
		// Only the layout is stopped; nextPage and the adapter's data stay unchanged, so a retry
		// asks for the same page.
		stopRefreshOrLoadMore(mPullToRefreshLayout, BaseFragment.STOP_ALL, BaseFragment.REFRESH_FAIL);
	}

}
