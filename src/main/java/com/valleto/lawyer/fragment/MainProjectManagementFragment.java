/*
 * Shows the current user's cases as a paged list that grows when the user pulls at the end.
 * prepData builds a fresh request from currentPage, pageSize and the search text, and its handler
 * drops any response whose request has since been replaced. The first page's response creates a
 * Paging object from the total page count, and later pull-ups use it to choose the next page.
 * Editing the search text, returning from a case detail and a login broadcast each clear the list
 * and reload it from page 0.
 */
package com.valleto.lawyer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.fragment.BaseFragment;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.ProjectManagementDetalActivity;
import com.valleto.lawyer.adapter.MainProjectManagerAdapter;
import com.valleto.lawyer.bean.request.QueryCaseListRequest;
import com.valleto.lawyer.bean.response.Projectcase.ProjectCaseContent;
import com.valleto.lawyer.bean.response.QueryCaseListResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.Paging;
import com.valleto.util.ToastUtil;
import com.valleto.widget.refresh.PullToRefreshBase;
import com.valleto.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MainProjectManagementFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Replaced by a new object on each prepData call. The handler compares its own request with
     * this field by identity to detect stale responses.
     */
    private QueryCaseListRequest mRequest = new QueryCaseListRequest();

    private View search;
    private EditText searchEdit;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mProjectList;
    private List<ProjectCaseContent> mProjectData;
    private MainProjectManagerAdapter managerAdapter;
    private Paging mPaging;

    /**
     * currentPage starts at 0 and moves ahead only when a pull-up takes the next page from
     * mPaging. resetList returns it to 0.
     */
    private int currentPage = 0;
    private int pageSize = 20;
    private InputMethodManager imm;

    private UnLoginReceiver mUnLoginReceiver;
    private LoginReceiver mLoginReceiver;

    public static MainProjectManagementFragment newInstance() {
        MainProjectManagementFragment fragment = new MainProjectManagementFragment();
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
        return inflater.inflate(R.layout.fragment_project_management, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (managerAdapter != null) {
            managerAdapter.notifyDataSetChanged();
        }
    }

    private void initView(View view) {

        imm = (InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        search = view.findViewById(R.id.search_ll);
        searchEdit = (EditText) view.findViewById(R.id.search_edit);

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    hideSoftKeyboard();
                }
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.project_list);
        mProjectList = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // Only the end-of-list pull is enabled, and it loads the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mProjectData = new ArrayList<>();
        managerAdapter = new MainProjectManagerAdapter(getActivity(), mProjectData);
        mProjectList.setAdapter(managerAdapter);
        mProjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row id is used as the index into mProjectData, so the adapter's item ids
                // must equal list positions.
                int select = (int) id;
                Intent intent = new Intent(getActivity(), ProjectManagementDetalActivity.class);
                intent.putExtra("caseId", mProjectData.get(select).getId());
                intent.putExtra("title", mProjectData.get(select).getTitle());
                // Sent as a boolean that is true only when status equals 1.
                intent.putExtra("status", mProjectData.get(select).status == 1);
                // Request code 1 is what onActivityResult checks to reload the list.
                MainProjectManagementFragment.this.startActivityForResult(intent, 1);
            }
        });
        prepData();
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit clears the list before the text changes. afterTextChanged then
                // requests page 0 with the new text. Typing quickly sends one request per
                // keystroke, and only the last one's answer is kept.
                resetList();
            }

            @Override
            public void afterTextChanged(Editable s) {
                prepData();
            }
        });
        mLoginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valleto.intent.action.LOGIN");
        // Registered on currentActivity with each view. onDestroyView must unregister it from the
        // same activity.
        currentActivity.registerReceiver(mLoginReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLoginReceiver != null) {
            currentActivity.unregisterReceiver(mLoginReceiver);
        }

    }

    /**
     * mPaging is dropped, so the next first page's response brings the page total of the new
     * search or reload.
     */
    private void resetList() {
        mProjectData.clear();
        currentPage = 0;
        mPaging = null;
        managerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //更新数据的请求
        switch (requestCode) {
            // resultCode is ignored, so any return from the detail screen reloads from page 0.
            case 1:
                resetList();
                prepData();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    void hideSoftKeyboard() {
        // The keyboard is hidden only when the window's input mode is not already state-hidden and
        // some view has focus. The window token comes from currentView.
        if (currentActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (currentActivity.getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(currentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void prepData() {
        // A new object, rather than an updated one, is what lets older handlers see that they are
        // stale.
        mRequest = new QueryCaseListRequest();
        final QueryCaseListRequest request = mRequest;
        mRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
        mRequest.setCurrentPage(currentPage);
        mRequest.setPageSize(pageSize);
        mRequest.setSearchTitle(searchEdit.getText().toString());
        LYunAPIClient.getClient(getActivity()).post("https://lawyer-api.example:8444/api/query-userCase-list.json",
                mRequest, new TypeToken<LYunAPIResult<QueryCaseListResponse>>() {
                }.getType(), new LYunAPIResponseHandler() {
                    @Override
                    protected void onSuccess(LYunAPIResult result) {
                        // The refresh indicator is stopped before the stale check, so it also ends
                        // for a discarded response.
                        mPullToRefreshListView.onRefreshComplete();
                        // a later request (new search text, reset list) replaces this one's answer
                        if (request != mRequest) {
                            return;
                        }
                        // A non-null result with a non-zero status adds nothing and shows no
                        // message. Only a null result shows the failure toast.
                        if (result != null) {
                            if (result.getStatus() == 0) {
                                QueryCaseListResponse content = (QueryCaseListResponse) result.getContent();
                                // Pages are appended in the order their responses arrive.
                                mProjectData.addAll(content.getData());
                                managerAdapter.notifyDataSetChanged();
                                // Paging is created from the first page's response, after each reset.
                                if (mPaging == null) {
                                    mPaging = new Paging(content.getTotalPages());
                                }
                                // Called for every accepted page, the first one included.
                                mPaging.pagingFinish();
                            }

                        } else {
                            ToastUtil.show(getActivity(), "加载数据失败");
                        }
                    }

                    @Override
                    protected void onError(VolleyError error) {
                        // Errors leave the list unchanged and show no message.
                        mPullToRefreshListView.onRefreshComplete();
                        System.out.println(error);
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A null mPaging means no first page has arrived since the last reset. The pull indicator
        // is then stopped by a posted call and nothing is loaded.
        if (mPaging == null) {
            refreshView.post(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
            return;
        }
        if (mPaging.isPullLoad()) {
            // The next page number comes from Paging, and prepData sends it.
            currentPage = mPaging.getCurrentPage();
            prepData();
        } else {
            // With no further page, the user sees a notice and the indicator is stopped by a
            // posted call.
            ToastUtil.showTips(application, 1, "没有更多内容");
            refreshView.post(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        }

    }


    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On login the list is cleared and reloaded for the current user.
            if (intent.getAction().equals("com.valleto.intent.action.LOGIN")) {
                resetList();
                prepData();
            }
        }
    }

    public class UnLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On logout the list is only cleared. No new request is made.
            if (intent.getAction().equals("com.valleto.intent.action.LOGOUT")) {

                System.out.println("unlogin++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                resetList();
            }
        }
    }
}
