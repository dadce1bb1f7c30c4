/*
 * Shows the signed-in user's profile summary in a side panel, opens other screens on tap, and runs
 * an avatar change from photo choice to upload. onCreateView injects the views and builds the
 * photo source menu. onResume fills the views from the shared UserInfo and starts a timer that
 * reloads the avatar image every five seconds through refreshAvatarHandler. An avatar change runs
 * menu → camera or picker → onActivityResult → square crop → handleCrop → modifyAvatar upload →
 * refreshUserData → onRefreshSuccess repaint. The static avatarFilePath carries the cropped file
 * name from beginCrop to modifyAvatar.
 */
package com.valleto.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.valleto.activity.CameraActivity;
import com.valleto.dialog.BottomMenuAlertDialog;
import com.valleto.dialog.ProgressDialog;
import com.valleto.dialog.SFTimePickerDialog;
import com.valleto.fragment.BaseFragment;
import com.valleto.http.LYunAPIResult;
import com.valleto.http.LYunMultipartSupportAPIClient;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.CollectionsActivity;
import com.valleto.lawyer.activity.MyLawyerCoinsActivity;
import com.valleto.lawyer.activity.RealNameAuthenticationActivity;
import com.valleto.lawyer.bean.request.ModifyAvatarRequest;
import com.valleto.lawyer.config.UserInfo;
import com.valleto.lawyer.discover.activity.MyBarCodeActivity;
import com.valleto.lawyer.discover.activity.SettingsActivity;
import com.valleto.lawyer.http.LYunMultipartSupportRequestHandler;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.util.PicturePathResolveUtil;
import com.valleto.util.ToastUtil;
import com.valleto.widget.CircleImageView;
import com.valleto.widget.SwitchButton;
import com.valleto.widget.crop.Crop;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MainSlidingLeftFragment extends BaseFragment implements View.OnClickListener, BottomMenuAlertDialog.OnBottomMenuItemClickListener, AppApplication.UserDataRefreshListener {
	
	/**
	 * Filled by the generated injector in onCreateView and set to null by ButterKnife.reset in
	 * onDestroyView, so they are usable only while the view exists.
	 */
	@InjectView(R.id.main_sliding_left_avatar) CircleImageView mAvatar;
	@InjectView(R.id.main_sliding_left_bar_code) ImageView mBarCode;
	@InjectView(R.id.main_sliding_left_username) TextView mUsername;
	@InjectView(R.id.main_sliding_left_auth) TextView mAuth;
	@InjectView(R.id.main_sliding_left_rating) RatingBar mRating;
	@InjectView(R.id.main_sliding_left_location) TextView mLocation;
	@InjectView(R.id.main_sliding_left_skills) TextView mSkills;
	@InjectView(R.id.main_sliding_left_follow) TextView mFollow;
	@InjectView(R.id.main_sliding_left_fans) TextView mFans;
	@InjectView(R.id.main_sliding_left_collection) TextView mCollection;
	@InjectView(R.id.main_sliding_left_coin_num) TextView mCoinNum;
	@InjectView(R.id.main_sliding_left_coin_container) RelativeLayout mCoinContainer;
	@InjectView(R.id.main_sliding_left_bind_email) TextView mBindEmail;
	@InjectView(R.id.main_sliding_left_idle) SwitchButton mIdle;
	@InjectView(R.id.main_sliding_left_busy_time) TextView mBusyTime;
	@InjectView(R.id.main_sliding_left_busy_time_container) LinearLayout mBusyTimeContainer;
	@InjectView(R.id.main_sliding_left_net_save_mode) SwitchButton mNetSaveMode;
	@InjectView(R.id.main_sliding_left_mute_mode) SwitchButton mMuteMode;
	@InjectView(R.id.main_sliding_left_settings) TextView mSettings;
	
	/**
	 * A new Timer and task are made on every onResume; onDestroyView cancels the current timer.
	 */
	private Timer mAvatarTimer;
    private TimerTask mAvatartTimerTask;
	
	/**
	 * Replaced on every upload; the upload callbacks use whichever dialog is current when they
	 * run.
	 */
	private ProgressDialog progressDialog;
	private BottomMenuAlertDialog mPickAvatarTypeDialog;
	/**
	 * Each code must differ from the other and from Crop.REQUEST_CROP, because onActivityResult
	 * switches on all three together.
	 */
	private final int REQUEST_AVATAR = 1000;
	private final int REQUEST_AVATAR_CAMERA = 1001;
	/**
	 * Set by beginCrop and read by modifyAvatar. Being static, it is shared by all instances and
	 * outlives this one within the process.
	 */
	private static String avatarFilePath;

	/**
	 * Holds the resolved file path of an album pick; croped_avatar below holds the crop output Uri
	 * as a string.
	 */
	private String selected_avatar = "";
	private String croped_avatar = "";
	
    public MainSlidingLeftFragment() {
    	
    }

    /**
     * Attaches an empty Bundle, so getArguments is non-null for instances made here.
     */
    public static MainSlidingLeftFragment newInstance() {
    	MainSlidingLeftFragment fragment = new MainSlidingLeftFragment();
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // attachToRoot is false: the container only supplies layout params, and the fragment
		 // framework adds the returned view itself.
		 View view = inflater.inflate(R.layout.fragment_main_sliding_left, container,
	                false);
        ButterKnife.inject(this, view);
        // The three ids are the menu rows whose taps are delivered to onBottomMenuItemClick.
        mPickAvatarTypeDialog = new BottomMenuAlertDialog(getActivity(), R.layout.dialog_pick_photo, new int[] { R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel });
        mPickAvatarTypeDialog.setOnBottomMenuItemClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
        
        // Every value shown below comes from this one UserInfo reference, read before the refresh
        // call further down.
        UserInfo userInfo = AppApplication.getInstance().getUserInfo();
        
        LYunImageLoader.displayAvatar("https://service.example:8444/api/user-img.htm?name=" + userInfo.getPicture(), mAvatar);
        
        // The user name is shown first and then replaced by the real name when that is non-null
        // and non-empty; a real name of "" keeps the user name.
        mUsername.setText(userInfo.getUserName());
        
        
        if(null == userInfo.getRealName() || userInfo.getRealName().equals(""))
        {
        	mUsername.setText(userInfo.getUserName());
        }
        else
        	mUsername.setText(userInfo.getRealName());
        
        // Statuses 0 and 3 make the label open real-name authentication through onClick; 1 and 2
        // remove the listener. Any other value leaves the label's previous text and listener.
        switch(userInfo.getCheckStatus())
        {
        case 0:
        	
        	mAuth.setText("审核驳回");
        	
           mAuth.setOnClickListener(this);
        	break;
        case 1:
        	mAuth.setText("已认证");
        	mAuth.setOnClickListener(null);
        	break;
        case 2:
        	mAuth.setText("审核中");
        	mAuth.setOnClickListener(null);
        	break;
        case 3:	    
        	mAuth.setText("马上认证");
        	mAuth.setOnClickListener(this);
        	break;
        default:
        	break;
        }
       
        mRating.setRating(userInfo.getLawyerGrade());
        
        
        // A null or empty address or skill list shows the same placeholder text instead of a
        // blank.
        if(null == userInfo.getAddress() || userInfo.getAddress().equals(""))
        	mLocation.setText("尚未填写");
        else
            mLocation.setText(userInfo.getAddress());
        
        if(null == userInfo.getAdept() || userInfo.getAdept().equals(""))
        	mSkills.setText("尚未填写");
        else
        	mSkills.setText(userInfo.getAdept());
                
        // No listener is passed here, so this refresh never calls onRefreshSuccess on this
        // fragment.
        AppApplication.getInstance().refreshUserData(null);
        
        mFollow.setText(userInfo.getAttentionNum() + "\n关注");
        mFans.setText(userInfo.getFansNum() + "\n粉丝");
        mCollection.setText(userInfo.getStoreNum() + "\n收藏");
        // Concatenating with "" hands setText a String; an int passed directly would be taken as a
        // string resource id.
        mCoinNum.setText("" + userInfo.getLyunMoney());
        
        // stop the timer of a previous resume so only one keeps running
        if (mAvatarTimer != null) {
        	mAvatarTimer.cancel();
        }
        mAvatarTimer = new Timer();
        // The task runs on the Timer's own thread, where views must not be touched, so it only
        // posts a message and the handler does the image load.
        mAvatartTimerTask = new TimerTask() {
        	@Override
        	public void run() {
        		refreshAvatarHandler.sendEmptyMessage(0);
     		  
        	}

		};
		
		// First run after 5000 ms, then every 5000 ms, until the timer is cancelled.
		mAvatarTimer.schedule(mAvatartTimerTask, 5000, 5000);
        
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
		// Cancelling stops further runs of the task; a message it already posted may still reach
		// the handler.
		mAvatarTimer.cancel();
	}

	/**
	 * Serves both the injected bindings and the listener that onResume sets on mAuth, since both
	 * pass this method.
	 */
	@Override
	@OnClick({R.id.main_sliding_left_avatar, R.id.main_sliding_left_bar_code, R.id.main_sliding_left_auth, R.id.main_sliding_left_collection, R.id.main_sliding_left_coin_container, R.id.main_sliding_left_busy_time_container, R.id.main_sliding_left_settings
	})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_sliding_left_avatar:
			// The user's choice of photo source comes back through onBottomMenuItemClick.
			mPickAvatarTypeDialog.show();
			break;
		case R.id.main_sliding_left_bar_code:
			// Switch cases share one scope, so this intent variable, declared here, is reassigned
			// by the later cases.
			Intent intent = new Intent();
            intent.setClass(getActivity(), MyBarCodeActivity.class);
            startActivity(intent);
			break;
		case R.id.main_sliding_left_auth:
			intent = new Intent();
            intent.setClass(getActivity(), RealNameAuthenticationActivity.class);
            startActivity(intent);
			break;
		case R.id.main_sliding_left_collection:
			intent = new Intent();
            intent.setClass(getActivity(), CollectionsActivity.class);
            startActivity(intent);
			break;
		case R.id.main_sliding_left_coin_container:
			intent = new Intent();
            intent.setClass(getActivity(), MyLawyerCoinsActivity.class);
            startActivity(intent);
			break;
		case R.id.main_sliding_left_busy_time_container:
			// The picker dialog is only shown; nothing in this class reads what it selects.
			new SFTimePickerDialog(getActivity()).show();
			break;
		case R.id.main_sliding_left_settings:
			intent = new Intent();
            intent.setClass(getActivity(), SettingsActivity.class);
            startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a cancelled picker, camera or crop changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_AVATAR:
				// The picked content Uri goes straight to the crop, while the resolved file path
				// is only kept in selected_avatar.
				Uri originalUri = data.getData();
				selected_avatar = PicturePathResolveUtil.getPath(
						getActivity(), originalUri);
				beginCrop(data.getData());
				break;
			case REQUEST_AVATAR_CAMERA:
				// The camera screen returns a file path in the "path" extra; a null or empty path
				// skips the crop.
				String path = data.getStringExtra("path");
				if (null != path && !path.equals("")) {
					beginCrop(Uri.fromFile(new File(path)));
				}
				break;
			case Crop.REQUEST_CROP:
				handleCrop(resultCode, data);
				
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Below KitKat GET_CONTENT is used, from KitKat on OPEN_DOCUMENT. The chooser's result returns
	 * to onActivityResult under requestCode.
	 */
	private void selectPic(int requestCode) {
		Intent innerIntent = new Intent();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			innerIntent.setAction(Intent.ACTION_GET_CONTENT);
		} else {
			innerIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
		}
		innerIntent.setType("image/*");
		Intent wrapperIntent = Intent.createChooser(innerIntent, "选择图片");
		startActivityForResult(wrapperIntent, requestCode);
	}
	
	private void beginCrop(Uri source) {
		// The millisecond prefix gives each crop its own file in the cache directory, e.g.
		// 123456cropped.jpg.
		avatarFilePath = System.currentTimeMillis() + "cropped.jpg";
		Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(),
				avatarFilePath));
		// asSquare fixes the crop ratio at 1:1. Starting with this fragment sends the result to
		// this fragment's onActivityResult as Crop.REQUEST_CROP.
		Crop.of(source, destination).asSquare().start(getActivity(), this);
	}
	
	private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // This Uri names the same cache file as avatarFilePath, because beginCrop built the
            // destination from that name; modifyAvatar reads the file through avatarFilePath.
            croped_avatar = Crop.getOutput(result).toString();
            modifyAvatar();
        } else if (resultCode == Crop.RESULT_ERROR) {
        	// Shows the crop library's error message as a tip.
        	ToastUtil.showTips(getActivity(), 2, Crop.getError(result).getMessage());
        }
    }
	
	/*
	 * 更新头像
	 */
	private void modifyAvatar() {
		progressDialog = new ProgressDialog(getActivity());
		// Rebuilds the path beginCrop wrote the cropped image to, so it relies on avatarFilePath
		// not having changed since then.
		File image = new File(getActivity().getCacheDir(), avatarFilePath);
		ModifyAvatarRequest modifyAvatarRequest = new ModifyAvatarRequest();
		modifyAvatarRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
		modifyAvatarRequest.setUserImage(image);
		LYunMultipartSupportAPIClient.getClient(getActivity())
				.post("https://service.example:8444/api/update-img.json", modifyAvatarRequest,
						new LYunMultipartSupportRequestHandler() {

							@Override
							public void onStart() {
								progressDialog.show();
							}

							@Override
							public void onProgress(long transferedBytes,
									long totalBytes) {
								// Both values are byte counts; the maximum is set on every
								// callback before the progress.
								progressDialog.setMaxProgress(totalBytes);
								progressDialog.setProgress(transferedBytes);
							}

							@Override
							public void onSuccess(LYunAPIResult result) {
								progressDialog.dismiss();
								// Only status 0 triggers a refresh. That refresh is registered
								// with this fragment, so onRefreshSuccess repaints the panel while
								// its view is there.
								if (result.getStatus() == 0) {
									
									AppApplication.getInstance().refreshUserData(MainSlidingLeftFragment.this);
									
								}
							}

							@Override
							public void onError(VolleyError error) {
								// A failed upload only hides the dialog, with no message and no
								// refresh.
								progressDialog.dismiss();
							}
						});
	}
	
	@Override
	public void onBottomMenuItemClick(BottomMenuAlertDialog dialog, View view) {
		// Camera results return as REQUEST_AVATAR_CAMERA and album picks as REQUEST_AVATAR; cancel
		// only dismisses the menu.
		switch (view.getId()) {
		case R.id.pick_photo_camera:
			Intent intent = new Intent();
			intent.setClass(getActivity(), CameraActivity.class);
			startActivityForResult(intent, REQUEST_AVATAR_CAMERA);
			break;
		case R.id.pick_photo_album:
			selectPic(REQUEST_AVATAR);
			break;
		case R.id.pick_photo_cancel:
			dialog.dismiss();
			break;
		}
	}

	@Override
	public void onRefreshSuccess() {
		// the refresh after an avatar upload may answer after the view is gone
		if (getView() == null) {
			return;
		}
		// Unlike onResume, this repaint shows any non-null real name, even an empty one, and shows
		// address and skills as they are, without the placeholder.
		UserInfo userInfo = AppApplication.getInstance().getUserInfo();
        
        LYunImageLoader.displayImage("https://service.example:8444/api/user-img.htm?name=" + userInfo.getPicture(), mAvatar);
        
        mUsername.setText(userInfo.getUserName());
        if(userInfo.getRealName()!=null)
        	mUsername.setText(userInfo.getRealName());
        
        
        // Status 3 gets different label text than in onResume. Status 0 makes the label clickable
        // but keeps whatever text it already had.
        if(userInfo.getCheckStatus()==3)
        {
        	mAuth.setText("未认证");
        	mAuth.setOnClickListener(this);
        }
        else if(userInfo.getCheckStatus()==2)
        {
        	mAuth.setText("审核中");
        	mAuth.setOnClickListener(null);
        }
        else if(userInfo.getCheckStatus()==1)
        {
        	mAuth.setText("已认证");
        	mAuth.setOnClickListener(null);
        }
        else if(userInfo.getCheckStatus()==0)
        {
        	mAuth.setOnClickListener(this);
        }
       
        mRating.setRating(userInfo.getLawyerGrade());
        mLocation.setText(userInfo.getAddress());
        mSkills.setText(userInfo.getAdept());
        mFollow.setText(userInfo.getAttentionNum() + "\n关注");
        mFans.setText(userInfo.getFansNum() + "\n粉丝");
        mCollection.setText(userInfo.getStoreNum() + "\n收藏");
        mCoinNum.setText("" + userInfo.getLyunMoney());
        
         // Schedules one more avatar reload 3000 ms later, on top of the periodic timer.
         refreshAvatarHandler.sendEmptyMessageDelayed(0, 3000);
	}


	/**
	 * A failed refresh leaves the panel as it was.
	 */
	@Override
	public void onRefreshError() {
		
	}
	
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment. It
	 * gets messages from the timer task and from onRefreshSuccess, and treats every message the
	 * same way, whatever its what value.
	 */
	Handler refreshAvatarHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any exception thrown while reading the user info or loading the image is caught and
			// dropped, so it never leaves handleMessage.
			try
			{
				UserInfo userInfo = AppApplication.getInstance().getUserInfo();
				LYunImageLoader.displayImage("https://service.example:8444/api/user-img.htm?name=" + userInfo.getPicture(), mAvatar);
			}catch(Exception e)
			{
				
			}
		}
		
	};

}
