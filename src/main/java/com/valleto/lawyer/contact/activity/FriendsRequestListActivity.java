/*
 * Shows pending friend requests in a swipe-menu list and handles each one. onCreate binds the list
 * and attaches the adapter, gives every row a single red delete button, opens the requester's
 * detail screen on a row tap, then asks the server for page 0 while showing a loading message.
 * Each network callback calls dismiss() first, so the loading message ends on success and on error
 * alike. Deleting posts the record id, refuses the chat invitation and removes the row. The accept
 * handler saves the requester as a local contact, accepts the invitation and opens a chat.
 */
package com.valleto.lawyer.contact.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.easemob.activity.ChatActivity;
import com.valleto.easemob.db.ContactsDao;
import com.valleto.easemob.db.LYunLawyerDao;
import com.valleto.easemob.domain.LYunContacts;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIPage;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.LawyerInfoDetailActivity;
import com.valleto.lawyer.contact.adapter.FriendsRequestListAdapter;
import com.valleto.lawyer.contact.bean.request.FriendsRequestDeleteRequest;
import com.valleto.lawyer.contact.bean.request.FriendsRequestListRequest;
import com.valleto.lawyer.contact.bean.response.RequestFriendsListResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.Dimension;
import com.valleto.util.ToastUtil;
import com.valleto.widget.swipemenu.SwipeMenu;
import com.valleto.widget.swipemenu.SwipeMenuCreator;
import com.valleto.widget.swipemenu.SwipeMenuItem;
import com.valleto.widget.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendsRequestListActivity extends GlobalTitleBarActivity{
	
	@InjectView(R.id.friends_request_list)
	SwipeMenuListView mFriendsRequestList;
	
	/**
	 * Holds the request rows in display order; positions passed by the list's callbacks index into
	 * it.
	 */
	private FriendsRequestListAdapter mAdapter;
	/**
	 * Index of the row the accept handler reads from and then removes; it must still point at the
	 * same row when the reply arrives.
	 */
	private int mCurrentAcceptPosition;
	private Map<String,String> reasons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_friends_request_list);
		ButterKnife.inject(this);
		
		setTitleWhiteTheme();
		mTitleFunction.setVisibility(View.INVISIBLE);
		mTitleTitle.setText("好友请求");

		mAdapter = new FriendsRequestListAdapter(this);
		mFriendsRequestList.setAdapter(mAdapter);
		
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Runs for each row's menu; the single item added here becomes index 0, which the menu
			// click listener maps to deletion.
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						FriendsRequestListActivity.this);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(255, 51, 83)));
				// set item width
				deleteItem.setWidth(Dimension.dp2px(FriendsRequestListActivity.this, 80));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		mFriendsRequestList.setMenuCreator(creator);
		
		// step 2. listener item click event
		mFriendsRequestList
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
						// Index 0 is the only item the creator adds, so any other index is
						// ignored.
						switch (index) {
						case 0:
							deleteRecorder(position);
							break;
						}
						return false;
					}
				});
		
		mFriendsRequestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
								
				Intent intent = new Intent();
				// The detail screen receives the requester's name, the request remark as "reason"
				// and a true "friendsRequest" flag.
				intent.putExtra("userName",mAdapter.getItem(position).getContactUserName());
				intent.putExtra("friendsRequest",true);
				intent.putExtra("reason", mAdapter.getItem(position).getRemark());
				intent.setClass(getApplicationContext(), LawyerInfoDetailActivity.class);
				startActivity(intent);
			}
		});
		
		//获取待处理好友请求列表
		getFriendsRequestList(0);
		
		show("正在请求数据...");
	}
	
	//删除好友请求记录
	private void deleteRecorder(final int position){
		show("正在删除...");
		FriendsRequestDeleteRequest friendsRequestDeleteRequest = new FriendsRequestDeleteRequest();
		friendsRequestDeleteRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
		final RequestFriendsListResponse response= mAdapter.getItem(position);
		friendsRequestDeleteRequest.setId(response.getId());
		LYunAPIClient.getClient(this).post("https://api.service.example:8444/api/app-del-contactinfo.json", friendsRequestDeleteRequest, new LYunAPIResponseHandler(){

			@Override
			protected void onSuccess(LYunAPIResult result) {
				dismiss();
				if(result.getStatus() == 0){
					ToastUtil.showTips(getApplicationContext(),0,"删除成功");
					try {
						// A failed refusal is only logged; the row is still removed because the
						// server record is already deleted.
						EMChatManager.getInstance().refuseInvitation(response.getContactUserName());
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
					
					if(mAdapter != null){
						mAdapter.removeData(position);
						mAdapter.notifyDataSetChanged();
					}
				}else{
					ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());					
				}
			}

			@Override
			protected void onError(VolleyError error) {
				dismiss();
			}});
	}
	
	private LYunAPIResponseHandler mRequestFriendsListHandler = new LYunAPIResponseHandler(){

		@Override
		protected void onSuccess(LYunAPIResult result) {	
			
			dismiss();
			
			if(result.getStatus() == 0){
				// The unchecked cast works because getFriendsRequestList passes a TypeToken that
				// makes the parser build a page of RequestFriendsListResponse.
				LYunAPIPage<RequestFriendsListResponse> page = (LYunAPIPage<RequestFriendsListResponse>) result.getContent();
				List<RequestFriendsListResponse> datas = page.getData();
				List<RequestFriendsListResponse> newdatas = new ArrayList<RequestFriendsListResponse>();
				new LYunLawyerDao(getApplicationContext());
				// Inserting each item at index 0 reverses the server order. Server rows A, B, C
				// become C, B, A, so the last returned request is shown first.
				for(RequestFriendsListResponse data : datas){
					newdatas.add(0, data);
				}
				
				mAdapter.setDatas(newdatas);
				mAdapter.notifyDataSetChanged();
			}else{				
				// On a non-zero status the current rows are left unchanged and only the server's
				// describe text is shown.
				ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());	
			}
		}

		@Override
		protected void onError(VolleyError error) {
			dismiss();
		}
	};
	
	//接受好友请求后保存联系人并进入聊天
	private LYunAPIResponseHandler mAcceptOrRefuseFriendsRequestHandler = new LYunAPIResponseHandler(){

		@Override
		protected void onSuccess(LYunAPIResult result) {
			
			dismiss();
			
			if(result.getStatus() == 0){
				// Builds the local contact from the accepted row while it is still in the adapter.
				// Every getItem call here uses mCurrentAcceptPosition, so the row is removed only
				// at the end.
				LYunContacts contacts = new LYunContacts();
				contacts.setAdept(mAdapter.getItem(mCurrentAcceptPosition).getAdept());
				contacts.setFriReqState(2);
				contacts.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
				contacts.setContactUserName(mAdapter.getItem(mCurrentAcceptPosition).getContactUserName());
				contacts.setPicture(mAdapter.getItem(mCurrentAcceptPosition).getPicture());
				contacts.setContactRealName(mAdapter.getItem(mCurrentAcceptPosition).getContactRealName());
				// Concatenating with an empty string gives the type's string form, e.g. 1 becomes
				// "1".
				contacts.setContactUserType("" + mAdapter.getItem(mCurrentAcceptPosition).getContactUserType());
				contacts.setFriStartState(0);
				new ContactsDao(getApplicationContext()).saveContact(contacts);
				
				startActivity(new Intent(getApplication(), ChatActivity.class)
						.putExtra("userId", mAdapter.getItem(mCurrentAcceptPosition).getContactUserName())
						.putExtra("addFriends", true));
				AppApplication.getInstance().updateLYunContacts(0);
				try {
					// A failed acceptance is only logged; the contact is already saved and the
					// chat already started.
					EMChatManager.getInstance().acceptInvitation(contacts.getContactUserName());
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
				
				// Removing last keeps mCurrentAcceptPosition pointing at the accepted row for all
				// of the reads above.
				mAdapter.removeData(mCurrentAcceptPosition);
				mAdapter.notifyDataSetChanged();
			}else{
				ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());
			}
		}

		@Override
		protected void onError(VolleyError error) {
			dismiss();
		}
	};
	
	/**
	 * 获取待处理的好友请求列表
	 * @param page
	 */
	private void getFriendsRequestList(int page){
		FriendsRequestListRequest friendsRequestListRequest = new FriendsRequestListRequest();
		friendsRequestListRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
		friendsRequestListRequest.setCurrentPage(page);
		// The TypeToken carries the full generic result type, so the content is parsed as a page
		// of requests, which mRequestFriendsListHandler then casts.
		LYunAPIClient.getClient(this).post("https://api.service.example:8444/api/app-query-allContactList.json", friendsRequestListRequest, 
				new TypeToken<LYunAPIResult<LYunAPIPage<RequestFriendsListResponse>>>(){}.getType(), mRequestFriendsListHandler);
	}
	
	@Override
	protected void onBackClick(View view) {
		// Dismisses before finishing, so a loading message from a still-pending request closes
		// along with the screen.
		dismiss();
		finish();
	}

	@Override
	protected void onTitleClick(View view) {
		
	}

	@Override
	protected void onFunctionClick(View view) {

	}
}
