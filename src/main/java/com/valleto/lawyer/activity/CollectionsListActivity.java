/*
 * Pages through the signed-in user's saved items of one store type and opens the matching detail
 * screen on tap. The type and title come from the intent; without a type the screen closes. Each
 * loadData posts the current page number and page size, appends any returned items to the data
 * list the adapter shows, and advances the page. A pull from the top clears the list and restarts
 * at page 0; a pull from the bottom fetches the next page.
 */
package com.valleto.lawyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.adapter.BaseAdapter;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.adapter.Adapter4CollectionList;
import com.valleto.lawyer.bean.request.QueryMystoreRequest;
import com.valleto.lawyer.bean.response.MyStoreContent;
import com.valleto.lawyer.bean.response.QueryMystoreResponse;
import com.valleto.lawyer.blog.BlogDetailActivity;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.news.NewsDetailActivity;
import com.valleto.lawyer.news.audio.AudioDetailActivity;
import com.valleto.lawyer.news.video.VideoDetailActivity;
import com.valleto.lawyer.view.BaseRecyclerView;
import com.valleto.lawyer.view.pullrefresh.PullToRefreshView;
import com.valleto.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionsListActivity extends GlobalTitleBarActivity {
    private String title = "";
    /**
     * -1 means no type was supplied; any other value is sent to the server and later compared in
     * chage2Detal.
     */
    private int storeType = -1;
    private PullToRefreshView mPullToRefreshView;
    private BaseRecyclerView mRecyclerView;
    private BaseAdapter baseAdapter;
    /**
     * Zero-based number of the next page to request. It advances only after a non-empty page
     * arrives, so a failed or empty response retries the same page.
     */
    private int crurentPage = 0;
    private final int pageSize = 20;
    private List<MyStoreContent> data = new ArrayList<>();
    /**
     * True only for the first request, so the progress dialog appears once; loadData flips it off,
     * and later refreshes rely on the pull view's own indicator.
     */
    private boolean showProgress = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections_list);
        // Must run before the title is set, since it fills title and storeType from the extras.
        getBundles();
        mTitleTitle.setText(title);
        mTitleFunction.setVisibility(View.INVISIBLE);

        initView();
    }

    private void initView() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_view);
        mRecyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadData();
            }
        });
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                resertStatus();
                loadData();
            }
        });
        baseAdapter = new Adapter4CollectionList(this, data);
        mRecyclerView.setAdapter(baseAdapter);
        mRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int postion, long id) {
                // The clicked position is used as an index into data, which was handed to the
                // adapter, so both must list the same items in the same order.
                MyStoreContent myStoreContent = data.get(postion);
                chage2Detal(myStoreContent);
            }
        });
        // getBundles has already called finish in this case; this check also keeps loadData from
        // running with the -1 type.
        if (storeType == -1) {
            finish();
        } else {
            loadData();
        }
    }

    private void chage2Detal(MyStoreContent myStoreContent) {
        // Store types outside 900 to 903 open no screen. The blog branch takes the user name from
        // getStoreUserName, while the others use getUserName.
        switch (myStoreContent.getStoreType()) {
            case 900:
                Intent intent4Blog = new Intent(this, BlogDetailActivity.class);
                intent4Blog.putExtra("detail_id", myStoreContent.getStoreId());
                intent4Blog.putExtra("user_name", myStoreContent.getStoreUserName());
                startActivity(intent4Blog);
                break;
            case 901:
                Intent intent4Audio = new Intent(this, AudioDetailActivity.class);
                intent4Audio.putExtra("detail_id", myStoreContent.getStoreId());
                intent4Audio.putExtra("user_name", myStoreContent.getUserName());
                startActivity(intent4Audio);
                break;
            case 902:
                Intent intent4Video = new Intent(this, VideoDetailActivity.class);
                intent4Video.putExtra("detail_id", myStoreContent.getStoreId());
                intent4Video.putExtra("user_name", myStoreContent.getUserName());
                startActivity(intent4Video);
                break;
            case 903:
                Intent intent4News = new Intent(this, NewsDetailActivity.class);
                intent4News.putExtra("user_name", myStoreContent.getUserName());
                intent4News.putExtra("detail_id", myStoreContent.getStoreId());
                startActivity(intent4News);
                break;
        }
    }

    /**
     * Called on both success and error, so the dialog and both pull indicators stop whichever
     * gesture started the request.
     */
    private void finishFresh() {
        dismiss();
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
    }

    @Override
    protected void onBackClick(View view) {
        finish();
    }

    private void loadData() {
        if (showProgress) {
            show();
            showProgress = !showProgress;
        }
        QueryMystoreRequest mRequest = new QueryMystoreRequest();
        // The user name comes from the application's current user info, so a user must be signed
        // in before this screen loads.
        mRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
        mRequest.setCurrentPage(crurentPage);
        mRequest.setPageSize(pageSize);
        mRequest.setStoreType(storeType);
        LYunAPIClient.getClient(this).post("https://api.lawyer.example:8444/api/query-mystore.json", mRequest, new TypeToken<LYunAPIResult<QueryMystoreResponse>>() {
        }.getType(), new LYunAPIResponseHandler() {
            @Override
            protected void onSuccess(LYunAPIResult result) {
                finishFresh();
                if (result.getStatus() == 0) {
                    QueryMystoreResponse content = (QueryMystoreResponse) result.getContent();
                    // An empty or missing page leaves the list and the page counter as they are.
                    // The toast appears only if nothing has been loaded at all.
                    if (content != null && content.getData() != null && content.getData().size() > 0) {
                        data.addAll(content.getData());
                        baseAdapter.notifyDataSetChanged();
                        crurentPage++;
                        // For example, with 3 total pages, crurentPage is 1 after the first page,
                        // and 3 > 1 keeps load-more on. After the third page it is 3, so load-more
                        // is turned off.
                        if (content.getTotalPages() > crurentPage) {
                            mPullToRefreshView.setLoadMoreEnable(true);
                        } else {
                            mPullToRefreshView.setLoadMoreEnable(false);
                        }
                    } else if (data.size() == 0) {
                        toast("没有任何收藏", 1);
                    }
                } else {
                    // A non-zero status shows the server's description and leaves the list
                    // unchanged.
                    toast(result.getDescribe(), 2);
                }
            }

            @Override
            protected void onError(VolleyError error) {
                finishFresh();
            }
        });
    }

    private void getBundles() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(CollectionsActivity.STORETYPE)) {
                // The cast expects the extra to have been stored as an int, as CollectionsActivity
                // does.
                storeType = (Integer) extras.get(CollectionsActivity.STORETYPE);
            }
            if (extras.containsKey(CollectionsActivity.STORETITLE)) {
                title = (String) extras.get(CollectionsActivity.STORETITLE);
            }
        }
        if (storeType == -1) {
            ToastUtil.show(this, "参数错误");
            finish();
        }
    }


    @Override
    protected void onTitleClick(View view) {

    }

    @Override
    protected void onFunctionClick(View view) {
    }

    private void resertStatus() {
        // The list is cleared and the adapter notified before the reload, so the screen stays
        // empty until the first page returns. Resetting crurentPage to 0 restarts paging.
        data.clear();
        crurentPage = 0;
        baseAdapter.notifyDataSetChanged();
    }
}
