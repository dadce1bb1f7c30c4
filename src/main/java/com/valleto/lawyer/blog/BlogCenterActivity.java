/*
 * Shows a blog page for one user: a profile header above a pager of blog categories. onCreate
 * reads the intent extras to decide whether this is the signed-in user's own blog or another
 * user's. It records the shown user in Constants.blogUserName and requests that user's profile.
 * Only a successful profile response builds the category pager into the main frame. On another
 * user's blog, a signed-in viewer's follow state is fetched, and the support checkbox toggles
 * following through attention, which keeps fansNum, isFans and the checkbox in step.
 */
package com.valleto.lawyer.blog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.AudioUploadInformationActivity;
import com.valleto.activity.BaseActivity;
import com.valleto.activity.UploadInformationActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.Constants;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.request.AttentionRequest;
import com.valleto.lawyer.bean.request.UserInfoRequest;
import com.valleto.lawyer.bean.response.AttentionResponse;
import com.valleto.lawyer.bean.response.LoginResponse;
import com.valleto.lawyer.bean.response.UserInfoResponse;
import com.valleto.lawyer.blog.fragment.BlogCenterFragment;
import com.valleto.lawyer.config.UserInfo;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.manager.ViewPagerManager;
import com.valleto.lawyer.util.Utils;
import com.valleto.util.LYunImageLoader;
import com.valleto.util.ToastUtil;
import com.valleto.widget.ActionSheet;
import com.valleto.widget.CircleImageView;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 个人博客
 *
 */
public class BlogCenterActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout modify_background_pic_layout;
	private FrameLayout	mainLayout;
	private TextView		name;
	private TextView		local;
	private TextView		type;
	private CheckBox		support;
	private CircleImageView headImg;
	private ImageView		star;
	private ImageView		createIcon;
	private ImageView		backIcon;
	/**
	 * Follower count from the last profile response; attention adds or subtracts one on each
	 * successful follow or unfollow, so the checkbox text updates without reloading the profile.
	 */
	private int 			fansNum;
	/**
	 * Whether the signed-in user follows the shown user; set by isFans() and attention, and read
	 * by the checkbox click to choose the unfollow or follow endpoint.
	 */
	private boolean 		isFans;
	private UserInfo 		userInfo;

	/**
	 * Only the key's presence is checked: getBundle treats any extras containing it as another
	 * user's blog, whatever value it holds.
	 */
	public static final String OWN_KEY = "own_key";
	public static final String USER_NAME = "user_name";
	/**
	 * Defaults to true, so an intent with no extras shows the signed-in user's own blog.
	 */
	public boolean isOwn = true;
	/**
	 * The user whose blog is shown; sent as the profile request's user name and as concernedUser
	 * in follow requests.
	 */
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_blog_center);
		userInfo = AppApplication.getInstance().getUserInfo();
		findView();
		onClick();
		// getBundle must run before the branch below, because isOwn and userName come from it;
		// findView runs first so every view exists before any network callback writes to it.
		getBundle();

		if (isOwn) {
			// On one's own blog, any USER_NAME extra is ignored and replaced by the signed-in
			// user's name.
			Constants.blogUserName = AppApplication.getInstance().getUserInfo().getUserName();
			userName = Constants.blogUserName;
			loadUserInfo();
			// Makes the follow checkbox ignore clicks on one's own blog, so onClick never sends a
			// follow request here.
			support.setClickable(false);
		} else {
			Constants.blogUserName = userName;
			loadUserInfo();
			// The follow state is queried only for signed-in viewers; otherwise isFans stays false
			// and the checkbox stays unchecked.
			if (UserInfo.getInstance(this).isLogined()) {
				isFans();
			}
		}

	}



	/**
	 * Loads the profile of userName: the extras' user, or the signed-in user on one's own blog.
	 * When it is null or empty, shows a tip and sends no request, so the header and the category
	 * pager stay empty.
	 */
	private void loadUserInfo() {
		if (TextUtils.isEmpty(userName)){
			ToastUtil.showTips(application,2,"参数错误");
			return;
		}
		UserInfoRequest userInfoRequest = new UserInfoRequest();
		userInfoRequest.setUserName(userName);
		String url="https://app-backend.example:8444/api/query-user-info.json";
		TypeToken<LYunAPIResult<UserInfoResponse>> typeToken = new TypeToken<LYunAPIResult<UserInfoResponse>>() {
		};
		LYunAPIClient.getClient(this).post(url, userInfoRequest, typeToken.getType(),
				new LYunAPIResponseHandler(getMainLooper()) {
					@Override
					protected void onSuccess(LYunAPIResult result) {
						// A status of 0 means success; any other status shows the server's
						// describe text, and the category pager is not built.
						if (result.getStatus() == 0) {
							UserInfoResponse response = (UserInfoResponse) result.getContent();
							fansNum = response.getFansNum();
							support.setText("" + response.getFansNum());
							star.setImageResource(Utils.getLevelByScore(response.getLawyerGrade()));
							local.setText(response.getAddress());

							type.setText(response.getAdept());
							// Falls back to the login name when the real name is empty.
							if (TextUtils.isEmpty(response.getRealName())) {
								name.setText(response.getUserName());
							} else {
								name.setText(response.getRealName());
							}
							if (!TextUtils.isEmpty(response.getPicture())) {

								// Kept in the public headPic field as well as shown; an empty
								// picture shows the default photo instead.
								headPic = "https://app-backend.example:8444/api/user-img.htm?name=" + response.getPicture();
								LYunImageLoader.displayAvatar(headPic,new ImageViewAware(headImg));
							} else {
								headImg.setImageResource(R.drawable.def_photo);
							}
							// The pager is built only here, so a failed or errored profile request
							// leaves the main frame empty.
							startLoadCategory();
						} else {


							ToastUtil.showTips(application,2,result.getDescribe());
						}
					}

					@Override
					protected void onError(VolleyError error) {
						ToastUtil.showTips(application,2,error.getMessage());
					}
				});

	}


	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With extras present, isOwn is false exactly when OWN_KEY exists; with no extras,
			// isOwn keeps its default and userName stays null.
			isOwn = bundle.containsKey(OWN_KEY) ? false : true;
			// Null when the key is absent; on another user's blog that null reaches loadUserInfo,
			// which then shows its tip and stops.
			userName = bundle.getString(USER_NAME);
		}
	}

	public String headPic;
	/**
	 * Fills the header from the cached signed-in user instead of a server response; the fans count
	 * and grade star are set only when loginData is present.
	 */
	private void setValue(){
		if (userInfo != null && userInfo.loginData != null) {
			LoginResponse data = userInfo.loginData;
			support.setText("" + data.getFansNum());
			star.setImageResource(Utils.getLevelByScore(userInfo.getLawyerGrade()));
		}
		local.setText(userInfo.getAddress());
		type.setText(userInfo.getAdept());
		if(TextUtils.isEmpty(userInfo.getRealName())){
			name.setText(userInfo.getUserName());
		}else {
			name.setText(userInfo.getRealName());
		}

		headPic = "https://app-backend.example:8444/api/user-img.htm?name=" + userInfo.getPicture();
		LYunImageLoader.displayAvatar("https://app-backend.example:8444/api/user-img.htm?name=" + userInfo.getPicture(),new ImageViewAware(headImg) );
	}


	/**
	 * Registers only the create icon; the back icon, background layout and support checkbox get
	 * their listener in findView.
	 */
	private void onClick() {
		createIcon.setOnClickListener(this);
	}

	private void findView() {
		modify_background_pic_layout = (RelativeLayout) findViewById(R.id.modify_background_pic_layout);
		modify_background_pic_layout.setOnClickListener(this);
		mainLayout = (FrameLayout) findViewById(R.id.drag_content_view);
		name = (TextView) findViewById(R.id.blog_person_name);
		local = (TextView) findViewById(R.id.blog_center_local);
		type = (TextView) findViewById(R.id.blog_center_type);
		support = (CheckBox) findViewById(R.id.blog_center_support_ck);
		headImg = (CircleImageView) findViewById(R.id.blog_person_image);
		star = (ImageView) findViewById(R.id.blog_pseron_status);
		createIcon = (ImageView) findViewById(R.id.blog_center_create_icon);
		backIcon = (ImageView) findViewById(R.id.blog_person_back);
		backIcon.setOnClickListener(this);
		support.setOnClickListener(this);
	}

	/**
	 * Builds a pager of BlogCenterFragment pages of the blog-center type, fed by the blog category
	 * endpoint; the callback lets the manager open its own pop window.
	 */
	private void startLoadCategory() {
		final ViewPagerManager viewPagerManager = new ViewPagerManager(this, getSupportFragmentManager(), BlogCenterFragment.class.getName(),ViewPagerManager.BLOG_CENTER_TYPE);
		viewPagerManager.setCallBack(new ViewPagerManager.ExpandPopWindowCallBack() {
			
			@Override
			public void expandPopWindow() {
				viewPagerManager.initPopWindow();
			}
		});
		viewPagerManager.setApiName("https://app-backend.example:8444/api/query-blog-type.json");
		addView(viewPagerManager);
	}


	/**
	 * Removing the old views first means a repeated profile load replaces the pager instead of
	 * stacking a second one.
	 */
	private void addView(ViewPagerManager viewPagerManager) {
		if (mainLayout != null) {
			mainLayout.removeAllViews();
			mainLayout.addView(viewPagerManager.getView());
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.blog_person_back:
			finish();
			break;
		case R.id.blog_center_create_icon:
			showActionSheet();
			break;
		case R.id.blog_center_support_ck:
			if(AppApplication.getInstance().getUserInfo().isLogined()){
				// The click has already toggled the checkbox, so this flips it back; the visible
				// state changes only when attention succeeds.
				support.setChecked(support.isChecked() ? false : true);  //改变关注状态
				String api = "";
				// isFans picks the direction: a follower sends the unfollow request, anyone else
				// the follow request.
				if (isFans) {
					api = "https://app-backend.example:8444/api/canel-attention.json";
				} else {
					api = "https://app-backend.example:8444/api/exec-attention.json";
				}
				attention(api);

			}else{
				// Signed-out viewers get an unchecked box and a tip instead of a request.
				support.setChecked(false); //改变关注状态
				toast("登录后才能关注", 1);
			}

			
			break;

		default:
			break;
		}
	}
	
	private void attention(final String api) {
		show();
		AttentionRequest attentionRequest = new AttentionRequest();
		attentionRequest.attentionUser = userInfo.getUserName();
		attentionRequest.concernedUser = userName;
		LYunAPIClient.getClient(this).post(api, attentionRequest, new TypeToken<LYunAPIResult>() {
		}.getType(), new LYunAPIResponseHandler(this.getMainLooper()) {
			
			@Override
			protected void onSuccess(LYunAPIResult result) {
				if (result.getStatus() == 0) {
					// The endpoint string decides the direction; for example, with fansNum 10 a
					// successful follow shows 11 and an unfollow shows 9.
					if(api.equals("https://app-backend.example:8444/api/exec-attention.json")){
						isFans = true;
						support.setChecked(isFans);
						support.setText(String.valueOf(++fansNum));
					}else{
						isFans = false;
						support.setChecked(isFans);
						support.setText(String.valueOf(--fansNum));
					}
					ToastUtil.showTips(application,0,result.getDescribe());
				} else {
					ToastUtil.showTips(application,2,result.getDescribe());
				}
				// The progress shown by show() is dismissed on success, on a non-zero status and
				// on a network error alike.
				dismiss();
			}
			
			@Override
			protected void onError(VolleyError error) {
				ToastUtil.showTips(application,2,error.getMessage());
				dismiss();
			}
		});
	}
	
	@Override
	public void showActionSheet() {
		ActionSheet.createBuilder(this.getApplication(), this.getSupportFragmentManager())
		.setCancelButtonTitle("取消")
		.setOtherButtonTitles("发图文","传音频", "传视频")
		.setCancelableOnTouchOutside(true)
		.setListener(new ActionSheet.ActionSheetListener() {
			@Override
			public void onOtherButtonClick(ActionSheet actionSheet, int index) {
				Bundle bundle = new Bundle();
				// Index 0 opens the upload screen for images and 2 for video; any other index
				// opens it with an empty bundle.
				switch (index) {
				case 0:
					bundle.putInt("upload_type", UploadInformationActivity.IMAGE_TYPE);
					break;
				case 1:
					openActivity(AudioUploadInformationActivity.class);
					// Audio has its own screen, so the return skips the shared upload screen
					// below.
					return;
				case 2:
					bundle.putInt("upload_type", UploadInformationActivity.VIDEO_TYPE);
					break;

				default:
					break;
				}
				openActivity(bundle,UploadInformationActivity.class);
				
			}
			@Override
			public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
			}
		}).show();
	}

	/**
	 * Asks whether the signed-in user follows the shown user, and sets the checkbox and isFans
	 * together so later clicks pick the right endpoint; on failure isFans keeps its previous
	 * value.
	 */
	private void isFans() {
		AttentionRequest isFunsRequest = new AttentionRequest();
		isFunsRequest.attentionUser = userInfo.getUserName();
		isFunsRequest.concernedUser = userName;
		LYunAPIClient.getClient(this).post("https://app-backend.example:8444/api/query-attention-flag.json", isFunsRequest,
				new TypeToken<LYunAPIResult<AttentionResponse>>() {
		}.getType(), new LYunAPIResponseHandler(this.getMainLooper()) {

			@Override
			protected void onSuccess(LYunAPIResult result) {
				if (result.getStatus() == 0) {
					AttentionResponse isFan = (AttentionResponse) result.getContent();
					support.setChecked(isFan.flag);
					isFans = isFan.flag;
				} else {
					ToastUtil.showTips(application,2,result.getDescribe());
				}
			}

			@Override
			protected void onError(VolleyError error) {
				ToastUtil.showTips(application,2,error.getMessage());
			}
		});
	}
}
