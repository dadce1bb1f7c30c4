/*
 * Shows the home screen: a fixed three-entry grid that opens the news, video and audio screens,
 * and a list whose first two rows are fixed entries while the rest are recommended lawyers.
 * onCreateView builds the views, then fills the list from the cached response, or from empty
 * placeholder rows, before posting a network request for the first page. A successful response
 * replaces the cache and the adapter data, and saves each lawyer to the local lawyer table. A
 * failed request or a non-zero status triggers a repeat request until a shared retry budget runs
 * out.
 */
package com.valleto.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.easemob.activity.ChatActivity;
import com.valleto.easemob.db.LYunLawyerDao;
import com.valleto.easemob.domain.LYunLawyer;
import com.valleto.fragment.BaseFragment;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.LawyerInfoDetailActivity;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.adapter.MainIndexGridViewAdapter;
import com.valleto.lawyer.adapter.MainIndexListViewAdapter;
import com.valleto.lawyer.http.LYunAPICacheManager;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.news.NewsActivity;
import com.valleto.lawyer.news.audio.AudioListActivity;
import com.valleto.lawyer.news.video.VideoActivity;
import com.valleto.lawyer.pagemain.activity.IndexSearchActivity;
import com.valleto.lawyer.pagemain.activity.OverseaChancesActivity;
import com.valleto.lawyer.pagemain.bean.request.IndexRequest;
import com.valleto.lawyer.pagemain.bean.response.IndexResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页  用于显示列表
 */
public class MainIndexFragment extends BaseFragment {

    /**
     * Sets both the page size sent to the server and the number of empty placeholder rows shown
     * when nothing is cached.
     */
    public static final int IndexSize = 3;
    /**
     * The same string serves as the post URL and the cache key, so a cached response is always the
     * last successful answer from this endpoint.
     */
    private static final String INDEX_CACHE_KEY = "https://lawyer-api.example:8444/api/query-recLawyer-list.json";
    private ListView mList;
    private LinearLayout mSearchBox;
    private LinearLayout mSearchButton;
    private MainIndexListViewAdapter mListAdapter;

    /**
     * A retry budget shared by the non-zero-status branch and onError. It is never restored, so a
     * fragment instance makes at most six requests in total: the first one plus five retries.
     */
    private int pagerRetryTimes = 5;
    private LYunAPIResponseHandler mIndexLawyerInfoHandler = new LYunAPIResponseHandler() {
        @Override
        protected void onSuccess(LYunAPIResult result) {
            // A null result or any non-zero status is treated as a failure and falls through to
            // the retry branch.
            if (result != null && result.getStatus() == 0) {
                List<IndexResponse> lawyerDatas = (ArrayList<IndexResponse>) result.getContent();
                // The whole result is cached. initDatas reads it back on the next view creation
                // with the same TypeToken shape.
                LYunAPICacheManager.putCache(MainIndexFragment.this.getActivity(), INDEX_CACHE_KEY, result);
                mListAdapter.setDatas(lawyerDatas);
                mListAdapter.notifyDataSetChanged();
                // Each lawyer is saved as a local user with user type fixed at 1 and the role
                // taken from the lawyer type.
                if (lawyerDatas != null) {
                    LYunLawyerDao dao = new LYunLawyerDao(getActivity());
                    for (IndexResponse response : lawyerDatas) {
                        LYunLawyer user = new LYunLawyer();
                        user.setPicture(response.getPicture());
                        user.setRealName(response.getRealName());
                        user.setUserName(response.getUserName());
                        user.setUserRole(response.getLawyerType());
                        user.setUserType(1);
                        dao.saveUser(user);
                    }

                }
            } else if (pagerRetryTimes > 0) {
                // The request is sent before the counter is decremented, so a budget of 5 gives
                // exactly five more attempts. The counter is checked only when the next response
                // arrives.
                initLawyerData();
                pagerRetryTimes--;
            }

        }

        @Override
        protected void onError(VolleyError error) {
            // Network errors use up the same budget as bad statuses.
            if (pagerRetryTimes > 0) {
                initLawyerData();
                pagerRetryTimes--;
            }
        }
    };

    public static MainIndexFragment newInstance() {
        MainIndexFragment fragment = new MainIndexFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        // initViews must come first, because initDatas calls setDatas on the adapter that
        // initViews creates.
        initViews(view);
        initDatas();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

    }

    private void initDatas() {
        // getCache may return null when nothing has been cached. The getContent call below then
        // throws a NullPointerException, which is caught and leaves lawyerDatas null.
        LYunAPIResult<ArrayList<IndexResponse>> lawyerCache = LYunAPICacheManager.getCache(getActivity(), INDEX_CACHE_KEY,
                new TypeToken<LYunAPIResult<ArrayList<IndexResponse>>>() {
                }.getType());
        List<IndexResponse> lawyerDatas = null;
        try {
            lawyerDatas = lawyerCache.getContent();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // With no cached data, IndexSize blank rows let the list show its layout until the
        // response arrives.
        if (lawyerDatas == null) {
            lawyerDatas = new ArrayList<IndexResponse>();
            for (int i = 0; i < IndexSize; i++) {
                lawyerDatas.add(new IndexResponse());
            }

        }
        mListAdapter.setDatas(lawyerDatas);

        // Cached or placeholder rows are shown first. The request's success handler then replaces
        // them.
        initLawyerData();
    }

    private void initViews(View view) {
        mList = (ListView) view.findViewById(R.id.main_index_list_view);
        mListAdapter = new MainIndexListViewAdapter(getActivity());
        mList.setAdapter(mListAdapter);

        // 新闻、视频、音频入口
        GridView grid = (GridView) view.findViewById(R.id.main_index_grid_view);
        MainIndexGridViewAdapter gridAdapter = new MainIndexGridViewAdapter(getActivity());
        List<IndexResponse> entries = new ArrayList<IndexResponse>();
        // The order of these names must match the activity array in the grid click listener:
        // position 0 opens news, 1 video and 2 audio. Adding an entry to only one of them makes a
        // click on it fail with an index error.
        for (String name : new String[] {"新闻", "视频", "音频"}) {
            IndexResponse entry = new IndexResponse();
            entry.setTypeName(name);
            entries.add(entry);
        }
        gridAdapter.setDatas(entries);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                startActivity(new Intent(getActivity(), new Class<?>[] {NewsActivity.class, VideoActivity.class, AudioListActivity.class}[position]));
            }
        });

        mSearchBox = (LinearLayout) view.findViewById(R.id.main_index_search_box);
        mSearchButton = (LinearLayout) view.findViewById(R.id.main_index_search_button);
        // Both views are sent to onClick, but only the button's id is handled there. A click on
        // the search box reaches super.onClick and then falls into the default case.
        mSearchBox.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);


        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

                if (absListView.getFirstVisiblePosition() == 0) {
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
            }
        });

        mListAdapter.setOnItemClickListener(new MainIndexListViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Positions 0 and 1 are fixed entries. Position 0 switches MainActivity to its
                // consult tab and 1 opens the overseas chances screen. Any other position is a
                // lawyer row, whose userName is passed to the detail screen.
                switch (position) {
                    case 0:
                        ((MainActivity) getActivity()).check(R.id.main_tab_rb_consult);
                        break;
                    case 1:
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), OverseaChancesActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        Intent detailIntent = new Intent(getActivity(), LawyerInfoDetailActivity.class);
                        detailIntent.putExtra("userName", mListAdapter.getItem(position).getUserName());
                        startActivity(detailIntent);
                        break;
                }
            }

            @Override
            public void onClickAvatar(int position) {
                // 进入聊天页面
                startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId",
                        mListAdapter.getItem(position).getUserName()));
            }
        });
    }

    private void initLawyerData() {
        IndexRequest indexRequest = new IndexRequest();
        // The request is always for page 0. This screen never pages further.
        indexRequest.setCurrentPage(0);
        indexRequest.setPageSize(IndexSize);
        LYunAPIClient.getClient(getActivity())
                .post(INDEX_CACHE_KEY, indexRequest,
                        new TypeToken<LYunAPIResult<ArrayList<IndexResponse>>>() {
                        }.getType(), mIndexLawyerInfoHandler);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.main_index_search_button:
                Intent intent = new Intent();
                intent.setClass(getActivity(), IndexSearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
