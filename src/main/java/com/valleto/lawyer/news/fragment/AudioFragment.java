/*
 * Shows a paged, pull-to-refresh list of audio items for one category and opens the audio detail
 * screen on tap. It reuses NewsFragment's category id, current page, data list, paging state and
 * refresh handlers, replacing the endpoint, layout, adapter, loader and click target. Each loaded
 * page is appended to the shared data list and the adapter refreshed. On success and on error
 * alike, the progress indicator is dismissed and the refresh completed.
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
import com.valleto.lawyer.adapter.AdapterForAudioList;
import com.valleto.lawyer.bean.request.InformationRequest;
import com.valleto.lawyer.bean.response.InformationResponse;
import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.news.audio.AudioDetailActivity;
import com.valleto.util.L;
import com.valleto.util.Paging;

public class AudioFragment extends NewsFragment {

    @Override
    protected String getApi() {
        return  "https://backend.example:8444/api/query-audio-list.json";
    }

    /**
     * This hides rather than overrides NewsFragment.newInstance, so callers must name
     * AudioFragment to get this type; the id is read back by NewsFragment.getValue once the view
     * is created.
     */
    public static NewsFragment newInstance(int categoryId) {
        AudioFragment audioFragment = new AudioFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_FOR_CATEGORY_ID, categoryId);
        audioFragment.setArguments(bundle);
        return audioFragment;
    }

    @Override
    protected int onCreateViewByLayoutId() {
        return R.layout.video_common_pull_refresh_layout;
    }

    @Override
    protected CommonAdapter<InformationTypeContent> getAdapterInstance() {
        return new AdapterForAudioList(currentActivity, data, R.layout.audio_listview_item);
    }

    @Override
    protected void loadNewsDetail() {
        // With categoryId still -1 no request is sent and no progress indicator is shown.
        if (categoryId != -1) {
            currentActivity.show();
            InformationRequest request = new InformationRequest();
            request.id = categoryId;
            request.currentPage = currentPage;
            // Twenty items per page; currentPage has already been chosen by NewsFragment's pull
            // handlers.
            request.pageSize = 20;

            LYunAPIClient.getClient(currentActivity).post(getApi(), request, new TypeToken<LYunAPIResult<InformationResponse>>() {
            }.getType(), new LYunAPIResponseHandler() {

                @Override
                protected void onSuccess(LYunAPIResult result) {
                    if (result.getStatus() == 0) {
                        if(result != null && result.getContent() != null) {
                            InformationResponse resultContent = (InformationResponse) result.getContent();
                            // Paging is built once from the first response's total page count;
                            // later responses leave it as is.
                            if(paging == null) {
                                paging = new Paging(resultContent.getTotalPages());
                            }
                            paging.pagingFinish();
                            // Appending yields a fresh list after a pull-down, since that clears
                            // data first, and a growing list after a pull-up.
                            data.addAll(resultContent.getData());
                            refreshData4Adapter();
                        }

                    } else {
                        currentActivity.toast(result.getDescribe(), 2);
                    }
                    // Dismissal and refresh completion come after the list update and run for both
                    // status branches.
                    currentActivity.dismiss();
                    pullToRefreshListView.onRefreshComplete();

                }

                @Override
                protected void onError(VolleyError error) {
                    L.e("onError" + error);
                    // Unlike NewsFragment, a network error is also shown to the user, not only
                    // logged.
                    currentActivity.toast(error.getMessage(), 2);
                    currentActivity.dismiss();
                    pullToRefreshListView.onRefreshComplete();

                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Audio rows always open by getId; NewsFragment's isIndex branch is not applied here.
        int newId = adapter.getItem((int) id).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("detail_id", newId);
        bundle.putString("user_name", AppApplication.getInstance().getUserInfo().getUserName());
        currentActivity.openActivity(bundle, AudioDetailActivity.class);
    }

}
