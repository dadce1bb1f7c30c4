/*
 * Panel with two tappable entries. The first opens the current user's blog center, or the login
 * screen when no user is logged in. The second opens an action sheet that chooses between
 * image-text, audio and video upload. Views are injected in onCreateView and get their listeners
 * in init right after; screens open through currentActivity.openActivity.
 */
package com.valleto.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.activity.AudioUploadInformationActivity;
import com.valleto.activity.UploadInformationActivity;
import com.valleto.fragment.BaseFragment;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.LoginActivity;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.blog.BlogCenterActivity;
import com.valleto.widget.ActionSheet;

public class BlogSlidingRightFragment extends BaseFragment {

	@InjectView(R.id.blog_sliding_right_myblog)
	TextView tvMyBlog;

	@InjectView(R.id.blog_sliding_right_sendblog)
	TextView tvSendBlg;

	/**
	 * It is cast from the host in onCreate, so a host other than MainActivity throws
	 * ClassCastException there.
	 */
	private MainActivity mMainActivity;

	/**
	 * The arguments bundle is empty because the panel needs no inputs.
	 */
	public static BlogSlidingRightFragment newInstance() {
		BlogSlidingRightFragment fragment = new BlogSlidingRightFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainActivity = (MainActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View contentView = inflater.inflate(
				R.layout.fragment_blog_sliding_right, container, false);
		ButterKnife.inject(this, contentView);
		// init must follow injection, since it sets listeners on the injected views.
		init();
		return contentView;
	}

	public void init() {
		tvMyBlog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login check runs on each tap, so it follows the current login state rather
				// than the state when the panel was built.
				if(AppApplication.getInstance().getUserInfo()
						.isLogined()){
					final Bundle bundle= new Bundle();
					// The blog center receives the user name under the key user_name.
					bundle.putString("user_name", AppApplication.getInstance().getUserInfo()
							.getUserName());
					currentActivity.openActivity(bundle,BlogCenterActivity.class);
				}else{
					currentActivity.openActivity(LoginActivity.class);
				}
			}
		});

		tvSendBlg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showActionSheet();
			}
		});
	}

	public void showActionSheet() {
		ActionSheet
				.createBuilder(getActivity(), getFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("发图文", "传音频", "传视频")
				.setCancelableOnTouchOutside(true)
				.setListener(new ActionSheet.ActionSheetListener() {
					// Dismissing the sheet, including by cancel, needs no action.
					@Override
					public void onDismiss(ActionSheet actionSheet,
							boolean isCancel) {

					}

					@Override
					public void onOtherButtonClick(ActionSheet actionSheet,
							int index) {
						final Bundle bundle= new Bundle();
						// Indexes 0 and 2 set an upload_type and fall through to a shared
						// UploadInformationActivity launch. Index 1 opens the audio screen and
						// returns early. Any other index opens UploadInformationActivity with an
						// empty bundle.
						switch(index){
						case 0:
							bundle.putInt("upload_type",UploadInformationActivity.IMAGE_TYPE); //图文
							break;
						case 1:
							currentActivity.openActivity(AudioUploadInformationActivity.class);
							return;
						case 2:
							bundle.putInt("upload_type",UploadInformationActivity.VIDEO_TYPE); //视频
							break;
						default:
							break;
						}
						currentActivity.openActivity(bundle,UploadInformationActivity.class);
					}
				}).show();
	}

}
