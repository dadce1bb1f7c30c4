/*
 * Collects a lawyer's identity details, practice areas, credential type and credential photo,
 * checks them, and uploads them as one multipart request. Picker dialogs built in onCreate and the
 * photo result in onActivityResult write straight into one shared RealNameAuthRequest while
 * updating the matching labels. The submit click copies the typed fields into it, validates in a
 * fixed order and only then calls realNameAuth. The isFromCenter extra picks the exit path used by
 * skip, the title back button, the back key and a successful submit: either just finish, or open
 * MainActivity with CLEAR_TOP and close the login screen too.
 */
package com.valleto.lawyer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.dialog.BottomMenuAlertDialog;
import com.valleto.dialog.CityPickerDialog;
import com.valleto.dialog.DatePickerDialog;
import com.valleto.dialog.ProgressDialog;
import com.valleto.dialog.SkillsPickerDialog;
import com.valleto.http.LYunAPIResult;
import com.valleto.http.LYunMultipartSupportAPIClient;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.request.RealNameAuthRequest;
import com.valleto.lawyer.http.LYunMultipartSupportRequestHandler;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.util.PicturePathResolveUtil;
import com.valleto.util.ToastUtil;
import com.valleto.util.Validator;

import java.io.File;
import java.util.Set;

public class RealNameAuthenticationActivity extends GlobalTitleBarActivity
		implements BottomMenuAlertDialog.OnBottomMenuItemClickListener, SkillsPickerDialog.OnSkillsSetListener {

	/**
	 * Intent extra key read in onCreate; true makes every exit return to the caller instead of
	 * opening MainActivity.
	 */
	public static final String ISFROMCENTER = "isfromcenter";

	/**
	 * Fields are package-private so the injector class in this package can assign them; they stay
	 * null until ButterKnife.inject runs.
	 */
	@InjectView(R.id.real_name_auth_promt)
	TextView mPromt;

	@InjectView(R.id.real_name_auth_name)
	EditText mName;

	@InjectView(R.id.real_name_auth_gender)
	TextView mGender;

	@InjectView(R.id.real_name_auth_location)
	TextView mLocation;

	@InjectView(R.id.real_name_auth_ic_no)
	EditText mIdcardNo;

	@InjectView(R.id.real_name_auth_lawyer_identification)
	TextView mLawyerId;

	@InjectView(R.id.real_name_auth_lawyer_skill)
	TextView mSkills;

	@InjectView(R.id.real_name_auth_enter)
	Button mEnter;

	@InjectView(R.id.real_name_auth_lawyer_id_add_pic)
	ImageView mAddLawyerIdPic;

	@InjectView(R.id.real_name_auth_skip)
	TextView mSkip;

	@InjectView(R.id.real_name_auth_lawyer_price)
	EditText price;

	private BottomMenuAlertDialog mSelectGenderDialog;

	private BottomMenuAlertDialog mSelectIDTypeDialog;

	private BottomMenuAlertDialog mSelectLawyerIDTypeDialog;

	private SkillsPickerDialog mSkillsPickerDialog;

	private CityPickerDialog mSelectCityDialog;
	private DatePickerDialog mSelectBirthdayDialog;
	private ProgressDialog mProgressDialog;

	/**
	 * Shared state filled piecemeal: sex and lawyer card type by the bottom menus, location by the
	 * city picker, adept by the skills picker, the photo file by onActivityResult, and the
	 * remaining fields at submit time.
	 */
	private RealNameAuthRequest mRealNameAuthRequest;

	/**
	 * The code passed to selectPic comes back as requestCode in onActivityResult, which decides
	 * what the picked image is used for.
	 */
	private final static int REQUEST_ID_PIC = 1000;
	private final static int REQUEST_LAWYER_ID_PIC = 1001;

	private boolean isFromCenter;

	/**
	 * Last set chosen in the skills picker, handed back to the picker when it reopens so earlier
	 * choices stay checked; null until the first choice.
	 */
	private Set<String> skills;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_authentication);
		// Injection must follow setContentView, because the injector looks the views up in the
		// layout just set.
		ButterKnife.inject(this);

		mTitleTitle.setText("实名认证");

		mTitleFunction.setVisibility(View.INVISIBLE);

		setTitleWhiteTheme();

		Spannable wordtoSpan = new SpannableString("欢迎使用律云！上传身份证照片完成认证后，可获得10000律金币奖励！");
		// Colors characters 23 (inclusive) to 28 (exclusive) of the prompt; these indices are tied
		// to this exact text, so editing the sentence means recounting them.
		wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9415")), 23, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mPromt.setText(wordtoSpan);

		mRealNameAuthRequest = new RealNameAuthRequest();

		mSelectGenderDialog = new BottomMenuAlertDialog(this, R.layout.dialog_select_gender,
				new int[] {R.id.select_gender_male, R.id.select_gender_female, R.id.select_gender_cancel});
		mSelectGenderDialog.setOnBottomMenuItemClickListener(this);

		mSelectIDTypeDialog = new BottomMenuAlertDialog(this, R.layout.dialog_select_id_type,
				new int[] {R.id.select_id_type_idcard, R.id.select_id_type_passport, R.id.select_id_type_cancel});
		mSelectIDTypeDialog.setOnBottomMenuItemClickListener(this);
		
		mSelectLawyerIDTypeDialog = new BottomMenuAlertDialog(this, R.layout.dialog_select_lawyer_id_type,
				new int[] {R.id.select_lawyer_id_type_license, R.id.select_lawyer_id_type_practice, R.id.select_lawyer_id_type_cancel});
		mSelectLawyerIDTypeDialog.setOnBottomMenuItemClickListener(this);
		
		mSelectBirthdayDialog = new DatePickerDialog(this);
		mSelectBirthdayDialog.setTimeSetListener(new LYunBirthDaySetListener());

		mSelectCityDialog = new CityPickerDialog(this);
		mSelectCityDialog.setCitySetListener(new LYunCitySetListener());

		mSkillsPickerDialog = new SkillsPickerDialog(this);
		mSkillsPickerDialog.setSkillsSetListener(this);

		mProgressDialog = new ProgressDialog(this);

		// Defaults to false, so a launch without the extra takes the open-MainActivity path on
		// every exit.
		isFromCenter = getIntent().getBooleanExtra(ISFROMCENTER, false);

		if (isFromCenter) {
			mEnter.setText("提交认证");
		}
        // Registered here, after injection, because price is null before it.
        price.addTextChangedListener(textWatcher);
	}


    /**
     * afterTextChanged clears any text that begins with "0", so typing "0" or pasting "050" leaves
     * the field empty; the setText call re-enters this watcher with empty text, which does not
     * start with "0", so it stops there.
     */
    TextWatcher textWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
                if(editable.toString().startsWith("0")){
                    price.setText("");
                }
        }
    };

	@OnClick({R.id.real_name_auth_gender,
			R.id.real_name_auth_location,
			R.id.real_name_auth_lawyer_skill,
			R.id.real_name_auth_lawyer_identification,
			R.id.real_name_auth_lawyer_id_add_pic,
			R.id.real_name_auth_enter,
			R.id.real_name_auth_skip})
	protected void onClick(View v) {
		// Each case either opens a picker whose callback fills the request later, or, for the
		// enter button, validates and submits.
		switch (v.getId()) {
		case R.id.real_name_auth_gender:
			mSelectGenderDialog.show();
			break;
			
		case R.id.real_name_auth_location:
			mSelectCityDialog.show();
			break;
			
		case R.id.real_name_auth_lawyer_skill:
			mSkillsPickerDialog.show();
			// The checked state is applied after show(); skills is null until onSkillSet has run
			// once.
			mSkillsPickerDialog.setChecked(skills);
			break;
			
		case R.id.real_name_auth_lawyer_identification:
			mSelectLawyerIDTypeDialog.show();
			break;
			
		case R.id.real_name_auth_lawyer_id_add_pic:
			selectPic(REQUEST_LAWYER_ID_PIC);
			break;
			
		case R.id.real_name_auth_enter:
			// User type and card type are fixed values set on every submit; name, user name and id
			// number are read fresh so edits since a failed attempt are picked up.
			mRealNameAuthRequest.setUserType("1");
			mRealNameAuthRequest.setRealName(mName.getText().toString());
			mRealNameAuthRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
			mRealNameAuthRequest.setCardType("0");
			mRealNameAuthRequest.setIdentityCardNo(mIdcardNo.getText().toString());
			
			// Checks run in this order and the first failing one shows a tip and stops: name, sex,
			// province or city, id number, id format, practice areas, lawyer card type, photo
			// chosen, photo file present. For example, with a name and a picked city but no sex
			// chosen, only the sex tip appears.
			if (checkString(mRealNameAuthRequest.getRealName())) {
				ToastUtil.showTips(this, 2, "请先填写真实姓名！");
				
			} else if (checkString(mRealNameAuthRequest.getSex())) {
				ToastUtil.showTips(this, 2, "请先选择性别！");
				
			} else if (checkString(mRealNameAuthRequest.getProvince())
					|| checkString(mRealNameAuthRequest.getCity())) {
				ToastUtil.showTips(this, 2, "请先选择所在地！");
				
			} else if (checkString(mRealNameAuthRequest.getIdentityCardNo())) {
				ToastUtil.showTips(this, 2, "请先填写证件号码！");
				
			} else {
				// Any exception from the format check is reported like a bad number; break leaves
				// the switch, so nothing is sent.
				try {
					if (!Validator.isCardNO(mRealNameAuthRequest.getIdentityCardNo())) {
						ToastUtil.showTips(this, 2, "证件号码格式不正确！");
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showTips(this, 2, "证件号码格式不正确！");
					break;
				}
				
				
				if (checkString(mRealNameAuthRequest.getAdept())) {
					ToastUtil.showTips(this, 2, "请先选择擅长领域！");
					
				} else if (checkString(mRealNameAuthRequest.getLawyerCardType())) {
					ToastUtil.showTips(this, 2, "请先选择律师证件类型！");
					
				} else if (mRealNameAuthRequest.getLawyerCardFile() == null) {
					ToastUtil.showTips(this, 2, "请先选择要上传的律师证件照片！");
					
				} else if (!mRealNameAuthRequest.getLawyerCardFile().exists()) {
					ToastUtil.showTips(this, 2, "律师证件照片不存在，请重新选择！");
					
				} else {
					// An empty price field sends "0", which profiles show as no price.
					mRealNameAuthRequest.setPrice(checkString(price.getText().toString()) ? "0" : price.getText().toString());
					realNameAuth();
				}
			}
			break;
			
		case R.id.real_name_auth_skip:
			// Same exit logic as onBackClick, onKeyDown and a successful submit.
			if (isFromCenter) {
				
				finish();
				
			} else {

				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Any exception raised while closing the login screen is ignored, so this screen
				// still finishes with MainActivity shown.
				try {
					LoginActivity.getInstance().finish();
				} catch (Exception e) {
					
				}
				finish();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * True only for null or "", so a field holding just spaces counts as filled.
	 */
	private boolean checkString(String str) {
		return str == null || str.equals("");
	}

	private class LYunBirthDaySetListener implements DatePickerDialog.OnTimeSetListener {

		@Override
		public void timeSet(int year, int month, int day) {
		}
	}

	/**
	 * The pick is stored one level down: province gets a fixed value, city gets the picked
	 * province and town the picked city. The submit check needs only province and city, and any
	 * pick sets both.
	 */
	private class LYunCitySetListener implements CityPickerDialog.OnCitySetListener {

		@Override
		public void onCitySet(String province, String city) {
			mLocation.setText(province + "-" + city);

			mRealNameAuthRequest.setProvince("中国");
			mRealNameAuthRequest.setCity(province);
			mRealNameAuthRequest.setTown(city);
		}
	}

	/**
	 * The progress dialog follows the upload: shown in onStart, resized and advanced in
	 * onProgress, dismissed in both onSuccess and onError.
	 */
	private void realNameAuth() {
		LYunMultipartSupportAPIClient.getClient(this).post("https://api.service.example:8444/api/add-lawyer-info.json", mRealNameAuthRequest,
				new LYunMultipartSupportRequestHandler() {

					@Override
					public void onStart() {
						mProgressDialog.show();
					}

					@Override
					public void onProgress(long transferedBytes, long totalBytes) {
						mProgressDialog.setMaxProgress(totalBytes);
						mProgressDialog.setProgress(transferedBytes);
					}

					@Override
					public void onSuccess(LYunAPIResult result) {

						mProgressDialog.dismiss();

						// Status 0 means accepted: the cached user's check status becomes 2 and
						// the screen exits; any other status keeps the form open and shows the
						// server's description.
						if (result.getStatus() == 0) {
							ToastUtil.showTips(getApplicationContext(), 0, "信息提交成功，请等待审核通过！");
							AppApplication.getInstance().getUserInfo().setCheckStatus(2);
							
							// The cached real name is taken from the request, so it is the name as
							// submitted.
							if (mRealNameAuthRequest != null && !mRealNameAuthRequest.getUserName().equals("")) {
								AppApplication.getInstance().getUserInfo().setRealName(mRealNameAuthRequest.getRealName());
							}

							if (isFromCenter) {
								finish();
							} else {
								Intent intent = new Intent();
								intent.setClass(RealNameAuthenticationActivity.this, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								try {
									LoginActivity.getInstance().finish();
								} catch (Exception e) {
									
								}
								finish();
							}
							
						} else {
							ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());
						}
					}

					@Override
					public void onError(VolleyError error) {
						// An error only closes the dialog, leaving the form filled so it can be
						// submitted again.
						mProgressDialog.dismiss();
					}
				});
	}

	/**
	 * 选着系统图片
	 */
	private void selectPic(int requestId) {
		Intent innerIntent = new Intent();
		// Below KitKat the generic content picker is used, from KitKat on the document picker;
		// both ask only for images and are wrapped in a chooser.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			innerIntent.setAction(Intent.ACTION_GET_CONTENT);
		} else {
			innerIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
		}

		innerIntent.setType("image/*");
		Intent wrapperIntent = Intent.createChooser(innerIntent, "选择图片");
		startActivityForResult(wrapperIntent, requestId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick changes nothing, so a previously chosen photo stays in the request.
		if (resultCode == RESULT_OK) {

			Uri originalUri = data.getData(); // 获得图片的uri

			// Turns the returned content Uri into a file path; the same path feeds both the
			// preview and the File that the submit check tests.
			String path = PicturePathResolveUtil.getPath(this, originalUri);

			switch (requestCode) {

			case REQUEST_LAWYER_ID_PIC:

				LYunImageLoader.displayImage("file://" + path, mAddLawyerIdPic);
				mRealNameAuthRequest.setLawyerCardFile(new File(path));

				break;
			}
		}
	}

	@Override
	protected void onBackClick(View view) {

		if (isFromCenter) {
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			try {
				LoginActivity.getInstance().finish();
			} catch (Exception e) {
				
			}
			finish();
		}
	}

	@Override
	protected void onTitleClick(View view) {

	}

	@Override
	protected void onFunctionClick(View view) {

	}

	@Override

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听到按下返回键则结束当前Activity
		boolean handle = false;
		// The back key is consumed by returning true so default handling does not finish the
		// activity a second time; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {

			if (isFromCenter) {
				finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				try {
					LoginActivity.getInstance().finish();
				} catch (Exception e) {
					
				}
				finish();
			}
			
			handle = true;
		} else {
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}

	@Override
	public void onBottomMenuItemClick(BottomMenuAlertDialog dialog, View view) {
		// Male stores sex "1", female "0"; the licence option stores lawyer card type "0", the
		// other "1". Cancel buttons fall to default and change nothing.
		switch (view.getId()) {
		case R.id.select_gender_male:
			mGender.setText("男");
			mRealNameAuthRequest.setSex("1");
			break;

		case R.id.select_gender_female:
			mGender.setText("女");
			mRealNameAuthRequest.setSex("0");
			break;
			
		case R.id.select_lawyer_id_type_license:
			mLawyerId.setText("律师执业证");
			mRealNameAuthRequest.setLawyerCardType("0");
			break;

		case R.id.select_lawyer_id_type_practice:
			mLawyerId.setText("实习律师证");
			mRealNameAuthRequest.setLawyerCardType("1");
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onSkillSet(Set<String> skills) {
		
		// Kept so the picker can restore the checks when reopened.
		this.skills = skills;
		
		// Joins the set with "、" and no trailing separator: {"A","B"} gives "A、B", one skill gives
		// just that skill, and an empty set gives "", which fails the practice-area check on
		// submit. Order follows the set's iteration order.
		String adept = "";
		boolean first = true;
		for (String s : skills) {
			if (first) {
				adept += s;
				first = false;
				continue;
			}
			adept += "、" + s;
		}
		mRealNameAuthRequest.setAdept(adept);
		mSkills.setText(adept);
	}
}
