/*
 * Entry screen for adding friends that offers two routes: a search screen or QR code scanning.
 * onCreate binds both text views and hides the title bar's function button. onClick then starts
 * SearchFriendsActivity or QRCodeScanActivity depending on which view was tapped. This screen is
 * not finished, so back returns to it.
 */
package com.valleto.lawyer.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.QRCodeScanActivity;

/**
 * 好友搜索
 *
 */
public class FindFriendActivity extends GlobalTitleBarActivity{
	
	@InjectView(R.id.find_friends_search)
	TextView mSearch;
	
	@InjectView(R.id.find_friends_scan_code)
	TextView mScanCode;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_find_friend);
		ButterKnife.inject(this);
		
		setTitleWhiteTheme();		
		mTitleTitle.setText("添加好友");
		mTitleFunction.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onBackClick(View view) {
		FindFriendActivity.this.finish();
	}

	@Override
	protected void onTitleClick(View view) {
		
	}

	@Override
	protected void onFunctionClick(View view) {
	
	}
	
	@OnClick({R.id.find_friends_search,R.id.find_friends_scan_code})
	public void onClick(View view) {
		// Only the two ids named in the annotation are wired to this method, so no default branch
		// is needed; any other id would do nothing.
		switch(view.getId()){
		case R.id.find_friends_search:
			Intent searchFriendsIntent = new Intent();
			searchFriendsIntent.setClass(FindFriendActivity.this, SearchFriendsActivity.class);
			startActivity(searchFriendsIntent);
			break;
			
		case R.id.find_friends_scan_code:
			Intent scanCodeFriendsIntent = new Intent();
			scanCodeFriendsIntent.setClass(FindFriendActivity.this, QRCodeScanActivity.class);
			startActivity(scanCodeFriendsIntent);
			break;
		}
	}
}
