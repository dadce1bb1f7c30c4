/*
 * Shows a paged list of lawyers fetched from a remote query, with pull-to-refresh and load-more.
 * onRefresh and onLoadMore set the refresh flag and page number before getLawyerList posts a
 * request. The shared response handler uses those same fields to either replace or append rows,
 * record totalPages and advance nextPage. The filter button, or the "fromOversesFilter" extra at
 * start-up, opens the filter screen. A confirmed filter replaces city and skills and triggers a
 * refresh.
 */
package com.valleto.lawyer.pagemain.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.easemob.activity.ChatActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIPage;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.LawyerInfoDetailActivity;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.pagemain.adapter.FindLawyerResultAdapter;
import com.valleto.lawyer.pagemain.bean.request.FindLawyersResultRequest;
import com.valleto.lawyer.pagemain.bean.response.FindLawyerResultResponse;
import com.valleto.util.ToastUtil;
import com.valleto.widget.PullToRefreshLayout;
import com.valleto.widget.PullableListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FindLawyersResultActivity extends GlobalTitleBarActivity implements
		PullToRefreshLayout.OnRefreshListener {

	@InjectView(R.id.find_lawyer_select)
	Button mSelect;
	@InjectView(R.id.find_lawyer_list)
	PullableListView mLawyerList;
	@InjectView(R.id.find_lawyer_list_container)
	PullToRefreshLayout mPullToRefreshLayout;
	@InjectView(R.id.find_lawyer_no_data)
	LinearLayout mNoDataContainer;
	private FindLawyerResultAdapter mAdapter;
	private String city = "";
	private String country = "";
	private List<String> skills;
	/**
	 * Request code that ties onActivityResult back to the filter screen launched by enterFilter.
	 */
	private int REQUEST_FILTER = 0x1010;
	private boolean overseas = false;
	private boolean fromOversesFilter = false;
	/**
	 * Stays true until the user opens the filter with the button. Together with fromOversesFilter,
	 * it decides whether cancelling the automatically opened filter closes this screen.
	 */
	private boolean fristEnterFilter = true;

	/**
	 * Zero-based number of the next page to request. It is reset to 0 on refresh and advanced
	 * after each successful page. totalPages is taken from the latest response.
	 */
	private int nextPage = 0;
	private boolean refresh;
	private int totalPages = 1;
	private LYunAPIResponseHandler mFindLawyerResponseHandler = new LYunAPIResponseHandler() {
		@Override
		protected void onSuccess(LYunAPIResult result) {
			// Only a status of 0 is treated as success. Any other status just stops the spinners
			// with a failure state and leaves the list unchanged.
			if (result.getStatus() == 0) {
				ArrayList<FindLawyerResultResponse> response = (ArrayList<FindLawyerResultResponse>) ((LYunAPIPage<FindLawyerResultResponse>) result
						.getContent()).getData();
				if (response == null) {
					response = new ArrayList<FindLawyerResultResponse>();
				}
				// A refresh replaces the rows and shows the no-data panel when the page is empty.
				// A load-more appends the page to the rows already shown.
				if (refresh) {
					mAdapter.setDatas(response);
					if (response == null || response.size() == 0) {
						mNoDataContainer.setVisibility(View.VISIBLE);
					} else {
						mNoDataContainer.setVisibility(View.INVISIBLE);
					}
				} else {
					mAdapter.addDatas(response);
				}
				totalPages = ((LYunAPIPage<FindLawyerResultResponse>) result
						.getContent()).getTotalPages();
				// nextPage is advanced only here, so a failed request leaves it unchanged and the
				// same page is requested again next time.
				nextPage++;
				mAdapter.notifyDataSetChanged();
				try {
					stopRefreshOrLoadMore(mPullToRefreshLayout, STOP_ALL,
							REFRESH_SUCCEED);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			} else {
				try {
					stopRefreshOrLoadMore(mPullToRefreshLayout, STOP_ALL,
							REFRESH_FAIL);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected void onError(VolleyError error) {
			try {
				stopRefreshOrLoadMore(mPullToRefreshLayout, STOP_ALL,
						REFRESH_FAIL);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_lawyer_result);
		ButterKnife.inject(this);
		setTitleWhiteTheme();
		mTitleTitle.setText("找律师");
		mTitleFunction.setVisibility(View.INVISIBLE);
		overseas = getIntent().getBooleanExtra("overseas", false);
		// The country is read only for overseas searches. Otherwise it stays empty.
		if (overseas) {
			country = getIntent().getStringExtra("country");
		}
		mAdapter = new FindLawyerResultAdapter(this);
		mLawyerList.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new FindLawyerResultAdapter.OnItemClickListener() {

			@Override
			public void onClickAvatar(int position) {
				startActivity(new Intent(FindLawyersResultActivity.this
						.getApplication(), ChatActivity.class).putExtra(
						"userId", mAdapter.getItem(position).getUserName()));
			}

			@Override
			public void onClick(int position) {
				Intent intent = new Intent();
				intent.setClass(FindLawyersResultActivity.this,
						LawyerInfoDetailActivity.class);
				intent.putExtra("userName", mAdapter.getItem(position)
						.getUserName());
				startActivity(intent);
			}
		});
		mPullToRefreshLayout.setOnRefreshListener(this);
		fromOversesFilter = getIntent().getBooleanExtra("fromOversesFilter",
				false);
		// An overseas entry opens the filter first and loads nothing. The first load then comes
		// from onActivityResult once the filter is confirmed.
		if (fromOversesFilter) {
			enterFilter();
		} else {
			mPullToRefreshLayout.autoRefresh();
		}
		// Five background images are decoded once and handed to the adapter.
		List<Bitmap> bitmaps = readBitMap(this, new int[] {
				R.drawable.bg_find_lawyer_1, R.drawable.bg_find_lawyer_2,
				R.drawable.bg_find_lawyer_3, R.drawable.bg_find_lawyer_4,
				R.drawable.bg_find_lawyer_5, });
		mAdapter.setBitmaps(bitmaps);
	}

	private void getLawyerList(int page) {
		FindLawyersResultRequest request = new FindLawyersResultRequest();
		// The province field is the same fixed value for every request, whether or not the search
		// is overseas.
		request.setProvinces("海外");
		request.setTown(country);
		request.setRegion(city);
		request.setCurrentPage(page);
		request.setLawyerGrade(0);
		request.setUserName(AppApplication.getInstance().getUserInfo()
				.getUserName());
		request.setEmpAge("0");
		String skill = "";
		// Example: skills ["刑事", "房产"] builds "刑事_房产_", and cutting at the last "_" gives "刑事_房产".
		// A null or empty list sends "".
		if (skills != null && skills.size() != 0) {
			// join the selected skills with "_"
			for (String s : skills) {
				skill += s;
				skill += "_";
			}
			skill = skill.substring(0, skill.lastIndexOf("_"));
		}

		request.setAdept(skill);

		LYunAPIClient.getClient(FindLawyersResultActivity.this).post(
				"https://api.service.example:8444/api/query-lawyer-list.json",
				request,
				new TypeToken<LYunAPIResult<LYunAPIPage<FindLawyerResultResponse>>>() {
				}.getType(), mFindLawyerResponseHandler);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		refresh = true;
		nextPage = 0;
		getLawyerList(nextPage);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		refresh = false;
		// Example: if totalPages is 3, pages 0, 1 and 2 bring nextPage to 3. The next load-more
		// then stops with a failure state and shows a tip instead of sending a request.
		if (nextPage >= totalPages) {
			stopRefreshOrLoadMore(mPullToRefreshLayout, STOP_ALL, REFRESH_FAIL);
			ToastUtil.showTips(FindLawyersResultActivity.this,
					2, "没有更多了！");
		} else {
			getLawyerList(nextPage);
		}
	}

	private void enterFilter() {
		Intent intent = new Intent();
		intent.setClass(FindLawyersResultActivity.this,
				FindLawyersFilterActivity.class);
		intent.putExtra("overseas", overseas);
		startActivityForResult(intent, REQUEST_FILTER);
	}

	@OnClick(R.id.find_lawyer_select)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.find_lawyer_select:
			enterFilter();
			// After any button-opened filter, a cancelled filter no longer closes this screen.
			fristEnterFilter = false;
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A confirmed filter clears country, so later requests no longer send the country from the
		// launch intent. A missing "city" extra becomes "" so the request keeps a non-null region.
		if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
			country = "";
			city = "";
			skills = null;
			city = data.getStringExtra("city");
			if (city == null) {
				city = "";
			}
			skills = data.getStringArrayListExtra("skills");
			mPullToRefreshLayout.autoRefresh();
		} else if (fromOversesFilter && fristEnterFilter) {
			finish();
		}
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

	/**
	 * Decodes each resource into an ARGB_8888 bitmap and returns them in the same order as resIds.
	 * If decodeStream cannot decode a resource, null is added in its place.
	 */
	public static List<Bitmap> readBitMap(Context context, int[] resIds) {
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		for (int resId : resIds) {
			// get input stream
			InputStream is = context.getResources().openRawResource(resId);
			bitmaps.add(BitmapFactory.decodeStream(is, null, opt));
		}
		return bitmaps;
	}
}
