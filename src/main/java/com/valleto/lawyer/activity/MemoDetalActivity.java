/*
 * Shows one memo in an editor and saves it, either as a new memo or as an update to an existing
 * one. The launching intent decides the mode. A memoId extra switches to update mode and triggers
 * loadData, which fills the text and date from the server. Without that extra, the date view is
 * hidden and the editor starts empty. The title-bar function button checks the text and calls
 * saveData or upData; both post a MemoEvent on success before closing, so the memo list reloads.
 */
package com.valleto.lawyer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.event.MemoEvent;
import com.valleto.lawyer.bean.request.QueryMemoDetalRequest;
import com.valleto.lawyer.bean.request.SaveMemoRequest;
import com.valleto.lawyer.bean.request.UpdateMemoRequest;
import com.valleto.lawyer.bean.response.QueryMemoDetalResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.LYunUtils;

import de.greenrobot.event.EventBus;

public class MemoDetalActivity extends GlobalTitleBarActivity {

    private TextView mMemoTime;
    private EditText mContent;
    /**
     * True for a new memo and false once the intent carries a memoId. It also stays true when the
     * intent has no extras at all, so a plain start opens create mode.
     */
    private boolean needBuild = true;
    /**
     * Id of the memo being edited. It is set from the extras and again from the server's answer in
     * loadData, and upData sends it. Create mode never reads it.
     */
    private int memoId;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo_detal);

        mTitleTitle.setText("");
        mTitleFunction.setText("保存");

        // getBundlesValue must run before initView, because initView branches on the needBuild
        // value it sets.
        getBundlesValue();
        initView();
    }

    private void getBundlesValue() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey("memoId")) {
                memoId = mBundle.getInt("memoId");
                needBuild = false;
            } else {
                needBuild = true;
            }
        }
    }

    protected void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mMemoTime = (TextView) findViewById(R.id.memo_detal_time_tv);
        mContent = (EditText) findViewById(R.id.memo_detal_context);

        // Create mode has no stored date to show, so the date row is hidden; update mode fetches
        // the memo instead.
        if (needBuild) {
            mMemoTime.setVisibility(View.GONE);
        } else {
            loadData();
        }
    }

    /**
     * Fetches the memo by id for the logged-in user and fills the editor. Status 0 means success;
     * any other status shows the server's description as a toast. A network failure closes the
     * screen.
     */
    private void loadData() {
        show();
        QueryMemoDetalRequest mQueryMemoDetalRequest = new QueryMemoDetalRequest();
        mQueryMemoDetalRequest.setMemoId(memoId);
        mQueryMemoDetalRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
        LYunAPIClient.getClient(this).post("https://memo-api.example:8444/api/query-memo-detail.json", mQueryMemoDetalRequest, new TypeToken<LYunAPIResult<QueryMemoDetalResponse>>() {
        }.getType(), new LYunAPIResponseHandler() {
            @Override
            protected void onSuccess(LYunAPIResult result) {
                // dismiss() comes first in each callback, so the show() started at the top is
                // ended on every path.
                dismiss();
                if (result != null) {
                    if (result.getStatus() == 0) {
                        QueryMemoDetalResponse mDetal = (QueryMemoDetalResponse) result.getContent();
                        // The id from the response replaces the one from the intent, so a later
                        // upData targets the memo the server returned.
                        memoId = mDetal.getId();
                        mContent.setText(mDetal.getContent());
                        // The creation date is converted to milliseconds and formatted by
                        // LYunUtils.formatDate2YMD for the date row.
                        mMemoTime.setText(LYunUtils.formatDate2YMD(mDetal.getCreateDate().getTime()));
                    } else {
                        toast(result.getDescribe(), 2);
                    }
                } else {
                    toast("加载数据失败", 2);
                }
            }

            @Override
            protected void onError(VolleyError error) {
                dismiss();
                // an empty editor must not be saved over the stored memo
                finish();
            }
        });
    }

    /**
     * Sends the editor text as a new memo under the current user's name, with no memo id. Only
     * onFunctionClick calls it, and only in create mode with non-empty text.
     */
    private void saveData() {
        show();
        SaveMemoRequest mRequest = new SaveMemoRequest();

        mRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
        String title;
        // The title is cut from the content. Text longer than 8 characters keeps its first 7, so a
        // 12-character memo gets a 7-character title. Text of 8 characters or fewer is kept whole,
        // so an 8-character memo gets all 8.
        if (mContent.getText().length() > 8) {
            title = mContent.getText().toString().substring(0, 7);
        } else {
            title = mContent.getText().toString();
        }

        mRequest.setTitle(title);
        mRequest.setContent(mContent.getText().toString());

        LYunAPIClient.getClient(this).post("https://memo-api.example:8444/api/write-memo.json", mRequest, new TypeToken<LYunAPIResult>() {
        }.getType(), new LYunAPIResponseHandler() {
            @Override
            protected void onSuccess(LYunAPIResult result) {
                dismiss();
                if (result != null) {
                    if (result.getStatus() == 0) {
                        toast("保存数据成功", 3);
                        // MemoListActivity listens for MemoEvent and reloads its list from page 0,
                        // so posting before finish() makes the new memo appear once this screen
                        // closes.
                        EventBus.getDefault().post(new MemoEvent());
                        finish();
                    } else {
                        toast(result.getDescribe(), 2);
                    }
                } else {
                    toast("保存数据失败", 2);
                }
            }

            @Override
            protected void onError(VolleyError error) {
                // A network failure keeps the screen open with the text intact, so the user can
                // press save again.
                dismiss();
                toast("连接网络失败", 2);
            }
        });
    }

    /**
     * Uses the same request shape and callbacks as saveData, plus memoId, so the server changes
     * the existing memo. The title follows the same 7/8-character rule.
     */
    private void upData() {
        show();
        UpdateMemoRequest mUpdateMemoRequest = new UpdateMemoRequest();
        mUpdateMemoRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());

        String title;
        if (mContent.getText().length() > 8) {
            title = mContent.getText().toString().substring(0, 7);
        } else {
            title = mContent.getText().toString();
        }

        mUpdateMemoRequest.setTitle(title);
        mUpdateMemoRequest.setContent(mContent.getText().toString());
        mUpdateMemoRequest.setMemoId(memoId);

        LYunAPIClient.getClient(this).post("https://memo-api.example:8444/api/update-memo.json", mUpdateMemoRequest, new TypeToken<LYunAPIResult>() {
        }.getType(), new LYunAPIResponseHandler() {
            @Override
            protected void onSuccess(LYunAPIResult result) {
                dismiss();
                if (result != null) {
                    if (result.getStatus() == 0) {
                        toast("保存数据成功", 3);
                        EventBus.getDefault().post(new MemoEvent());
                        finish();
                    } else {
                        toast(result.getDescribe(), 2);
                    }
                } else {
                    toast("保存数据失败", 2);
                }
            }

            @Override
            protected void onError(VolleyError error) {
                dismiss();
                toast("连接网络失败", 2);
            }
        });
    }

    /**
     * The title-bar back button closes without saving, so unsaved edits are dropped.
     */
    @Override
    protected void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onTitleClick(View view) {

    }

    /**
     * Save button handler. Blank text only shows a toast and sends nothing; otherwise needBuild
     * picks create or update. Text of only spaces counts as non-empty, because TextUtils.isEmpty
     * checks length only.
     */
    @Override
    protected void onFunctionClick(View view) {
        if (!TextUtils.isEmpty(mContent.getText().toString())) {
            if (needBuild) {
                saveData();
            } else {
                upData();
            }
        } else {
            toast("内容不能为空", 1);
        }
    }


    /**
     * Passes every key to the superclass unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
