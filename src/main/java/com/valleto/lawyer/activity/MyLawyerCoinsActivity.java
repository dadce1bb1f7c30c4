/*
 * Shows the signed-in user's coin balance above a paged, pull-to-refresh list of coin history.
 * onCreate sets up the title bar and list, then starts a refresh; onRefresh resets paging to page
 * 0, posts the history request and asks the application to reload user data, whose success
 * callback writes the balance. One shared response handler serves both refresh and load-more, so
 * the fields refresh, nextPage and totalPages carry the state between a request and its reply.
 */
package com.valleto.lawyer.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.BaseActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIPage;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.adapter.MyLawyerCoinsAdapter;
import com.valleto.lawyer.bean.request.LawCoinsHistoryRequest;
import com.valleto.lawyer.bean.response.LawCoinsHistoryResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.ToastUtil;
import com.valleto.widget.PullToRefreshLayout;
import com.valleto.widget.PullableListView;

public class MyLawyerCoinsActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, AppApplication.UserDataRefreshListener{

	private View mTitleContainer;
	private TextView mTitleBack;
	private TextView mTitleTitle;
	private TextView mTitleFunction;
	private TextView mTitleDivider;
	
	private TextView mCoinsCount;
	private PullToRefreshLayout mHistoryListContainer;
	private PullableListView mHistoryList; 
	
	private MyLawyerCoinsAdapter adapter;
	/**
	 * Zero-based index of the page to request next; it only advances on a status-0 reply, so a
	 * failed or rejected request is retried for the same page.
	 */
	private int nextPage = 0;
	/**
	 * Starts at 1 so that a load-more before any reply can still request page 0.
	 */
	private int totalPages = 1;
	/**
	 * Set just before each request so the shared handler knows whether to replace the list
	 * (pull-down) or append to it (load-more).
	 */
	private boolean refresh;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_lawyer_coins);
		
		mTitleBack =(TextView)findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(this);
		mTitleTitle = (TextView)findViewById(R.id.title_title);
		mTitleTitle.setOnClickListener(this);
		mTitleFunction = (TextView)findViewById(R.id.title_fuction);
		mTitleFunction.setOnClickListener(this);
		mTitleDivider = (TextView)findViewById(R.id.title_divider);
		
		// The title widgets share one parent, which is made transparent below.
		mTitleContainer = (View)mTitleBack.getParent();
		
		mTitleDivider.setVisibility(View.INVISIBLE);
		mTitleFunction.setVisibility(View.INVISIBLE);
		
		mTitleTitle.setText("我的律金币");
		mTitleContainer.setBackgroundColor(Color.TRANSPARENT);
		
		View.inflate(this, R.layout.activity_my_lawyer_coins_header, null);
		mCoinsCount = (TextView) findViewById(R.id.my_lawyer_coins);
		mHistoryListContainer = (PullToRefreshLayout) findViewById(R.id.my_lawyer_coins_list_container);
		mHistoryListContainer.setOnRefreshListener(this);
		mHistoryList = (PullableListView) findViewById(R.id.my_lawyer_coins_list);
		adapter = new MyLawyerCoinsAdapter(this);
		mHistoryList.setAdapter(adapter);
		// Starts a refresh on open so the list is loaded without a manual pull.
		mHistoryListContainer.autoRefresh();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// User data is reloaded each time the screen comes back, and the new balance arrives
		// through onRefreshSuccess.
		AppApplication.getInstance().refreshUserData(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:
			finish();
			break;
		}
	}

	private LYunAPIResponseHandler mGetCoinsHistoryHandler = new LYunAPIResponseHandler() {

		@SuppressWarnings("unchecked")
		@Override
		protected void onSuccess(LYunAPIResult result) {
			// A non-zero status leaves the list and paging untouched, but the spinner is still
			// stopped as succeeded.
			if (result.getStatus() == 0) {
				LYunAPIPage<LawCoinsHistoryResponse> response = (LYunAPIPage<LawCoinsHistoryResponse>) result
						.getContent();
				if (refresh) {
					adapter.setDatas(response.getData());
				} else {
					adapter.addDatas(response.getData());
				}
				adapter.notifyDataSetChanged();
				// Example: with totalPages 3, a refresh loads page 0 and sets nextPage to 1,
				// load-more then fetches pages 1 and 2, and at nextPage 3 the guard in onLoadMore
				// stops further requests.
				nextPage++;
				totalPages = response.getTotalPages();
			} 
			stopRefreshOrLoadMore(mHistoryListContainer,
					STOP_ALL, REFRESH_SUCCEED);
		}

		@Override
		protected void onError(VolleyError error) {
			stopRefreshOrLoadMore(mHistoryListContainer,
					STOP_ALL, REFRESH_FAIL);
		}
	};
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Replacing rather than appending, from page 0, so stale rows are dropped.
		refresh = true;
		nextPage = 0;
		getCoinsHistory(nextPage);
		AppApplication.getInstance().refreshUserData(this);
	}
	

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		refresh = false;
		// Ends the load-more gesture as failed and shows a tip without sending a request once
		// every page has been fetched.
		if (nextPage >= totalPages) {
			stopRefreshOrLoadMore(mHistoryListContainer, STOP_ALL, REFRESH_FAIL);
			ToastUtil.showTips(this, 2, "没有更多了！");
			return;
		}
		getCoinsHistory(nextPage);
	}
	
	private void getCoinsHistory(int page){
		LawCoinsHistoryRequest lawCoinsHistoryRequest = new LawCoinsHistoryRequest();
		// Dereferences the application's user info, so it must already be loaded when a request is
		// made.
		lawCoinsHistoryRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
		lawCoinsHistoryRequest.setCurrentPage(page);
		LYunAPIClient
		.getClient(this)
		.post("https://legal-app.example:8444/api/query-money-log-list.json",
				lawCoinsHistoryRequest,
				new TypeToken<LYunAPIResult<LYunAPIPage<LawCoinsHistoryResponse>>>() {}.getType(),
				mGetCoinsHistoryHandler);
	}
	
	@Override
	public void onRefreshSuccess() {
		// The balance is turned into text by string concatenation.
		mCoinsCount.setText(AppApplication.getInstance().getUserInfo().getLyunMoney() + "");
	}

	@Override
	public void onRefreshError() {
	}
}
