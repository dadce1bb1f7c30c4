/*
 * Searches the user's friends as they type. Each text change asks the client to cancel under the
 * previous keyword and clears the list, then the full text is posted as a query for page 0 with 20
 * rows. The shared handler fills the adapter with the returned page and records its page count.
 * Tapping a row opens the lawyer detail screen for that user name, and the cancel view closes the
 * screen.
 */
package com.valleto.lawyer.contact.activity;

import android.content.Intent;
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
import com.valleto.easemob.activity.BaseActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIPage;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.LawyerInfoDetailActivity;
import com.valleto.lawyer.contact.adapter.SearchFriendsListAdapter;
import com.valleto.lawyer.contact.bean.request.SearchFriendsRequest;
import com.valleto.lawyer.contact.bean.response.SearchFriendsResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.ToastUtil;

public class SearchFriendsActivity extends BaseActivity {
    @InjectView(R.id.search_friends_cancel)
    TextView mCancel;
    @InjectView(R.id.search_friends_info)
    EditText mFriendsInfo;
    @InjectView(R.id.search_friends_list)
    ListView mFriendsList;

    private SearchFriendsListAdapter mAdapter;

    /**
     * Last text sent as a query. onTextChanged passes it to cancle as the tag before
     * afterTextChanged overwrites it.
     */
    private String preKeyWord = "";

    /**
     * On status 0 the content is cast to a page of SearchFriendsResponse, matching the TypeToken
     * passed in search, and the adapter's rows are replaced, not appended. Errors do nothing, so
     * the list stays empty after the clear in onTextChanged.
     */
    private LYunAPIResponseHandler mSearchResultHandler = new LYunAPIResponseHandler() {
        @Override
        protected void onSuccess(LYunAPIResult result) {
            if(result.getStatus() == 0){
                LYunAPIPage<SearchFriendsResponse> page = (LYunAPIPage<SearchFriendsResponse>)result.getContent();
                totalPages = page.getTotalPages();
                mAdapter.setDatas(page.getData());
                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(getApplicationContext(), result.getDescribe());
            }
        }

        @Override
        protected void onError(VolleyError error) {

        }
    };

    /**
     * Page count from the latest reply; within this class search is called only with page 0.
     */
    private int totalPages = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friends);
        ButterKnife.inject(this);

        mAdapter = new SearchFriendsListAdapter(this);
        mFriendsList.setAdapter(mAdapter);
        mFriendsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getApplication(), LawyerInfoDetailActivity.class);
                intent.putExtra("userName", mAdapter.getItem(position).getUserName());
                startActivity(intent);
            }
        });

        mFriendsInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // TextWatcher calls onTextChanged before afterTextChanged. The old keyword is
            // therefore still in preKeyWord when cancelling, and the list stays blank until the
            // new reply arrives.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LYunAPIClient.getClient(getApplicationContext()).cancle(preKeyWord);
                mAdapter.setDatas(null);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                preKeyWord = editable.toString();
                search(preKeyWord, 0);
            }
        });
    }

    /**
     * Builds a request for one page of 20 matches for keyWord. The TypeToken tells the client how
     * to parse the reply, which is what makes the handler's cast hold. No tag is passed with this
     * post.
     */
    public void search(String keyWord, int page) {
        SearchFriendsRequest request = new SearchFriendsRequest();
        request.setCurrentPage(page);
        request.setPageSize(20);
        request.setqCondition(keyWord);
        LYunAPIClient.getClient(this).post(
                "https://api.example:8444/api/query-myFriendsInfo-list.json", request,
                new TypeToken<LYunAPIResult<LYunAPIPage<SearchFriendsResponse>>>() {
                }.getType(), mSearchResultHandler);
    }

    @OnClick(R.id.search_friends_cancel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_friends_cancel:
                finish();
                break;
        }
    }
}
