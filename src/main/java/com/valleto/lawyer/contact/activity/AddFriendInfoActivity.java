/*
 * Sends a friend request with a typed reason to the user named by the "userName" intent extra.
 * onCreate binds mReason and reads that extra. Tapping the title bar's function button posts the
 * signed-in user's name, the target name and the reason, and mAddFriendHandler handles the reply.
 * Only a status of 0 also adds the contact through EMContactManager and closes the screen.
 */
package com.valleto.lawyer.contact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.contact.bean.request.AddFriendRequest;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.ToastUtil;

/**
 * 发送好友请求
 *
 */
public class AddFriendInfoActivity extends GlobalTitleBarActivity{

	@InjectView(R.id.add_friend_info_reason)
	EditText mReason;
	
	/**
	 * Replaced in onCreate by the "userName" extra, which is null when the caller did not supply
	 * it.
	 */
	private String userName = "";
	
	private LYunAPIResponseHandler mAddFriendHandler = new LYunAPIResponseHandler(){
		@Override
		protected void onSuccess(LYunAPIResult result) {
			
			// Any other status shows the server's describe text and leaves the screen open for
			// another try.
			if(result.getStatus() == 0){
				ToastUtil.showTips(getApplicationContext(), 0, "好友请求发送成功");
				
				try {
					// The reason is read from the field again when the reply arrives. A failure
					// here only shows a retry tip, and the screen still closes because the server
					// request already succeeded.
					EMContactManager.getInstance().addContact(userName, mReason.getText().toString());
				} catch (EaseMobException e) {					
					e.printStackTrace();
					ToastUtil.showTips(getApplicationContext(), 2, "添加好友失败，请重试。");
				}
				
				AddFriendInfoActivity.this.finish();
			}else{
				ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());
			}
		}

		@Override
		protected void onError(VolleyError error) {
			
		}};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_add_friend_info);
		ButterKnife.inject(this);
		
		setTitleWhiteTheme();		
		mTitleTitle.setText("加为好友");
		mTitleFunction.setText("发送");
				
		userName = getIntent().getStringExtra("userName");
		
	}
	
	@Override
	protected void onBackClick(View view) {
		AddFriendInfoActivity.this.finish();
	}

	@Override
	protected void onTitleClick(View view) {
		
	}

	@Override
	protected void onFunctionClick(View view) {		
		try {
			AddFriendRequest request = new AddFriendRequest();
			request.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
			request.setContactUserName(userName);
			request.setRemark(mReason.getText().toString());
			
			// Any exception thrown while building or posting the request is caught below and shown
			// as a retry tip instead of leaving the screen.
			LYunAPIClient.getClient(this).post("https://api.service.example:8444/api/send-friend-request.json", request, mAddFriendHandler);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showTips(AddFriendInfoActivity.this, 2, "添加好友失败，请重试。");
		}
	}
}
