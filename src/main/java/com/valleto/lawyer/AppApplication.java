/*
 * Application subclass holding process-wide state and helpers. onCreate sets the static instance,
 * sets up the image loader and a chat connection listener, logs back into chat if UserInfo says
 * the user is logged in, and starts location updates. Each update is cached and passed to every
 * registered listener. Contact sync, location upload and profile refresh post through
 * LYunAPIClient with handlers on the main looper. Contact sync calls itself once per page until
 * the last page, then broadcasts.
 */
package com.valleto.lawyer;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.update.UmengUpdateAgent;
import com.valleto.LYunApplication;
import com.valleto.easemob.MyConnectionListener;
import com.valleto.easemob.db.ContactsDao;
import com.valleto.easemob.db.LYunLawyerOpenHelper;
import com.valleto.easemob.domain.LYunContacts;
import com.valleto.easemob.domain.User;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIPage;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.activity.LoginActivity;
import com.valleto.lawyer.bean.request.LYunContactsRequest;
import com.valleto.lawyer.bean.request.UpdateLocationRequest;
import com.valleto.lawyer.bean.request.UserInfoRequest;
import com.valleto.lawyer.bean.response.UserInfoResponse;
import com.valleto.lawyer.config.UserInfo;
import com.valleto.lawyer.fragment.ContactsFragment;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.mail.utils.MailSenderInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.mail.Session;

public class AppApplication extends LYunApplication {

	/**
	 * 当前用户在环信中的昵称
	 */
	public static String currentUserNick = "";

	/**
	 * 邮箱设置和正在发送的邮件
	 */
	public static MailSenderInfo info = new MailSenderInfo();

	/**
	 * 登录邮箱后的Session，未登录为null
	 */
	public static Session session;

	/**
	 * Set in onCreate, so getInstance returns null before that.
	 */
	private static AppApplication instance;

	private Map<String, User> hxContactList;

	private String hxUserName;

	private String hxPassword;

	/**
	 * Latest fix from the location SDK, null until the first update. uploadLocation reads it, and
	 * addLocationListener replays it to new listeners.
	 */
	private AMapLocation cachedLocation;

	/**
	 * Called in registration order on each update; duplicates are allowed and are called once per
	 * entry.
	 */
	private List<AMapLocationListener> locationListeners = new ArrayList<AMapLocationListener>();

	/**
	 * 打开的那封邮件的附件流，由邮件列表交给MailContentActivity
	 */
	private ArrayList<InputStream> attachmentsInputStreams;

	public static AppApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance works for anything the rest of onCreate triggers.
		instance = this;
		// The loader is initialized here with the default configuration, before any screen can
		// request an image.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		EMChatManager.getInstance().addConnectionListener(new MyConnectionListener());
		// 已登录时重新登录聊天服务器
		if (getUserInfo().isLogined()) {
			// The login callbacks are empty, so a failed re-login leaves no trace here.
			EMChatManager.getInstance().login(getUserInfo().getUserName(), getUserInfo().getPassword(), new EMCallBack() {
				@Override
				public void onSuccess() {
				}

				@Override
				public void onError(int code, String message) {
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
		}
		// Listens for fixes from the "lbs" provider, passing 2000 and 10 as the time and distance
		// thresholds.
		LocationManagerProxy.getInstance(this).requestLocationUpdates("lbs", 2000, 10, new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				cachedLocation = location;
				// Iterating over a snapshot lets a listener add or remove listeners during its
				// callback without a ConcurrentModificationException.
				for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(locationListeners)) {
					listener.onLocationChanged(location);
				}
			}

			@Override
			public void onLocationChanged(Location location) {
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		});
	}

	public UserInfo getUserInfo() {
		return UserInfo.getInstance(this);
	}

	/**
	 * 检查更新
	 */
	public void update(Context context) {
		UmengUpdateAgent.update(context);
	}

	public void setHxContactList(Map<String, User> contactList) {
		this.hxContactList = contactList;
	}

	public void setHxUserName(String hxUserName) {
		this.hxUserName = hxUserName;
	}

	public void setHxPassword(String hxPassword) {
		this.hxPassword = hxPassword;
	}

	/**
	 * 清除当前用户的联系人数据，并关闭其数据库
	 */
	public void clearUserData() {
		// Drops the in-memory contact map before closing the shared helper's database.
		hxContactList = null;
		LYunLawyerOpenHelper.getInstance(this).closeDB();
	}

	/**
	 * 退出聊天服务器
	 */
	public void logoutHx(EMCallBack callBack) {
		EMChatManager.getInstance().logout(callBack);
	}

	/**
	 * 从启动页重新启动应用，clearTask为true时关闭已打开的页面
	 */
	public void restartApp(boolean clearTask) {
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (clearTask) {
			// CLEAR_TASK has effect only with NEW_TASK, which is added above; together they finish
			// the activities already in the task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		// NEW_TASK is required because this starts an activity from an application context rather
		// than an activity.
		startActivity(intent);
	}

	/**
	 * 更新联系人信息：按页取好友存入ContactsDao（第0页先清空），取完后发出ContactsFragment.ACTION_CONTACTS_UPDATED
	 */
	public void updateLYunContacts(final int page) {
		LYunContactsRequest request = new LYunContactsRequest();
		request.setUserName(getUserInfo().getUserName());
		request.setCurrentPage(page);
		request.setFriReqState(2);
		LYunAPIClient.getClient(this).post("https://api.service.example:8444/api/query-contactByStrong-list.json", request,
				new TypeToken<LYunAPIResult<LYunAPIPage<LYunContacts>>>() {
				}.getType(), new LYunAPIResponseHandler(getMainLooper()) {
					@Override
					protected void onSuccess(LYunAPIResult result) {
						// A non-zero status stops the sync with no broadcast, and pages already
						// saved stay in place.
						if (result.getStatus() != 0) {
							return;
						}
						LYunAPIPage<LYunContacts> contactsPage = (LYunAPIPage<LYunContacts>) result.getContent();
						ContactsDao dao = new ContactsDao(AppApplication.this);
						// Only page 0 clears stored contacts and later pages append to them. A
						// failure partway through leaves a partial list.
						if (page == 0) {
							dao.clearAll();
						}
						dao.saveContactList(contactsPage.getData());
						// Pages are zero-based. With totalPages 3, pages 0 and 1 fetch the next
						// page and page 2 broadcasts. With totalPages 0 or 1, page 0 broadcasts
						// straight away.
						if (contactsPage.getTotalPages() - 1 > page) {
							// The next page is requested only after this one is saved, so pages
							// are stored in order.
							updateLYunContacts(page + 1);
						} else {
							sendBroadcast(new Intent(ContactsFragment.ACTION_CONTACTS_UPDATED));
						}
					}

					@Override
					protected void onError(VolleyError error) {
					}
				});
	}

	public ArrayList<InputStream> getAttachmentsInputStreams() {
		// The same list object is returned, not a copy.
		return attachmentsInputStreams;
	}

	public void setAttachmentsInputStreams(ArrayList<InputStream> attachmentsInputStreams) {
		this.attachmentsInputStreams = attachmentsInputStreams;
	}

	public AMapLocation getCachedLocation() {
		return cachedLocation;
	}

	/**
	 * 接收定位结果；已有定位时先把它交给listener
	 */
	public void addLocationListener(final AMapLocationListener listener) {
		locationListeners.add(listener);
		if (cachedLocation != null) {
			// The fix is captured now so the replay delivers the location as it was at
			// registration, even if a newer one arrives before the post runs.
			final AMapLocation location = cachedLocation;
			// The replay is posted to the main looper, so it arrives after addLocationListener
			// returns rather than inside it.
			new Handler(getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Checking again means a listener removed before the post runs gets no replay.
					if (locationListeners.contains(listener)) {
						listener.onLocationChanged(location);
					}
				}
			});
		}
	}

	public void removeLocationListener(AMapLocationListener listener) {
		// Removes only one entry if the listener was added more than once.
		locationListeners.remove(listener);
	}

	/**
	 * 上传当前位置
	 */
	public void uploadLocation() {
		// Without a fix nothing is sent, and there is no retry.
		if (cachedLocation == null) {
			return;
		}
		UpdateLocationRequest request = new UpdateLocationRequest();
		request.setUserName(getUserInfo().getUserName());
		// Longitude comes before latitude; longitude 120.5 and latitude 30.25 give "120.5,30.25".
		request.setLocation(cachedLocation.getLongitude() + "," + cachedLocation.getLatitude());
		// The server's reply is ignored in both callbacks.
		LYunAPIClient.getClient(this).post("https://api.service.example:8444/api/add-user-label.json", request, new LYunAPIResponseHandler(getMainLooper()) {
			@Override
			protected void onSuccess(LYunAPIResult resp) {
			}

			@Override
			protected void onError(VolleyError error) {
			}
		});
	}

	public void refreshUserData(UserDataRefreshListener listener) {
		// Refreshes the currently logged-in user, taken from UserInfo.
		refreshUserData(listener, getUserInfo().getUserName());
	}

	/**
	 * 获取用户信息并保存
	 */
	public void refreshUserData(final UserDataRefreshListener listener, String userName) {
		UserInfoRequest request = new UserInfoRequest();
		request.setUserName(userName);
		LYunAPIClient.getClient(this).post("https://api.service.example:8444/api/query-user-info.json", request,
				new TypeToken<LYunAPIResult<UserInfoResponse>>() {
				}.getType(), new LYunAPIResponseHandler(getMainLooper()) {
					@Override
					protected void onSuccess(LYunAPIResult resp) {
						if (resp.getStatus() != 0) {
							// A non-zero status is reported as a failure through onError with a
							// null error, so the listener gets onRefreshError.
							onError(null);
							return;
						}
						// The cast relies on the TypeToken passed above.
						UserInfoResponse data = (UserInfoResponse) resp.getContent();
						UserInfo userInfo = getUserInfo();
						// Only these fields are copied into UserInfo; any others keep their old
						// values.
						userInfo.setUserName(data.getUserName());
						userInfo.setUserRole(data.getUserRole());
						userInfo.setFansNum(data.getFansNum());
						userInfo.setStoreNum(data.getStoreNum());
						userInfo.setAttentionNum(data.getAttentionNum());
						userInfo.setLyunMoney(data.getLyunMoney());
						userInfo.setAdept(data.getAdept());
						userInfo.setPicture(data.getPicture());
						userInfo.setAddress(data.getAddress());
						userInfo.setCheckStatus(data.getCheckStatus());
						userInfo.setLawyerGrade(data.getLawyerGrade());
						userInfo.setRealName(data.getRealName());
						if (listener != null) {
							listener.onRefreshSuccess();
						}
					}

					@Override
					protected void onError(VolleyError error) {
						if (listener != null) {
							listener.onRefreshError();
						}
					}
				});
	}

	@Override
	public void onLoginTimeOut() {
		// Clearing the login flag means the next onCreate will not log back into the chat server.
		getUserInfo().setLogined(false);
		getUserInfo().setTokenKey("");
		Intent intent = new Intent(this, LoginActivity.class);
		// NEW_TASK is needed because this starts an activity from an application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Callbacks for refreshUserData; each completed request calls exactly one of them, provided a
	 * listener was given.
	 */
	public interface UserDataRefreshListener {

		void onRefreshSuccess();

		void onRefreshError();

	}

}
