/*
 * Base pull-to-refresh list of news items for one category, also extended by the audio and video
 * lists. The category id is read from the fragment arguments once the view exists. obtainMsg
 * triggers the first load, and pull-down or pull-up gestures pick the page and call loadNewsDetail
 * again. Each response page is appended to the data list the adapter was built on, and a Paging
 * object, created from the first response, tracks whether more pages remain.
 */
package com.valleto.lawyer.news.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.adapter.CommonAdapter;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.Constants;
import com.valleto.lawyer.R;
import com.valleto.lawyer.adapter.AdapterForNewsList;
import com.valleto.lawyer.bean.request.InformationRequest;
import com.valleto.lawyer.bean.response.InformationResponse;
import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;
import com.valleto.lawyer.fragment.PullRefreshFragment;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.news.NewsDetailActivity;
import com.valleto.util.L;
import com.valleto.util.Paging;
import com.valleto.util.ToastUtil;
import com.valleto.widget.refresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends PullRefreshFragment<InformationTypeContent>  {
    /**
     * While this stays -1, loadNewsDetail sends nothing.
     */
    protected int categoryId = -1;
    protected int categoryType = -1;
    /**
     * Page number sent with the next request; pull-down resets it from paging and pull-up takes it
     * from paging.getCurrentPage.
     */
    protected int currentPage = 0;
    /**
     * The adapter is built on this same list, so appending here and calling refreshData4Adapter
     * updates what is shown.
     */
    protected List<InformationTypeContent> data = new ArrayList<InformationTypeContent>();
    /**
     * Defaults to false and nothing in this class sets it; when true, rows open by getNewsId
     * instead of getId.
     */
    protected boolean isIndex;

    public static NewsFragment newInstance(int categoryId) {
        NewsFragment newsFragment = new NewsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_FOR_CATEGORY_ID, categoryId);
        newsFragment.setArguments(bundle);

        return newsFragment;
    }

    @Override
    protected int onCreateViewByLayoutId() {
        return R.layout.common_pull_refresh_layout;
    }

    @Override
    protected void start() {
        // BOTH enables the pull-down refresh and the pull-up load-more gesture.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read after the parent's view setup, so categoryId is still -1 during
        // super.onViewCreated.
        getValue();
    }

    @Override
    protected CommonAdapter<InformationTypeContent> getAdapterInstance() {
        return new AdapterForNewsList(currentActivity, data, R.layout.news_listview_item);
    }

    protected void loadNewsDetail() {
        if (categoryId != -1) {
            currentActivity.show();

            InformationRequest request = new InformationRequest();
            request.id = categoryId;
            request.currentPage = currentPage;
            request.pageSize = 20;

            LYunAPIClient.getClient(currentActivity).post(getApi(), request, new TypeToken<LYunAPIResult<InformationResponse>>() {
            }.getType(), new LYunAPIResponseHandler() {

                @Override
                protected void onSuccess(LYunAPIResult result) {
                    // Here dismissal and refresh completion happen before the status check, so
                    // they run even when the status is non-zero.
                    currentActivity.dismiss();
                    pullToRefreshListView.onRefreshComplete();
                    if (result.getStatus() == 0) {
                        if(result != null && result.getContent() != null) {
                            InformationResponse resultContent = (InformationResponse) result.getContent();
                            if(paging == null) {
                                // Created only on the first successful page, from its total page
                                // count; later pages do not update it.
                                paging = new Paging(resultContent.getTotalPages());
                            }
                            paging.pagingFinish();
                            data.addAll(resultContent.getData());
                            refreshData4Adapter();
                        }

                    } else {
                        currentActivity.toast(result.getDescribe(), 2);
                    }

                }

                @Override
                protected void onError(VolleyError error) {
                    // Errors are only logged; the user gets no message.
                    currentActivity.dismiss();
                    pullToRefreshListView.onRefreshComplete();
                    L.e("onError" + error);
                }
            });
        }
    }

    protected String getApi() {
        return  "https://backend.example:8444/api/query-newsInfo-list.json";
    }

    private void getValue() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so arguments without a category id give
            // 0, not -1, and loading still proceeds.
            categoryId = bundle.getInt(Constants.KEY_FOR_CATEGORY_ID);
            categoryType = bundle.getInt(Constants.KEY_FOR_CATEGORY_TYPE);
        }
    }

    @Override
    public void obtainMsg(Message msg) {
        // Calls the parent's start, not this class's override, then loads the first page.
        super.start();
        loadNewsDetail();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int newsId;
        if (!isIndex) {
            newsId = adapter.getItem((int) id).getId();
        } else {
            newsId = adapter.getItem((int) id).getNewsId();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("detail_id", newsId);
        bundle.putString("user_name", AppApplication.getInstance().getUserInfo().getUserName());
        currentActivity.openActivity(bundle, NewsDetailActivity.class);
    }

    /**
     * Clearing first leaves the list empty until the response arrives; before the first page,
     * paging is null and currentPage keeps its value.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        data.clear();
        if(paging!=null) {
            currentPage = paging.reset();
        }
        loadNewsDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // No paging yet means no page has loaded, so no request is made; onRefreshComplete is
        // posted to run after the current gesture handling.
        if(paging == null){
            refreshView.post(new Runnable() {
                @Override
                public void run() {
                    refreshView.onRefreshComplete();
                }
            });
        }else if(paging.isPullLoad()){
            currentPage = paging.getCurrentPage();
            loadNewsDetail();
        }else {
            // No more pages: a tip is shown and the refresh indicator is closed without a request.
            ToastUtil.showTips(application, 1, "没有更多内容");
            refreshView.post(new Runnable() {
                @Override
                public void run() {
                    refreshView.onRefreshComplete();
                }
            });
        }
    }
}
