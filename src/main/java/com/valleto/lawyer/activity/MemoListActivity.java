/*
 * Lists the logged-in user's memos page by page and supports search, pull-to-refresh, load-more,
 * opening and deleting. loadData is the single fetch path: it sends the current page, page size
 * and search text, appends the returned items and advances currentPage while the server reports
 * more pages. Header refresh, search edits and MemoEvent all clear the list with resetList before
 * loading. Footer refresh instead loads the next page onto the rows already shown. Tapping a row
 * opens MemoDetalActivity with the memo id, the add button opens it without one, and a confirmed
 * long press deletes the memo.
 */
package com.valleto.lawyer.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.adapter.BaseAdapter;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.event.MemoEvent;
import com.valleto.lawyer.bean.request.DeleteMemoRequest;
import com.valleto.lawyer.bean.request.QueryMemoListRequest;
import com.valleto.lawyer.bean.response.QueryMemoListResponse;
import com.valleto.lawyer.bean.response.memo.MemoContent;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.mail.utils.DialogUtil;
import com.valleto.lawyer.view.BaseRecyclerView;
import com.valleto.lawyer.view.pullrefresh.PullToRefreshView;
import com.valleto.util.LYunUtils;
import com.valleto.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MemoListActivity extends GlobalTitleBarActivity {

    private MemoListAdapter mMemoListAdapter;
    private List<MemoContent> data = new ArrayList<MemoContent>();
    private PullToRefreshView mPullToRefreshView;
    private BaseRecyclerView mRecyclerView;
    /**
     * Latest list request. loadData replaces it on every call, and each response compares its own
     * request against it.
     */
    private QueryMemoListRequest mRequest;
    /**
     * Page size and starting page sent in every list request. The first request asks for page 0,
     * and currentPage grows by one after each successful load while more pages are reported.
     */
    private int pageSize = 10;
    private int currentPage = 0;
    /**
     * Starts true and is flipped by the first loadData and never set back, so only the first load
     * shows the progress dialog.
     */
    private boolean showProgress = true;
    private ProgressDialog progress;
    private View search;
    private EditText searchEdit;
    private InputMethodManager imm;
    /**
     * Holds the most recent delete request; each deleteMemo call replaces it.
     */
    private DeleteMemoRequest memoRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo_list);
        // Registered here and unregistered in onDestroy, so onEvent receives the MemoEvent that
        // MemoDetalActivity posts after a save.
        EventBus.getDefault().register(this);
        if (!AppApplication.getInstance().getUserInfo().isLogined()) {
            ToastUtil.showTips(this, 2, "请先登录！");
            finish();
        }
        mTitleTitle.setText("备忘录");
        mTitleFunction.setText("");
        mTitleFunction.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.project_add_icon, 0);

        initView();

        loadData();
    }

    /**
     * Hides the keyboard through the given view's window token. It acts only when the window's
     * soft input mode is not SOFT_INPUT_STATE_HIDDEN and some view holds focus.
     */
    private void hideSoftKeyboard(View v) {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
    }

    /**
     * Clears data and returns to page 0. Any fresh load must call it first; otherwise new results
     * would be appended after the old ones and currentPage would point past them.
     */
    private void resetList(){
        data.clear();
        currentPage = 0;
        mMemoListAdapter.notifyDataSetChanged();
    }

    protected void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        search = findViewById(R.id.search_ll);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideSoftKeyboard(v);
                }
            }
        });
        // Each edit clears the list before the text changes and requests page 0 with the new text
        // afterwards, so typing sends one request per keystroke.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                resetList();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loadData();
            }
        });
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_view);
        mRecyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // A zero delay still runs loadData on a later turn of the main looper, after the
                // refresh callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 0);
            }
        });
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-down reloads from page 0, while the footer pull keeps the list and
                        // requests currentPage.
                        resetList();
                        loadData();
                    }
                }, 0);
            }
        });

        mMemoListAdapter = new MemoListAdapter(this, data);
        mRecyclerView.setAdapter(mMemoListAdapter);
        mRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View v, int postion, long id) {
                // The memoId extra puts MemoDetalActivity into update mode.
                MemoContent mContent = data.get(postion);
                Intent mIntent = new Intent(MemoListActivity.this, MemoDetalActivity.class);
                mIntent.putExtra("memoId", mContent.getId());
                startActivity(mIntent);
            }
        });
        mRecyclerView.setOnItemLongClickListener(new BaseRecyclerView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView parent, View v, final int postion, long id) {
                DialogUtil.showConfirmDialog(MemoListActivity.this, "确认删除？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // postion is looked up in data when the user confirms, not when the row
                        // was long-pressed.
                        deleteMemo(data.get(postion));
                    }
                });
            }
        });
        initProgress();
    }

    /**
     * Must run before loadData, whose first call shows this dialog. Touches outside do not close
     * it, but it can still be cancelled, for example with the back key.
     */
    private void initProgress() {
        progress = new ProgressDialog(this);
        progress.setCanceledOnTouchOutside(false);
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        progress.setMessage(getString(R.string.pull_to_refresh_footer_refreshing_label));
    }

    /**
     * Requests page currentPage, pageSize memos long, filtered by the search text sent as the
     * title. An empty search box sends an empty title. Only the answer to the latest request is
     * shown.
     */
    private void loadData() {
        if (showProgress) {
            progress.show();
            showProgress = !showProgress;
        }
        // A fresh request object on every call gives each response a distinct identity to compare
        // against mRequest.
        mRequest = new QueryMemoListRequest();
        final QueryMemoListRequest request = mRequest;
        mRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());

        mRequest.setCurrentPage(currentPage);
        mRequest.setPageSize(pageSize);
        mRequest.setTitle(searchEdit.getText().toString());

        LYunAPIClient.getClient(this).post("https://memo-api.example:8444/api/query-memo-list.json", mRequest, new TypeToken<LYunAPIResult<QueryMemoListResponse>>() {
        }.getType(), new LYunAPIResponseHandler() {
            @Override
            protected void onSuccess(LYunAPIResult result) {
                // finishFresh runs before the staleness check, so even a dropped response ends the
                // dialog and both refresh animations.
                finishFresh();
                // a later request (new search text, reset list) replaces this one's answer
                if (request != mRequest) {
                    return;
                }
                if (result != null) {
                    if (result.getStatus() == 0) {
                        QueryMemoListResponse mQueryMemoListResponse = (QueryMemoListResponse) result.getContent();
                        if (mQueryMemoListResponse != null) {
                            if (mQueryMemoListResponse.getData() != null && mQueryMemoListResponse.getData().size() > 0) {
                                // Items are appended rather than replacing the list; an empty or
                                // null page adds nothing.
                                mMemoListAdapter.addAll(mQueryMemoListResponse.getData());
                                mMemoListAdapter.notifyDataSetChanged();
                            }
                        }
                        // For example, with totalPages 3, the loads of pages 0, 1 and 2 each
                        // advance currentPage and keep load-more on. The load of page 3 finds 3 >
                        // 3 false and turns load-more off. A null content also turns it off.
                        if (mQueryMemoListResponse != null && mQueryMemoListResponse.getTotalPages() > currentPage) {
                            currentPage++;
                            mPullToRefreshView.setLoadMoreEnable(true);
                        } else {
                            mPullToRefreshView.setLoadMoreEnable(false);
                        }
                    } else {
                        // A non-zero status shows the server's description and leaves currentPage
                        // unchanged.
                        ToastUtil.show(MemoListActivity.this, result.getDescribe());
                    }
                } else {
                    ToastUtil.show(MemoListActivity.this, "加载数据失败");
                }

                System.out.println(result);
            }

            @Override
            protected void onError(VolleyError error) {
                finishFresh();
                System.out.println(error);
            }
        });
    }

    /**
     * Deletes the memo by id on the server. On status 0 it removes that same object from data with
     * List.remove(Object), so equals decides the match, and redraws. Any other status shows a
     * failure toast, and a network error is only printed.
     */
    private void deleteMemo(final MemoContent memoContent) {
        this.memoRequest = new DeleteMemoRequest();
        memoRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
        memoRequest.setMemoId(memoContent.getId());
        LYunAPIClient.getClient(this).post("https://memo-api.example:8444/api/delete-memo.json", memoRequest, new LYunAPIResponseHandler() {
            @Override
            protected void onSuccess(LYunAPIResult result) {
                if(result.getStatus() == 0){
                    ToastUtil.show(MemoListActivity.this,"删除成功");
                    data.remove(memoContent);
                    mMemoListAdapter.notifyDataSetChanged();
                }else{
                    ToastUtil.show(MemoListActivity.this,"删除失败");
                }
            }

            @Override
            protected void onError(VolleyError error) {
                System.out.println(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each MemoEvent, which MemoDetalActivity posts after a successful
     * create or update. It reloads from page 0 so the changed memo shows.
     */
    public void onEvent(MemoEvent event) {
        resetList();
        loadData();
    }

    /**
     * Ends every loading indicator at once, whichever one started the load. Both the success and
     * error callbacks call it.
     */
    private void finishFresh() {
        progress.cancel();
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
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
        // Starts with no extras, so MemoDetalActivity stays in create mode.
        startActivity(new Intent(this, MemoDetalActivity.class));
    }


    /**
     * Built on the activity's data list. resetList and deleteMemo change data directly and then
     * notify the adapter, while loadData appends through addAll.
     */
    private class MemoListAdapter extends BaseAdapter<MemoContent, MemoListHolder> {
        public MemoListAdapter(Context context, List<MemoContent> data) {
            super(context, data);
        }

        @Override
        public MemoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.memo_list_item, parent, false);
            return new MemoListHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MemoListHolder holder, int position) {
            MemoContent memoContent = getItem(position);
            holder.title.setText(memoContent.getTitle());
            // Each memo's creation date is formatted by LYunUtils.formatDate2YMD, as on the detail
            // screen.
            holder.time.setText(LYunUtils.formatDate2YMD(memoContent.getCreateDate().getTime()));
        }
    }

    /**
     * Keeps the title and date views of one memo_list_item row, so binding does not call
     * findViewById again.
     */
    private class MemoListHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView time;

        public MemoListHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.memo_list_item_title);
            time = (TextView) itemView.findViewById(R.id.memo_list_item_time);
        }
    }


}
