/*
 * Shows a QR code for either the current user or a chat group, chosen by the isGroup intent extra,
 * and lets the user save it to the gallery or forward it in a chat. onCreate fills the header
 * (name, location, avatar) and fixes the cache and gallery file paths from the user name or group
 * id. onResume sizes the image square to the screen. It then loads the avatar on a worker thread,
 * writes a fresh QR image containing it to the cache path, and displays that file on the UI
 * thread. Save and forward both read the cache file, so they rely on onResume's thread having
 * finished writing it.
 */
package com.valleto.lawyer.discover.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.easemob.activity.ChatActivity;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.Constants;
import com.valleto.lawyer.R;
import com.valleto.lawyer.chat.bean.response.GroupDetailResponse;
import com.valleto.lawyer.contact.activity.MyContactActivity;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.util.Dimension;
import com.valleto.util.FileUtils;
import com.valleto.util.QRCodeGenerator;
import com.valleto.util.Screen;
import com.valleto.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

public class MyBarCodeActivity extends GlobalTitleBarActivity {

	/**
	 * Request code that onActivityResult matches to the contact picker started by the forward
	 * label.
	 */
	private static final int REQUEST_CONTACTS = 1;

	@InjectView(R.id.my_bar_code_transmit)
	TextView mTransmit;
	@InjectView(R.id.my_bar_code_save)
	TextView mSave;

	@InjectView(R.id.my_bar_code_avatar)
	ImageView mAvatar;
	@InjectView(R.id.my_bar_code_name)
	TextView mName;
	@InjectView(R.id.my_bar_code_location)
	TextView mLocation;
	@InjectView(R.id.my_bar_code_scan_label)
	TextView mScanLabel;
	@InjectView(R.id.my_bar_code)
	ImageView mBarCode;
	@InjectView(R.id.my_bar_code_container)
	RelativeLayout mBarCodeContainer;
	/**
	 * Image-loader URI for the header avatar. It is set in onCreate and read again by the worker
	 * thread in onResume to embed the avatar in the QR image.
	 */
	String avatarUrl = "";

	/**
	 * Cache copy of the generated QR image. onResume writes and displays it, save copies it to the
	 * gallery, and forward sends it in a chat.
	 */
	private String cacheQRcodePath;
	private String saveQRcodePath;
	private String qrcodeFileName;
	private EMGroup group;
	private boolean isGroup = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bar_code);
		ButterKnife.inject(this);
		mTitleTitle.setText("我的二维码");
		mTitleFunction.setVisibility(View.INVISIBLE);
		setTitleWhiteTheme();
		// Group mode needs a groupId extra for a group the local group manager already holds,
		// because its name and member count are read immediately below.
		isGroup = getIntent().getBooleanExtra("isGroup", false);
		if(isGroup){
			String groupId = getIntent().getStringExtra("groupId");
			group = EMGroupManager.getInstance().getGroup(groupId);
			// Colors only the count suffix: the span starts at the name's length and ends at the
			// end of the text. Example: name 'Team' with 12 members gives 'Team(12人)', colored
			// from index 4 onwards.
			Spannable wordtoSpan = new SpannableString(group.getGroupName() + "(" + group.getAffiliationsCount() + "人)");
			wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#435e95")), group.getGroupName().length(), wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mName.setText(wordtoSpan);
			mLocation.setVisibility(View.GONE);
			mTitleTitle.setText("群二维码");
			avatarUrl = "drawable://2130837916";
		}else{
			// Check status 1 shows the real name. Any other status falls back to the user name.
			if (AppApplication.getInstance().getUserInfo().getCheckStatus() == 1) {
				mName.setText(AppApplication.getInstance().getUserInfo()
						.getRealName());
			} else {
				mName.setText(AppApplication.getInstance().getUserInfo()
						.getUserName());
			}
			mLocation.setText(AppApplication.getInstance().getUserInfo()
					.getAddress());
			avatarUrl = "https://api.portal.example:8444/api/user-img.htm?name=" + AppApplication
					.getInstance().getUserInfo().getPicture();

		}
		
		LYunImageLoader.displayAvatar(avatarUrl, mAvatar);

		mAvatar.setDrawingCacheEnabled(true);

		// The file name is keyed by group id or user name, so each group and each user gets its
		// own cached and saved file.
		if(isGroup){
			qrcodeFileName = group.getGroupId() + "_qrcode.png";
		}else{
			qrcodeFileName = AppApplication.getInstance().getUserInfo()
					.getUserName() + "_qrcode.png";
		}
		// The saved copy goes under the public DCIM directory in a Picture subfolder, which
		// onClick later announces to the media scanner.
		cacheQRcodePath = Constants.Path.IMAGE_DIR + qrcodeFileName;
		saveQRcodePath = Environment
				.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DCIM).getAbsolutePath()
				+ "/Picture/" + qrcodeFileName;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The QR side length is the screen width less 40dp. For a 1080px-wide screen where 40dp is
		// 120px, the side is 960px. The same value is passed to the generator, so the bitmap
		// matches the view size.
		final int width = Screen.getWidthPixels(this) - Dimension.dp2px(this, 40.0F);

		ViewGroup.LayoutParams params = mBarCode.getLayoutParams();
		params.height = width;
		params.width = width;
		mBarCode.setLayoutParams(params);
        
		ViewGroup.LayoutParams cparams = mBarCodeContainer.getLayoutParams();
		// The container is as wide as the screen and 35dp taller than the screen width, leaving
		// room around the QR image.
		cparams.height = Screen.getWidthPixels(this) + Dimension.dp2px(this, 35.0F);
		cparams.width = Screen.getWidthPixels(this);
		mBarCodeContainer.setLayoutParams(cparams);
		
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.ALPHA_8).build();
		new Thread() {
			@Override
			public void run() {
				// The avatar may come over the network, so it is loaded, and the QR image built, off
				// the UI thread. The default avatar drawable is used when loading returns null.
				Bitmap bitmap = LYunImageLoader.loadImageSync(avatarUrl, options);
				if(bitmap == null){
					bitmap = drawableToBitmap(R.drawable.ic_default_avatar);
				}
				// The old entry for the cache file's URI is removed from the loader's disk cache,
				// so the display below reads the newly generated file rather than an earlier image
				// at the same path.
				LYunImageLoader.getDiskCache().remove("file://////" + cacheQRcodePath);
				String qrcodeMsg = "";
				// Group codes carry a fixed text prefix followed by the group's count, id and name
				// as JSON. User codes carry a page address with the user name as a query
				// parameter.
				if(isGroup){
					GroupDetailResponse groupDetailResponse = new GroupDetailResponse();
					// The count here comes from the member list size, while the header in onCreate
					// uses the affiliations count.
					groupDetailResponse.setGroupCount(group.getMembers().size() + "");
					groupDetailResponse.setGroupID(group.getGroupId() + "");
					groupDetailResponse.setGroupName(group.getGroupName());
					qrcodeMsg = "祝律云App用户量过千万+群聊" + new Gson().toJson(groupDetailResponse);
				}else{
					qrcodeMsg = "http://legal-portal.example/blog-lawyer.htm?userName="
							+ AppApplication.getInstance().getUserInfo().getUserName();
				}
		
				QRCodeGenerator.generateQRImage(qrcodeMsg,
						width, width, bitmap, cacheQRcodePath);
				// Views may only be touched on the UI thread, so the display is posted back after
				// the file is written.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LYunImageLoader.displayImage("file://////" + cacheQRcodePath,
								mBarCode);
					}
				});
			}
		}.start();
	}
	
	
	/**
	 * Renders a drawable resource at its intrinsic size into a new bitmap. It uses ARGB_8888
	 * unless the drawable reports itself opaque, in which case the smaller RGB_565 is used. A
	 * drawable without an intrinsic size reports -1, which makes createBitmap throw.
	 */
	public Bitmap drawableToBitmap(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
	    Bitmap bitmap = Bitmap.createBitmap(
	                    drawable.getIntrinsicWidth(),
	                    drawable.getIntrinsicHeight(),
	                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
	                    : Bitmap.Config.RGB_565);
	    Canvas canvas = new Canvas(bitmap);
	    canvas.setBitmap(bitmap);
	    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	    drawable.draw(canvas);
	    return bitmap;
	}

	/**
	 * Copies a view's current rendering into a standalone bitmap. Caching is forced on and the
	 * background color cleared, the cache is rebuilt and copied, and then the view's previous
	 * cache settings are restored. Returns null when the view produced no cache.
	 */
	private Bitmap getViewBitmap(View v) {
		v.clearFocus();
		v.setPressed(false);

		boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);
		int color = v.getDrawingCacheBackgroundColor();
		v.setDrawingCacheBackgroundColor(0);
		// A cache built with a non-zero background color is discarded, so the rebuild uses the
		// cleared color.
		if (color != 0) {
			v.destroyDrawingCache();
		}
		v.buildDrawingCache();
		Bitmap cacheBitmap = v.getDrawingCache();
		if (cacheBitmap == null) {
			return null;
		}

		// The copy outlives destroyDrawingCache below, which frees the view's own cache bitmap.
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

		v.destroyDrawingCache();
		v.setWillNotCacheDrawing(willNotCache);
		v.setDrawingCacheBackgroundColor(color);

		return bitmap;
	}

	@OnClick({ R.id.my_bar_code_transmit, R.id.my_bar_code_save })
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.my_bar_code_transmit:
			intent = new Intent();
			intent.setClass(this, MyContactActivity.class);
			intent.putExtra("requestContacts", true);
			// The contact picker's result arrives in onActivityResult under REQUEST_CONTACTS.
			startActivityForResult(intent, REQUEST_CONTACTS);
			break;
		case R.id.my_bar_code_save:
			// Copies the cached QR file to the gallery path. On success, the media scanner
			// broadcast makes the new file visible to gallery apps.
			if (FileUtils.copyFile(cacheQRcodePath, saveQRcodePath)) {
				ToastUtil
						.showTips(
								this,
								0,
								"二维码已保存至"
										+ saveQRcodePath);
				Intent scanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(saveQRcodePath));
				scanIntent.setData(uri);
				sendBroadcast(scanIntent);
			} else {
				ToastUtil.showTips(this, 0, "二维码保存失败");
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CONTACTS:
			// A null data intent opens no chat. The result code itself is not checked, so any
			// returned intent is acted on.
			if (data != null) {
				String userId = data.getStringExtra("userName");
				Intent sendCardIntent = new Intent();
				sendCardIntent.setClass(this, ChatActivity.class);
				// Opens a chat with the chosen user and passes the cached QR file's path for the
				// chat screen to use.
				sendCardIntent.putExtra("intent", 1);
				sendCardIntent.putExtra("chatType", 1);
				sendCardIntent.putExtra("userId", userId);
				sendCardIntent.putExtra("file", cacheQRcodePath);
				startActivity(sendCardIntent);
			}
			break;

		default:
			break;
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
