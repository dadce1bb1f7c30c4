/*
 * Shows settings for the contact named by the "userName" extra: a star switch and a delete-friend
 * button. The switch is seeded from the local contacts database, and each toggle posts a star
 * request whose success refreshes the app's contact cache. Deleting removes the contact from the
 * chat SDK first, then posts a server request. Only a status-0 reply to that request deletes the
 * local row and finishes with RESULT_OK.
 */
package com.valleto.lawyer.contact.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.easemob.db.ContactsDao;
import com.valleto.easemob.domain.LYunContacts;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.contact.bean.request.DelFriendsRequest;
import com.valleto.lawyer.contact.bean.request.StarFriendsRequest;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.ToastUtil;
import com.valleto.widget.SwitchButton;

public class FriendsSettingActivity extends GlobalTitleBarActivity {
    @InjectView(R.id.friends_settings_star)
    SwitchButton mStar;
    @InjectView(R.id.friends_settings_del)
    Button mDel;
    /**
     * Contact's user name from the intent. The star request, the SDK delete, the server delete and
     * the local row removal all use it.
     */
    private String userName;

    /**
     * Star reply: status 0 reloads contacts through AppApplication with argument 0, and any other
     * status shows the server's description as a tip. A network error does nothing.
     */
    private LYunAPIResponseHandler mStarFriendsHandler = new LYunAPIResponseHandler() {

        @Override
        protected void onSuccess(LYunAPIResult result) {
            if (result.getStatus() == 0) {
                AppApplication.getInstance().updateLYunContacts(0);
            } else {
                ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());
            }
        }

        @Override
        protected void onError(VolleyError error) {

        }
    };

    /**
     * Dismisses the dialog and re-enables the button before the status check, so every reply, good
     * or bad, leaves the screen usable. Status 0 drops the local row and returns RESULT_OK to the
     * caller.
     */
    private LYunAPIResponseHandler mDelFriendsHandler = new LYunAPIResponseHandler() {

        @Override
        protected void onSuccess(LYunAPIResult result) {
            dismiss();
            mDel.setEnabled(true);
            if (result.getStatus() == 0) {
                new ContactsDao(getApplicationContext()).deleteContact(userName);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());
            }
        }

        @Override
        protected void onError(VolleyError error) {
            dismiss();
            mDel.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_settings);
        ButterKnife.inject(this);
        setTitleWhiteTheme();
        mTitleTitle.setText("好友设置");
        mTitleFunction.setVisibility(View.INVISIBLE);

        userName = getIntent().getStringExtra("userName");
        LYunContacts contact = new ContactsDao(this).getContact(userName);
        // State 1 in the stored contact means starred. The listener is attached only after this
        // line, so seeding the switch does not post a request.
        mStar.setChecked(contact.getFriStartState() == 1);
        mStar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any star request still pending under this activity's class tag is cancelled
                // first. Quick on, off, on toggles therefore leave only the last request, the one
                // with state 1.
                LYunAPIClient.getClient(getApplicationContext()).cancle(FriendsSettingActivity.class);
                StarFriendsRequest request = new StarFriendsRequest();
                request.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
                request.setContactUserName(userName);

                if (isChecked) {
                    request.setFriStartState(1);
                } else {
                    request.setFriStartState(0);
                }

                LYunAPIClient.getClient(getApplicationContext()).
                        post("https://api.example:8444/api/add-startFriend.json", request, mStarFriendsHandler, FriendsSettingActivity.class);
            }
        });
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

    /**
     * The dialog is shown and the button disabled before the SDK call, so a second tap cannot
     * start another delete while this one runs.
     */
    @OnClick({R.id.friends_settings_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.friends_settings_del:
                // 删除好友
                try {
                    show("正在删除好友");
                    mDel.setEnabled(false);
                    // If the SDK removal throws, the server request is never sent. The catch then
                    // dismisses the dialog, re-enables the button and shows a failure tip.
                    EMContactManager.getInstance().deleteContact(userName);

                    // 删除服务器绑定
                    DelFriendsRequest request = new DelFriendsRequest();
                    request.setContactUserName(userName);
                    request.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
                    // Unlike the star request, this post carries no class tag. Its reply goes to
                    // mDelFriendsHandler.
                    LYunAPIClient.getClient(this).post("https://api.example:8444/api/del-friend.json", request, mDelFriendsHandler);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    dismiss();
                    mDel.setEnabled(true);
                    ToastUtil.showTips(getApplicationContext(), 0, "删除好友失败");
                }
                break;

            default:
                break;
        }
    }
}
