/*
 * Runs a lawyer search screen that shows a hot list of lawyers until the user searches. onCreate
 * requests the hot list, and its handler fills the adapter and keeps a copy in hotDatas. A search
 * click posts a query, and its handler replaces the adapter rows with the results. Clearing the
 * search box puts the saved hot list back. Tapping any row opens the lawyer detail screen for that
 * row's user name.
 */
package com.valleto.lawyer.pagemain.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIPage;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.LawyerInfoDetailActivity;
import com.valleto.lawyer.bean.request.CommonPageRequest;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.pagemain.adapter.IndexSearchHotListAdapter;
import com.valleto.lawyer.pagemain.bean.request.IndexSearchRequest;
import com.valleto.lawyer.pagemain.bean.response.IndexHotSearchResponse;
import com.valleto.lawyer.pagemain.bean.response.IndexSearchResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找律师搜索页
 */
public class IndexSearchActivity extends GlobalTitleBarActivity implements TextWatcher {
    /**
     * 搜索框
     */
    @InjectView(R.id.index_search_info)
    EditText mSearchInfo;

    /**
     * 搜索
     */
    @InjectView(R.id.index_search_search)
    TextView mSearch;

    /**
     * 热门搜索列表
     */
    @InjectView(R.id.index_search_hot)
    ListView mHotList;

    /**
     * 热门搜索标签
     */
    @InjectView(R.id.index_search_hot_label)
    TextView mHotSearchLabel;

    /**
     * 热门搜索adapter
     */
    private IndexSearchHotListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_index_search);
        ButterKnife.inject(this);
        setTitleWhiteTheme();
        mTitleFunction.setVisibility(View.INVISIBLE);
        mTitleTitle.setText("搜索");
        mTitleTitle.setTextColor(Color.parseColor("#1588ff"));
        // The label stays hidden until a hot-list reply arrives; the hot handler shows it and the
        // search handler hides it.
        mHotSearchLabel.setVisibility(View.GONE);
        mAdapter = new IndexSearchHotListAdapter(this);
        mHotList.setAdapter(mAdapter);
        mHotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(IndexSearchActivity.this.getApplication(), LawyerInfoDetailActivity.class);
                // Both handlers fill the adapter with IndexHotSearchResponse rows, so the user
                // name is found the same way for hot rows and search rows.
                intent.putExtra("userName",mAdapter.getItem(position).getUserName());
                startActivity(intent);
            }

        });
        getHotSearch();
        // The watcher is registered before hotDatas exists, which is why afterTextChanged checks
        // hotDatas for null.
        mSearchInfo.addTextChangedListener(this);
        hotDatas = new ArrayList<>();
    }

    /**
     * 获取热门搜索信息
     */
    public void getHotSearch() {
        // Asks for the first page (index 0) with at most 10 entries.
        CommonPageRequest request = new CommonPageRequest();
        request.setCurrentPage(0);
        request.setPageSize(10);
        // The last argument is the same string that search later passes to cancle to stop this
        // request.
        LYunAPIClient.getClient(this).post("https://api.service.example:8444/api/query-serOftenLawyer-list.json", request, new TypeToken<LYunAPIResult<List<IndexHotSearchResponse>>>() {
        }.getType(), mHotSearchResponseHandler, "https://api.service.example:8444/api/query-serOftenLawyer-list.json");
    }

    /**
     * 热门搜索响应处理
     */
    private LYunAPIResponseHandler mHotSearchResponseHandler = new LYunAPIResponseHandler() {

        @Override
        protected void onSuccess(LYunAPIResult result) {
            // A non-zero status leaves the list and the label as they were.
            if (result.getStatus() == 0) {
                List<IndexHotSearchResponse> responses = (List<IndexHotSearchResponse>) result.getContent();
                mAdapter.setDatas(responses);
                mAdapter.notifyDataSetChanged();
                // Clearing and refilling keeps the same hotDatas list instance, which
                // afterTextChanged later gives back to the adapter.
                hotDatas.clear();
                hotDatas.addAll(responses);
                mHotSearchLabel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onError(VolleyError error) {
        }
    };

    /**
     * 搜索结果响应处理
     */
    private LYunAPIResponseHandler mIndexSearchResponseHandler = new LYunAPIResponseHandler() {

        @Override
        protected void onSuccess(LYunAPIResult result) {
            // Three outcomes: with content and status 0 the results are shown; with no content the
            // list is emptied; with content but another status the rows stay unchanged. The hot
            // label is hidden in all three.
            if ((result.getContent() != null) && (result.getStatus() == 0)) {
                List<IndexSearchResponse> responses = ((LYunAPIPage<IndexSearchResponse>) result.getContent()).getData();
                // Search results are copied into hot-list rows so the one adapter can draw both.
                // Only real name, user name and adept are carried over, and strongField is set to
                // an empty string.
                List<IndexHotSearchResponse> rows = new ArrayList<IndexHotSearchResponse>();
                for (int i = 0; i < responses.size(); i++) {
                    IndexHotSearchResponse row = new IndexHotSearchResponse();
                    row.setStrongField("");
                    row.setRealName(responses.get(i).getRealName());
                    row.setUserName(responses.get(i).getUserName());
                    row.setAdept(responses.get(i).getAdept());
                    rows.add(row);
                }

                mAdapter.setDatas(rows);
                mAdapter.notifyDataSetChanged();
            } else if (result.getContent() == null) {
                mAdapter.setDatas(null);
                mAdapter.notifyDataSetChanged();
            }
            mHotSearchLabel.setVisibility(View.GONE);
        }

        @Override
        protected void onError(VolleyError error) {
        }
    };

    /**
     * 搜索
     */
    public void search(String info, int currentPage) {
        // This stops a pending hot-list request, whose handler would otherwise replace the search
        // results with the hot list and show its label again.
        LYunAPIClient.getClient(this).cancle("https://api.service.example:8444/api/query-serOftenLawyer-list.json");
        IndexSearchRequest request = new IndexSearchRequest();
        request.setCurrentPage(currentPage);
        request.setqCondition(info);
        LYunAPIClient.getClient(this).post("https://api.service.example:8444/api/query-lawyersInfo-list.json", request, new TypeToken<LYunAPIResult<LYunAPIPage<IndexSearchResponse>>>() {
        }.getType(), mIndexSearchResponseHandler);
    }

    /**
     * 按钮点击
     */
    @OnClick({R.id.index_search_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.index_search_search:
                // The query is trimmed before it is checked and sent. For example, "  abc " is
                // searched as "abc", while input made only of spaces starts no request.
                if (!mSearchInfo.getText().toString().trim().equals("")) {
                    search(mSearchInfo.getText().toString().trim(), 0);
                }
                break;
            default:
                break;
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

    private List<IndexHotSearchResponse> hotDatas;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs only once the box is fully empty. The saved hot list is shown again, which may be
        // an empty list if no hot reply has come in yet.
        if (null != s && s.length() == 0) {
            if (null != hotDatas) {
                mAdapter.setDatas(hotDatas);
                mAdapter.notifyDataSetChanged();
                mHotSearchLabel.setVisibility(View.VISIBLE);
            }
        }
    }
}
