/*
 * Video version of the category news list: it keeps NewsFragment's paging, refresh gestures and
 * shared data list, with the video list endpoint, the video layout and adapter, and taps opening
 * VideoDetailActivity. Its loadNewsDetail asks for twenty items of the current page and appends
 * each returned page. After a success or an error, it dismisses the progress indicator and
 * completes the refresh. Errors are also shown as a toast.
 */
package com.valleto.lawyer.news.fragment;

import android.os.Bundle;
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
import com.valleto.lawyer.adapter.AdapterForVideoList;
import com.valleto.lawyer.bean.request.InformationRequest;
import com.valleto.lawyer.bean.response.InformationResponse;
import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.news.video.VideoDetailActivity;
import com.valleto.util.L;
import com.valleto.util.Paging;

public class VideoFragment extends NewsFragment {

    @Override
    protected String getApi() {
        return  "https://backend.example:8444/api/query-video-list.json";
    }

    /**
     * This hides NewsFragment.newInstance rather than overriding it, so only a call through
     * VideoFragment yields this type.
     */
    public static NewsFragment newInstance(int categoryId) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_FOR_CATEGORY_ID, categoryId);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    protected int onCreateViewByLayoutId() {
        return R.layout.video_common_pull_refresh_layout;
    }

    @Override
    protected CommonAdapter<InformationTypeContent> getAdapterInstance() {
        // The adapter wraps the same list the loader appends to, so refreshData4Adapter picks up
        // new pages.
        return new AdapterForVideoList(currentActivity, data, R.layout.video_listview_item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Uses getId regardless of isIndex; the detail_id and user_name extras use the same keys
        // the news list sends.
        int newsId = adapter.getItem((int) id).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("detail_id", newsId);
        bundle.putString("user_name", AppApplication.getInstance().getUserInfo().getUserName());
        currentActivity.openActivity(bundle, VideoDetailActivity.class);
    }

    @Override
    protected void loadNewsDetail() {
        // The -1 check only blocks a fragment whose arguments were never read; a missing id read
        // as 0 still sends a request.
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
                    if (result.getStatus() == 0) {
                        if(result != null && result.getContent() != null){
                            InformationResponse resultContent = (InformationResponse) result.getContent();
                            // Built from the first successful response's total page count and kept
                            // for every later page.
                            if(paging == null) {
                                paging = new Paging(resultContent.getTotalPages());
                            }
                            // Runs once per successful page; onPullUpToRefresh later reads
                            // isPullLoad and getCurrentPage from this same object.
                            paging.pagingFinish();
                            data.addAll(resultContent.getData());
                            refreshData4Adapter();
                        }

                    } else {
                        currentActivity.toast(result.getDescribe(), 2);
                    }
                    // Done after the list update and for both status branches, so a non-zero
                    // status also ends the spinner.
                    currentActivity.dismiss();
                    pullToRefreshListView.onRefreshComplete();

                }

                @Override
                protected void onError(VolleyError error) {
                    L.e("onError" + error);
                    // Completes the refresh and dismisses the indicator before the toast, so the
                    // toast appears after the loading state ends.
                    pullToRefreshListView.onRefreshComplete();
                    currentActivity.dismiss();
                    currentActivity.toast(error.getMessage(), 2);

                }
            });
        }
    }
}
