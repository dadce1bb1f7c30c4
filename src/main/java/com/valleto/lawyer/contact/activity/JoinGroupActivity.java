/*
 * Loads the chat group named by the "groupId" extra through the chat SDK on a background task,
 * then shows its name and member count and sets up a single button. If the logged-in user is
 * already in the member list, the button opens the group chat. Otherwise it joins the group on a
 * second background task and opens the chat on success. Each background step is bracketed by the
 * progress dialog: shown before the task and dismissed in onPostExecute whatever the result. The
 * screen finishes itself once the chat is opened.
 */
package com.valleto.lawyer.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.easemob.activity.ChatActivity;
import com.valleto.easemob.util.AsyncTask;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.util.ToastUtil;

public class JoinGroupActivity extends GlobalTitleBarActivity {
    /**
     * Filled by the background load and read by initView on the main thread, only after the task
     * has finished.
     */
    private EMGroup group;
    private String groupId;

    @InjectView(R.id.join_group_name)
    TextView groupName;
    @InjectView(R.id.join_group_member)
    TextView groupMember;
    @InjectView(R.id.join_group_ok)
    Button joinGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);
        ButterKnife.inject(this);

        mTitleTitle.setVisibility(View.INVISIBLE);
        mTitleFunction.setVisibility(View.INVISIBLE);

        groupId = getIntent().getStringExtra("groupId");
        show();
        // The task returns 0 when the fetch succeeded and 1 when the SDK threw. The view is built
        // only on 0, and the dialog is dismissed either way.
        new AsyncTask<Integer, Object, Integer>() {

            @Override
            protected Integer doInBackground(Integer... params) {
                try {
                    group = EMGroupManager.getInstance().getGroupFromServer(groupId);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    return 1;
                }

                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                if (result == 0) {
                    initView();
                }
                dismiss();
            }

            @Override
            protected void onProgressUpdate(Object... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

    /**
     * Called only after a successful fetch, yet a null group still gets a load-failure tip instead
     * of details. Membership is tested by the logged-in user's name: with members [a, b], user b
     * gets the chat button and user c the join button.
     */
    private void initView() {
        if (group == null) {
            ToastUtil.showTips(getApplicationContext(), 2, "加载群组信息失败");
        } else {
            groupName.setText(group.getGroupName());
            // The count label is built from getMembers().size(), so a three-member group shows 3
            // inside the parenthesised label.
            groupMember.setText("(共" + group.getMembers().size() + "人)");

            if (group.getMembers().contains(AppApplication.getInstance().getUserInfo().getUserName())) {
                joinGroup.setText("开始聊天");
                joinGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches open ChatActivity in group mode with the same groupId and
                        // then finish, so pressing back in the chat does not return to this
                        // screen.
                        Intent intent = new Intent(getApplication(), ChatActivity.class);
                        intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                        intent.putExtra("groupId", groupId);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                joinGroup.setText("加入群组");
                joinGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show("正在加入...");
                        // The join task uses the same 0/1 convention. Any Exception from joinGroup
                        // counts as failure, which keeps the user on this screen with a tip.
                        new AsyncTask<Integer, Object, Integer>() {

                            @Override
                            protected Integer doInBackground(Integer... params) {
                                try {
                                    EMGroupManager.getInstance().joinGroup(groupId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return 1;
                                }

                                return 0;
                            }

                            @Override
                            protected void onPostExecute(Integer result) {
                                super.onPostExecute(result);
                                if (result == 0) {
                                    ToastUtil.showTips(getApplicationContext(), 0, "加入成功");
                                    Intent intent = new Intent(getApplication(), ChatActivity.class);
                                    intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                                    intent.putExtra("groupId", groupId);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    ToastUtil.showTips(getApplicationContext(), 2, "加入失败");
                                }
                                // Dismiss runs after either branch, so the dialog closes even
                                // after finish has been called.
                                dismiss();
                            }

                            @Override
                            protected void onProgressUpdate(Object... values) {
                                super.onProgressUpdate(values);
                            }
                        }.execute();
                    }
                });
            }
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
}
