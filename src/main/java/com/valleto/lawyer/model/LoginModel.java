/*
 * Runs the app's multi-step sign-in chain and reports progress to a caller-supplied Handler. A
 * password login, or a third-party login that first trades an open id for credentials, posts to
 * the login API. On success it signs into the EaseMob chat server, caches chat contacts, groups
 * and blacklist, then pages through the server contact list into a local database. It then
 * refreshes user data and finally copies the login response into the global user info. Each step
 * starts the next from its async callback, and any failure ends the chain through onLoginError, so
 * steps never run in parallel.
 */
package com.valleto.lawyer.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.google.gson.reflect.TypeToken;
import com.valleto.easemob.db.ContactsDao;
import com.valleto.easemob.db.UserDao;
import com.valleto.easemob.domain.LYunContacts;
import com.valleto.easemob.domain.User;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIPage;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.request.LYunContactsRequest;
import com.valleto.lawyer.bean.request.LoginRequest;
import com.valleto.lawyer.bean.request.QueryTranslatorFreeTimeRequest;
import com.valleto.lawyer.bean.request.ThirdPartyLoginRequest;
import com.valleto.lawyer.bean.response.LoginResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.ACache;
import com.valleto.util.MD5Util;
import com.valleto.util.PreferencesUtils;
import com.valleto.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginModel {

	private Context context;
	/**
	 * Holds the MD5-hashed password (or the one returned by third-party login), not the plain
	 * text; it is reused for chat login and stored on success.
	 */
	private String password;
	private String userName;
	private LoginEventListener listener;
	/**
	 * Set only when the password login returns status 0; onLoginSuccess reads it, so that method
	 * must run only after a successful password login.
	 */
	private LoginResponse loginResponse;
	
	/**
	 * Uses the application context, so the model keeps no reference to an Activity.
	 */
	public LoginModel(LoginEventListener listener) {
		this.context = AppApplication.getInstance();
		this.listener = listener;
	}
	/**
	 * 通过用户名和密码登录
	 * @param phone
	 * @param password
	 */
	public void loginWithPassword(String phone,String password){
		// Hashes here so every path reaches the server and chat login with the same hashed form.
		loginWithEncryptionedPassword(phone, MD5Util.getStringMD5(password));
	}
	/**
	 * 通过用户名和加密后的密码登录
	 * @param phone
	 * @param password
	 */
	public void loginWithEncryptionedPassword(final String phone,final String password){
		// Kept in fields because later callbacks (contact paging, user refresh, success) read them
		// rather than their own parameters.
		this.userName = phone;
		this.password = password;
		onMessage("正在登录...");
		LoginRequest request = new LoginRequest();
		request.setUserName(phone);
		request.setPassword(password);
		request.setUserType(1);
		LYunAPIClient.getClient(context).post("https://api.service.example:8444/api/app-login-service.json",
				request,new TypeToken<LYunAPIResult<LoginResponse>>(){}.getType(),
				new LYunAPIResponseHandler() {
					protected void onSuccess(LYunAPIResult result) {
						// Status 0 continues the chain; 5 shows the server text as a toast and
						// also reports a fixed error; 46 and every other status stop with an error
						// message.
						switch (result.getStatus()) {
						case 0:
							loginResponse = (LoginResponse) result.getContent();
							// The token is set before chat login; onLoginError resets it, so a
							// failure in any later step does not leave it set.
							AppApplication.getInstance().getUserInfo().setTokenKey(((LoginResponse) result.getContent()).getTokenKey());
							easemobLogin(phone, password);
							break;
						case 5:
							ToastUtil.showTips(context,2, result.getDescribe());
							onLoginError("密码错误！");
							break;
						case 46:
							onLoginError("律师登录");
							break;
						default:
							onLoginError(result.getDescribe());
							break;
						}
					}
					@Override
					protected void onError(VolleyError error) {
						onLoginError("网络错误");
					}
		});
	}
	
	/**
	 * 通过第三方账号登录
	 * @param uid
	 * @param share_media 登录类型 QQ:0，微信:1，微博:2
	 */
	public void loginWithThirdParty(String uid,SHARE_MEDIA share_media){
		onMessage("正在登录...");
		ThirdPartyLoginRequest thirdPartyLoginRequest = new ThirdPartyLoginRequest();
		thirdPartyLoginRequest.setOpenId(uid);
		// Media other than QQ, WEIXIN and SINA leave the logon type unset on the request.
		if(SHARE_MEDIA.QQ==share_media){
			thirdPartyLoginRequest.setLogonType(0);
		}else if(SHARE_MEDIA.WEIXIN==share_media){
			thirdPartyLoginRequest.setLogonType(1);
		}else if(SHARE_MEDIA.SINA==share_media){
			thirdPartyLoginRequest.setLogonType(2);
		}
		LYunAPIClient.getClient(context).post("https://api.service.example:8444/api/other-login.json",
				thirdPartyLoginRequest, new TypeToken<LYunAPIResult<LoginResponse>>(){}.getType(),
				new LYunAPIResponseHandler() {
					protected void onSuccess(LYunAPIResult result) {
						if (result.getStatus() == 0) {
							// This local shadows the field; the field is filled later when the
							// password login below succeeds.
							LoginResponse loginResponse = (LoginResponse) result.getContent();
							// 登录成功,用返回的用户名密码调用登录接口进行登录
							userName = loginResponse.getUserName();
							password = loginResponse.getPassword();
							// Re-enters the password path with the returned password as already
							// hashed, so it is not hashed again.
							loginWithEncryptionedPassword(userName,password);
						} else if(result.getStatus() == 6){
							onUserNotExits();
						}else{
							onLoginError(result.getDescribe());
						}
					}
	
					@Override
					protected void onError(VolleyError error) {
						onLoginError("登录失败！");
					}
				});
	}
	/**
	 * 调用环信登录
	 * @param username
	 * @param password
	 */
	public void easemobLogin(final String username,final String password){
		// 调用sdk登陆方法登陆聊天服务器
		System.currentTimeMillis();
		EMChatManager.getInstance().login(username, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				try {
					// 加载所有本地群和会话
				    EMGroupManager.getInstance().loadAllGroups();
				    EMChatManager.getInstance().loadAllConversations();
				    // Any exception from these loads aborts here with return, skipping the nick
				    // update and contact sync.
				    processContactsAndGroups();
				} catch (Exception e) {
					onLoginError("处理好友和群组出错！");
					return;
				}
				// 取好友或者群聊失败，不让进入主页面
				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(AppApplication.currentUserNick.trim());
				if (!updatenick) {
				    Log.e("LoginActivity", "update current user nick fail");
				}
				onMessage("正在更新联系人信息...");
				//开始同步联系人
				updateLYunContacts(0);
			}
			@Override
			public void onProgress(int progress, String status) {
			}
			@Override
			public void onError(int code, String message) {
				onLoginError(message);
			}
		});
	}
	/**
	 * 获取好友和群列表
	 * @throws EaseMobException
	 */
	private void processContactsAndGroups() throws EaseMobException {
		onMessage("正在更新联系人信息...");
		// Users are created with only a username, so setUserHearder derives their header from the
		// username.
		List<String> usernames = EMContactManager.getInstance().getContactUserNames();
		EMLog.d("roster", "contacts size: " + usernames.size());
		Map<String, User> userlist = new HashMap<String, User>();
		for (String username : usernames) {
			User user = new User();
			user.setUsername(username);
			setUserHearder(username, user);
			userlist.put(username, user);
		}
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = context.getResources().getString(R.string.Application_and_notify);
		newFriends.setNick(strChat);
		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = context.getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 存入内存
		AppApplication.getInstance().setHxContactList(userlist);
		System.out.println("----------------"+userlist.values().toString());
		// 存入db
		UserDao dao = new UserDao(context);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	    // 获取黑名单列表
	    List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
	    //保存黑名单
	    EMContactManager.getInstance().saveBlackList(blackList);
	    // 获取群聊列表
	    EMGroupManager.getInstance().getGroupsFromServer();
	}

	/**
	 * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD...字母栏快速定位联系人
	 * @param username
	 * @param user
	 */
	protected void setUserHearder(String username, User user) {
		String headerName = null;
		// The nick takes priority over the username as the source of the index letter.
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		// The new-friends entry gets an empty header; a name starting with a digit, e.g. "9abc",
		// gets "#".
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			// Takes the first character's pinyin token and upper-cases its first letter; for a
			// target of "zhang" the header is "Z".
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			// Any first letter outside a–z after conversion falls back to "#".
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	/**
	 * 更新用户信息，成功后完成登录
	 */
	
	private void refreshUserData(){
		onMessage("正在更新用户信息...");
		// Only on refresh success does the chain reach onLoginSuccess; a refresh error ends it
		// with an error.
		AppApplication.getInstance().refreshUserData(new AppApplication.UserDataRefreshListener() {
			
			@Override
			public void onRefreshSuccess() {
				onLoginSuccess();
			}
			
			@Override
			public void onRefreshError() {
				onLoginError("更新用户信息出错！");
			}
		}, userName);
	}
	
	/**
	 * 更新联系人信息
	 */
	public void updateLYunContacts(final int page) {
		LYunContactsRequest lYunContactsRequest = new LYunContactsRequest();
		lYunContactsRequest.setUserName(userName);
		lYunContactsRequest.setCurrentPage(page);
		lYunContactsRequest.setFriReqState(2);
		LYunAPIClient.getClient(context).post("https://api.service.example:8444/api/query-contactByStrong-list.json",
				lYunContactsRequest, new TypeToken<LYunAPIResult<LYunAPIPage<LYunContacts>>>() {
				}.getType(), new LYunAPIResponseHandler(context.getMainLooper()) {
					@Override
					protected void onSuccess(LYunAPIResult result) {
						if (result.getStatus() == 0) {
							LYunAPIPage<LYunContacts> contactsPage = (LYunAPIPage<LYunContacts>) result.getContent();
							// A null page means no contacts, so the chain skips straight to the
							// user refresh.
							if (contactsPage == null) {
								//此用户没有联系人
								refreshUserData();
								return;
							}
							ContactsDao dao = new ContactsDao(context);
							// Clearing only on the first page lets later pages append to the same
							// table.
							if (page == 0) {
								dao.clearAll();
							}
							dao.saveContactList(contactsPage.getData());
							// Pages are zero-based: with totalPages 3, pages 0 and 1 fetch the
							// next page and page 2 finishes; with totalPages 1, page 0 finishes at
							// once.
							if (contactsPage.getTotalPages() - 1 > page) {
								updateLYunContacts(page + 1);
							} else {
								//联系人数据已经得到，获取用户信息
								refreshUserData();
							}
						} else {
							onLoginError(result.getDescribe());
						}
					}

					@Override
					protected void onError(VolleyError error) {
						onLoginError("更新联系人信息出错！");
					}
		});
	}
	
	/**
	 * 在登录时，更新空闲时间数据
	 */
	public void updateFreeTimeData(){
		QueryTranslatorFreeTimeRequest queryTranslatorFreeTimeRequest = new QueryTranslatorFreeTimeRequest();
		// Concatenating with an empty string turns the relevance id into a string, whatever its
		// type.
		queryTranslatorFreeTimeRequest.setRelevanceId(AppApplication.getInstance().getUserInfo().getRelevanceId()+"");
		LYunAPIClient.getClient(context).post("https://api.service.example:8444/api/search-translateExpert-idleTime.json", queryTranslatorFreeTimeRequest, new TypeToken<LYunAPIResult<List<String>>>(){}.getType(), 
				new LYunAPIResponseHandler(context.getMainLooper()) {
			@Override
			protected void onSuccess(LYunAPIResult result) {
				if(result.getStatus()==0){
					ArrayList<String> datas = (ArrayList<String>)result.getContent();
					// Remove-then-add at the same index keeps list order and size while stripping
					// one leading "0", e.g. "09:00" becomes "9:00".
					for(int i=0;i<datas.size();i++){
						String data = datas.get(i);
						if(data.startsWith("0")){
							datas.remove(i);
							datas.add(i,data.replaceFirst("0", ""));
						}
					}
					
					// At most two entries are cached: ["9:00","14:00","16:00"] is stored as
					// "9:00,14:00", and an empty list removes the cache key.
					if(datas.size()==0){
						ACache.get(context).remove("free_times");
					}else if(datas.size()==1){
						ACache.get(context).put("free_times", datas.get(0));
					}else{
						ACache.get(context).put("free_times", datas.get(0)+","+datas.get(1));
					}
					
				}
			}
			@Override
			protected void onError(VolleyError error) {
			}
		});
	}
	/**
	 * 登录成功，更新原有数据
	 */
	private void onLoginSuccess(){
		// Any exception while copying data clears the stored user data and reports an error
		// instead of success.
		try {
			AppApplication.getInstance().getUserInfo().setTokenKey(loginResponse.getTokenKey());
			AppApplication.getInstance().getUserInfo().setIstranslateExper(loginResponse.getUserType()==3);
			AppApplication.getInstance().getUserInfo().setUserName(userName);
			AppApplication.getInstance().getUserInfo().setPassword(password);
			AppApplication.getInstance().getUserInfo().setUserType(loginResponse.getUserType());
			AppApplication.getInstance().getUserInfo().setLogined(true);
			AppApplication.getInstance().getUserInfo().loginData=loginResponse;
			AppApplication.getInstance().getUserInfo().setAdept(loginResponse.getAdept());
			AppApplication.getInstance().getUserInfo().setRelevanceId(loginResponse.getRelevanceId());
			AppApplication.getInstance().setHxUserName(userName);
			AppApplication.getInstance().setHxPassword(password);
			AppApplication.getInstance().uploadLocation();
			// Runs after user info is filled because the request reads the relevance id set just
			// above.
			updateFreeTimeData();
			onMessage("登录成功！");
			// SUCCESS is sent before the username is saved to preferences.
			if(listener!=null)listener.sendEmptyMessage(LoginEventListener.SUCCESS);
			//登录成功，保存用户名到SharedPreference
			 PreferencesUtils.putString(context, "username", "username", AppApplication.getInstance().getUserInfo().getUserName());
		} catch (Exception e) {
			AppApplication.getInstance().clearUserData();
			onLoginError("用户信息保存失败！");
		}
	}

	private void onMessage(String msg){
		if(listener!=null)listener.sendMessage(getMessage(msg, LoginEventListener.MESSAGE));
	}
	
	/**
	 * Every failure path passes through here, so this is the single place the token is reset.
	 */
	private void onLoginError(String msg){
		AppApplication.getInstance().getUserInfo().setTokenKey("");
		if(listener!=null)listener.sendMessage(getMessage(msg,LoginEventListener.ERROR));
	}
	
	private void onUserNotExits(){
		if(listener!=null)listener.sendEmptyMessage(LoginEventListener.USER_NOT_EXITS);
	}
	
	/**
	 * Calls obtainMessage on the listener without a null check, so callers must test listener
	 * first; the text travels in the bundle under "msg".
	 */
	private Message getMessage(String msg,int tag){
		Bundle bundle = new Bundle();
		Message message = listener.obtainMessage();
		bundle.putString("msg", msg);
		message.setData(bundle);
		message.what = tag;
		return message;
	}
	
	
	/**
	 * Extends Handler, so each callback runs on the thread of the Looper the subclass was created
	 * with, not on the network or chat callback thread.
	 */
	public static abstract class LoginEventListener extends Handler{
        // 成功
		public final static int SUCCESS =1;
		// 错误
		public final static int ERROR =2;
		// 消息
		public final static int MESSAGE =3;
		// 用户不存在
		public final static int USER_NOT_EXITS =4;
		// 禁止律师
		public final static int FORBID_LOGIN =5;
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// On success the subclass callback runs first, then an app-wide broadcast with the
			// login action is sent.
			case SUCCESS:
				onLoginSuccess();
				Intent intent = new Intent();
				intent.setAction("com.valleto.intent.action.LOGIN");
				AppApplication.getInstance().sendBroadcast(intent);
				break;
			case ERROR:
				onLoginError(msg.getData().getString("msg"));
				break;
			case MESSAGE:
				onMessage(msg.getData().getString("msg"));
				break;
			case USER_NOT_EXITS:
				onUserNotExits();
				break;
			// FORBID_LOGIN is delivered to the same error callback as ERROR, with its text read
			// from the bundle.
			case FORBID_LOGIN:
				onLoginError(msg.getData().getString("msg"));
				break;
			default:
				break;
			}
		}
		/**
		 * Each callback below maps to one message code handled in handleMessage.
		 */
		public abstract void onLoginError(String error);
		
		public abstract void onMessage(String message);
		
		public abstract void onLoginSuccess();
		
		public abstract void onUserNotExits();
	}

	
}
