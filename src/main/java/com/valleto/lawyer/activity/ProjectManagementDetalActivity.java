/*
 * Shows the records of one case page by page and lets the user end or reopen the case. The intent
 * supplies caseId, title and status; loadData posts a page request and fills the list behind the
 * adapter, and the more button asks for the next page. The title bar function button sends the
 * opposite status and flips the local flag only when the server reports success.
 */
package com.valleto.lawyer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.R;
import com.valleto.lawyer.adapter.ProjectDetalAdapter;
import com.valleto.lawyer.bean.request.QueryCaseDetailRequest;
import com.valleto.lawyer.bean.request.UpdateCaseStatusRequest;
import com.valleto.lawyer.bean.response.Projectcase.ProjectCaseContent;
import com.valleto.lawyer.bean.response.QueryCaseListResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.http.LYunLawyerAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目（案子）详情：案子下的记录列表，可结束或重新开启案子。
 * extras：caseId (int)、title、status (true 为进行中)
 */
public class ProjectManagementDetalActivity extends GlobalTitleBarActivity implements View.OnClickListener {

	private ListView mList;
	private TextView mMore;

	private List<ProjectCaseContent> mData = new ArrayList<ProjectCaseContent>();
	private ProjectDetalAdapter mAdapter;

	private int caseId;
	private boolean status;
	/**
	 * Last page loaded successfully, zero-based; onClick asks for the one after it.
	 */
	private int currentPage = 0;
	private int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_management_detal);
		// Missing extras fall back to case 0 and the ended status.
		caseId = getIntent().getIntExtra("caseId", 0);
		status = getIntent().getBooleanExtra("status", false);
		mTitleTitle.setText(getIntent().getStringExtra("title"));
		showStatus();

		mList = (ListView) findViewById(R.id.project_detal_list);
		mMore = (TextView) findViewById(R.id.project_detal_more);
		mAdapter = new ProjectDetalAdapter(this, mData);
		mList.setAdapter(mAdapter);
		mMore.setOnClickListener(this);

		loadData(0);
	}

	private void showStatus() {
		mTitleFunction.setText(status ? "结束" : "重新开启");
	}

	/**
	 * 加载案子下的一页记录，第0页时替换列表
	 */
	private void loadData(final int page) {
		show();
		QueryCaseDetailRequest request = new QueryCaseDetailRequest();
		request.setCaseId(caseId);
		request.setCurrentPage(page);
		request.setPageSize(pageSize);
		LYunAPIClient.getClient(this).post(LYunLawyerAPI.REQUEST_QUERY_CASE_DETAIL, request,
				new TypeToken<LYunAPIResult<QueryCaseListResponse>>() {
				}.getType(), new LYunAPIResponseHandler() {
					@Override
					protected void onSuccess(LYunAPIResult result) {
						dismiss();
						if (result.getStatus() == 0) {
							QueryCaseListResponse content = (QueryCaseListResponse) result.getContent();
							// Page 0 replaces the list; later pages append to it.
							if (page == 0) {
								mData.clear();
							}
							mData.addAll(content.getData());
							mAdapter.notifyDataSetChanged();
							currentPage = page;
							// Pages are zero-based, so with totalPages 3 the button shows after
							// pages 0 and 1 and hides after page 2; a totalPages of 0 or 1 hides
							// it at once.
							mMore.setVisibility(currentPage < content.getTotalPages() - 1 ? View.VISIBLE : View.GONE);
						} else {
							toast(result.getDescribe(), 2);
						}
					}

					@Override
					protected void onError(VolleyError error) {
						dismiss();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// A failed load leaves currentPage unchanged, so the next click asks for the same page
		// again.
		loadData(currentPage + 1);
	}

	@Override
	protected void onBackClick(View view) {
		finish();
	}

	@Override
	protected void onTitleClick(View view) {
	}

	/**
	 * 结束或重新开启案子
	 */
	@Override
	protected void onFunctionClick(View view) {
		show();
		UpdateCaseStatusRequest request = new UpdateCaseStatusRequest();
		request.setCaseId(caseId);
		// Sends 0 to end an ongoing case and 1 to reopen an ended one, matching the list adapter
		// where 1 reads as ongoing.
		request.setStatus(status ? 0 : 1);
		LYunAPIClient.getClient(this).post(LYunLawyerAPI.UPDATE_CASE_STATUS, request, new LYunAPIResponseHandler() {
			@Override
			protected void onSuccess(LYunAPIResult result) {
				dismiss();
				if (result.getStatus() == 0) {
					// The flag flips only on success, so the button label keeps matching the
					// server.
					status = !status;
					showStatus();
				} else {
					toast(result.getDescribe(), 2);
				}
			}

			@Override
			protected void onError(VolleyError error) {
				dismiss();
			}
		});
	}

}
