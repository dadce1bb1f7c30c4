/*
 * Shows a news list for one category with a swipeable banner above it, both filled from a single
 * paged request. newInstance puts the category id in the fragment arguments, and onCreate sets the
 * inherited isIndex flag. Each time the parent handles a message in obtainMsg, a banner ViewPager
 * is built and added as a list header. loadNewsDetail posts the current page; on status 0 it
 * appends the news items to data, replaces the banner items, and refreshes both adapters. Clicking
 * the banner opens the detail screen for the item currently shown.
 */
package com.valleto.lawyer.blog.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResponseBaseHandler;
import com.valleto.http.LYunAPIResultQueue;
import com.valleto.http.VolleyErrorHelper;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.Constants;
import com.valleto.lawyer.R;
import com.valleto.lawyer.adapter.MainIndexAutoScrollViewPagerAdapter;
import com.valleto.lawyer.bean.request.InformationRequest;
import com.valleto.lawyer.bean.response.InformationResponseForIndexNews;
import com.valleto.lawyer.news.NewsDetailActivity;
import com.valleto.lawyer.news.fragment.NewsFragment;
import com.valleto.lawyer.pagemain.bean.response.IndexResponse;
import com.valleto.util.LYunUtils;
import com.valleto.util.Paging;
import com.valleto.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class IndexNewsFragment extends NewsFragment {
    private MainIndexAutoScrollViewPagerAdapter bannerAdapter;
    /**
     * The banner adapter receives this same list object in setBannerView, so loadNewsDetail
     * refills it in place and then notifies the adapter.
     */
    private List<IndexResponse> autoScrollDatas =new ArrayList<>();
    /**
     * The category id is kept in the argument bundle, so it comes back when the system recreates
     * the fragment.
     */
    public static IndexNewsFragment newInstance(int categoryId) {
        IndexNewsFragment fragment = new IndexNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_FOR_CATEGORY_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void obtainMsg(Message msg) {
        super.obtainMsg(msg);
        setBannerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isIndex = true;
    }

    private void setBannerView() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .build();
        ImageLoader.getInstance().init(config);
        // The pager is inflated from the header layout and then detached from it, because a view
        // with a parent cannot be added again as a list header.
        LinearLayout mainIndexTopLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index_header, null);
        ViewPager mainIndexViewPager = (ViewPager) mainIndexTopLayout.findViewById(R.id.main_index_view_pager);
        mainIndexTopLayout.removeView(mainIndexViewPager);

        mainIndexViewPager.setOffscreenPageLimit(2);
        // The child fragment manager is used because the banner pages are fragments nested in this
        // one.
        bannerAdapter = new MainIndexAutoScrollViewPagerAdapter(getChildFragmentManager(), null);
        mainIndexViewPager.setAdapter(bannerAdapter);
        mainIndexViewPager.setOnClickListener(this);
        // The shared list starts empty, so the banner shows no pages until a successful response
        // refills it.
        if (autoScrollDatas.size() > 0) {
            autoScrollDatas.clear();
        }
        bannerAdapter.setDatas(autoScrollDatas);

        // The list view needs AbsListView layout params for its header, so the pager gets full
        // width and 180 dp of height converted to pixels.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LYunUtils.dip2px(currentActivity, 180));
        mainIndexViewPager.setLayoutParams(params);
        refreshListView.addHeaderView(mainIndexViewPager);
    }

    @Override
    public void onClick(View v) {
        // A pager click opens the banner item on the current page, and super.onClick still runs
        // afterwards for every click.
        switch (v.getId()) {
            case R.id.main_index_view_pager:
                enterDetail(bannerAdapter.getData(bannerAdapter.getCurrentItem()));
                break;
        }
        super.onClick(v);
    }

    /**
     * The intent carries the banner item's info id as "detail_id" and the logged-in user name as
     * "user_name". Any exception from startActivity is caught and ignored.
     */
    public void enterDetail(IndexResponse data){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(getActivity(), NewsDetailActivity.class);
        bundle.putInt("detail_id", data.getInfoId());
        bundle.putString("user_name", AppApplication.getInstance().getUserInfo().getUserName());
        intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void loadNewsDetail() {
        // A category id of -1 sends no request and shows no loading indicator.
        if(categoryId != -1){
            // The loading indicator is dismissed in both onSuccess and onError.
            currentActivity.show();
            InformationRequest request = new InformationRequest();
            request.id = categoryId;
            request.currentPage = currentPage;
            request.pageSize = 20;
            LYunAPIClient.getClient(currentActivity).post("https://service.example:8444/api/query-news-list.json",
                    request
                    , new TypeToken<InformationResponseForIndexNews>() {
                    }.getType(), new LYunAPIResponseBaseHandler() {

                        @Override
                        protected void onSuccess(Object result) {
                            InformationResponseForIndexNews response = (InformationResponseForIndexNews) result;
                            if (response.getStatus() == 0) {
                                if (result != null && response.getContent() != null) {

                                   InformationResponseForIndexNews.ContentEntity entity = response.getContent();

                                    // Paging is built only once, from the first successful
                                    // response's total page count. Later pages reuse it and only
                                    // call pagingFinish.
                                    if (paging == null) {
                                        paging = new Paging(entity.getTotalPages());
                                    }

                                    paging.pagingFinish();
                                    // News items accumulate across pages, while the banner list is
                                    // replaced with each response.
                                    data.addAll(entity.getData());
                                    autoScrollDatas.clear();
                                    autoScrollDatas.addAll(response.getLbdata());
                                    bannerAdapter.notifyDataSetChanged();
                                    refreshData4Adapter();
                                }
                            } else {
                                currentActivity.toast(response.getDescribe(), 2);
                            }
                            currentActivity.dismiss();
                            pullToRefreshListView.onRefreshComplete();
                        }

                        @Override
                        protected void onError(VolleyError error) {
                            currentActivity.dismiss();
                            currentActivity.toast(error.getMessage(), 2);
                            pullToRefreshListView.onRefreshComplete();
                        }


                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            try {
                                String resultKey = msg.getData().getString("result-key");
                                switch (msg.what) {
                                    case 0:
                                        InformationResponseForIndexNews result = (InformationResponseForIndexNews) LYunAPIResultQueue.getResult(resultKey);
                                        onSuccess(result);
                                        if (result.getStatus() == 4) {
                                        }
                                        break;
                                    case 1:
                                        VolleyError error = (VolleyError) LYunAPIResultQueue.getResult(resultKey);
                                        onError(error);
                                        // An error message is shown twice: once with the raw
                                        // message from onError, and once with the text from
                                        // VolleyErrorHelper.
                                        ToastUtil.showTips(AppApplication.getInstance(), 2, VolleyErrorHelper.getMessage(AppApplication.getInstance(), error));
                                        break;
                                }
                            } catch (Exception e) {
                                onError(new VolleyError(e));
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    }

}
