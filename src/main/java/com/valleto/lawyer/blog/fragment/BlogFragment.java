/*
 * Paged, pull-to-refresh list of blog entries loaded from the server by category. obtainMsg reads
 * the category id from the arguments, turns on pulling in both directions and requests a page.
 * Pull-down clears the data list and resets the page, and pull-up asks for the next page while
 * paging allows it. Each successful response appends to data, the list passed to the adapter.
 * Subclasses change the endpoint, item click and empty state through getApi, onItemClick and
 * noneContent.
 */
package com.valleto.lawyer.blog.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.adapter.CommonAdapter;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.Constants;
import com.valleto.lawyer.R;
import com.valleto.lawyer.adapter.AdapterForBlogList;
import com.valleto.lawyer.bean.request.InformationRequest;
import com.valleto.lawyer.bean.response.InformationResponse;
import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;
import com.valleto.lawyer.blog.BlogDetailActivity;
import com.valleto.lawyer.fragment.PullRefreshFragment;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.L;
import com.valleto.util.Paging;
import com.valleto.util.ToastUtil;
import com.valleto.widget.refresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class BlogFragment extends PullRefreshFragment<InformationTypeContent>{
	/**
	 * Avatar address passed to the adapter; BlogCenterFragment sets it from its activity, and
	 * elsewhere it stays null.
	 */
	protected String headImg;
	/**
	 * -1 means no category has been read, and loadBlogDetail does nothing while it stays -1.
	 */
	protected int categoryId = -1;
	protected boolean isBlogCenter;
	/**
	 * Accumulates every loaded page; only pull-down clears it.
	 */
	private List<InformationTypeContent> data = new ArrayList<InformationTypeContent>();

    /**
     * BlogCenterFragment.getApi compares these to pick the video and audio endpoints.
     */
    protected static int VIDEO_CATEGORY_ID = 3432;
    protected static int AUDIO_CATEGORY_ID = 3431;
    
	@Override
	protected CommonAdapter<InformationTypeContent> getAdapterInstance() {
		// Reads headImg and isBlogCenter at creation, so both must be set before the adapter is
		// built.
		AdapterForBlogList listviewAdapter = new AdapterForBlogList(currentActivity, data, R.layout.blog_listview_item);		
		listviewAdapter.setHeadImg(headImg);
		listviewAdapter.setIsBlogCenter(isBlogCenter);
		return listviewAdapter;
	}

	
	public static BlogFragment newInstance(int id) {
		BlogFragment fragment = new BlogFragment();
    	Bundle bundle = new Bundle();
    	bundle.putInt(Constants.KEY_FOR_CATEGORY_ID, id);
    	fragment.setArguments(bundle);
    	return fragment;
	}

	@Override
	protected int onCreateViewByLayoutId() {
		return R.layout.common_pull_refresh_layout_divider;
	}
	protected void loadBlogDetail(){
		if(categoryId != -1){
			currentActivity.show();
			
			final InformationRequest request = getRequestParams();
	    	LYunAPIClient.getClient(currentActivity).post(getApi(), request,
	    			new TypeToken<LYunAPIResult<InformationResponse>>() {
	                }.getType(), new LYunAPIResponseHandler() {
						@Override
						protected void onSuccess(LYunAPIResult result) {
							// The refresh spinner and progress dialog close first, so they end
							// whatever the status.
							pullToRefreshListView.onRefreshComplete();
							currentActivity.dismiss();
							InformationResponse resultContent = null;
							if(result.getStatus()==0){
								if(result!=null && result.getContent() instanceof InformationResponse){
									resultContent = (InformationResponse)result.getContent();
									if(resultContent!=null && resultContent.getData()!=null){
										// paging is built once, from the first response's total
										// page count, and reused afterwards; pagingFinish runs
										// after each page that has data.
										if (paging == null) {
											paging = new Paging(resultContent.getTotalPages());
										}
										paging.pagingFinish();
										// Pages are appended, so pull-down must clear data first,
										// as onPullDownToRefresh does.
										data.addAll(resultContent.getData());
										refreshData4Adapter();
									}
								}else if(isBlogCenter && (result.getStatus()==0&&result.getDescribe().equals("查询结果为空") || resultContent!=null&& resultContent.getData().size() == 0 )){
									noneContent();
									pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
								}
							}else {
								// A nonzero status shows the server's describe text as the toast.
								currentActivity.toast(result.getDescribe(), 2);
							}
						}
						
						@Override
						protected void onError(VolleyError error) {
							L.e("onError"+error);
							currentActivity.toast(error.getMessage(), 2);
							pullToRefreshListView.onRefreshComplete();
							currentActivity.dismiss();
						}
					});
		}
	}
	protected String getApi(){
		return "https://api.service.example:8444/api/query-blogManage-list.json";
	}
	protected InformationRequest getRequestParams(){
		InformationRequest request = new InformationRequest();
    	request.id = categoryId;
    	request.currentPage = currentPage;
    	// Pages hold 20 items; currentPage comes from the parent and the pull handlers move it.
    	request.pageSize = 20;
    	// The author name comes from the global Constants.blogUserName, not from the arguments.
    	request.userName = Constants.blogUserName;
    	return request;
	}
	@Override
	protected void start() {
		// BOTH enables pull-down and pull-up before the parent's start runs; the empty-state
		// branch later sets DISABLED.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		super.start();
	}

	@Override
	public void obtainMsg(Message msg) {
		// Order matters: getValue must set categoryId before loadBlogDetail checks it.
		currentActivity.show();
		getValue();
		start();
		loadBlogDetail();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id is cast to an int adapter index; the blog id becomes detail_id.
		InformationTypeContent content = adapter.getItem((int)id);
		Bundle bundle = new Bundle();
		bundle.putInt("detail_id",content.getBlogId());
		bundle.putString("user_name", content.getUserName());
		currentActivity.openActivity(bundle, BlogDetailActivity.class);
	}
	
	private void getValue(){
		Bundle bundle = getArguments();
		if(bundle!=null){
			// A missing key gives 0 from Bundle.getInt, which passes the -1 guard.
			categoryId = bundle.getInt(Constants.KEY_FOR_CATEGORY_ID);
		}
	}
	@Override
	public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
		data.clear();
		// Before the first response paging is null, so currentPage is left unchanged.
		if(paging != null){
			currentPage = paging.reset();
		}
		loadBlogDetail();
	}
	
	@Override
	public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
		// With no response yet there is nothing to page, so the refresh is completed through post
		// on the view's queue.
		if(paging==null){
			refreshView.post(new Runnable() {
	    		@Override
	    		public void run() {
	    			refreshView.onRefreshComplete();
	    		}
	    	});
		}else if(paging.isPullLoad()){
			// When paging allows another pull, currentPage comes from paging and the next request
			// uses it.
			currentPage = paging.getCurrentPage();
			loadBlogDetail();
		} else{
			ToastUtil.showTips(application, 1, "没有更多内容");
			refreshView.post(new Runnable() {
	    		@Override
	    		public void run() {
	    			refreshView.onRefreshComplete();
	    		}
	    	});
		}
	}
	/**
	 * Empty hook for an empty blog-center result; BlogCenterFragment overrides it.
	 */
	protected void noneContent() {
	}

}
