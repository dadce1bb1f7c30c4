/*
 * Shows a grid of nearby users passed in by the caller and opens a user's detail screen on tap.
 * The list arrives in onCreate as the serializable intent extra "datas" and is handed to the
 * adapter in onResume. The tapped item's title is forwarded as the "userName" extra to
 * LawyerInfoDetailActivity.
 */
package com.valleto.lawyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;
import com.valleto.lawyer.adapter.FriendsNearbyClusterAdapter;
import com.valleto.lawyer.discover.bean.response.FriendsNearbyResponse;

import java.util.List;

public class FriendsNearbyClusterActivity extends GlobalTitleBarActivity
		implements AdapterView.OnItemClickListener {

	private GridView mFriendGrid;

	private FriendsNearbyClusterAdapter mAdapter;

	private List<FriendsNearbyResponse> datas;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends_nearby_cluster);
		setTitleWhiteTheme();
		mTitleFunction.setVisibility(View.INVISIBLE);
		mTitleTitle.setText("附近的律友");
		datas = (List<FriendsNearbyResponse>) getIntent().getSerializableExtra(
				"datas");
		mFriendGrid = (GridView) findViewById(R.id.friends_nearby_cluster_grid);
		mAdapter = new FriendsNearbyClusterAdapter(this);
		mFriendGrid.setAdapter(mAdapter);
		mFriendGrid.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Setting the same list again and notifying the adapter on every resume redraws the grid
		// whenever the screen returns to the front.
		mAdapter.setDatas(datas);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onBackClick(View view) {
		finish();
	}

	@Override
	protected void onTitleClick(View view) {

	}

	@Override
	protected void onFunctionClick(View view) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The grid position indexes the adapter, so the tapped item's title is what identifies the
		// user to the detail screen.
		intent.putExtra("userName", mAdapter.getItem(position).getTitle());
		intent.setClass(FriendsNearbyClusterActivity.this,
				LawyerInfoDetailActivity.class);
		startActivity(intent);
	}

}
