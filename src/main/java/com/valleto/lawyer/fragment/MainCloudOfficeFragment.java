/*
 * Runs the personal "cloud office" page: it shows the user's profile, routes taps to other
 * screens, changes the avatar, logs into mail and edits up to two free-time slots. Taps reach
 * onClick, where most cases set a target on one Intent that is started at the end. Avatar changes
 * flow from the bottom menu to the album or camera, then onActivityResult, beginCrop, the crop
 * result, handleCrop, modifyAvatar's upload, refreshUserData and finally onRefreshSuccess.
 * Free-time slots live in freeTimes, mirrored to the ACache key "free_times": onResume loads them,
 * addIdleTime/updateFreeTimes and removeIdleTime rewrite them, and refreshFreeTimes shows them.
 */
package com.valleto.lawyer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.valleto.activity.CameraActivity;
import com.valleto.dialog.BottomMenuAlertDialog;
import com.valleto.dialog.ProgressDialog;
import com.valleto.fragment.BaseFragment;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.http.LYunMultipartSupportAPIClient;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.MemoListActivity;
import com.valleto.lawyer.activity.ProjectManagementActivity;
import com.valleto.lawyer.activity.RealNameAuthenticationActivity;
import com.valleto.lawyer.bean.request.DelTranslatorIdleTimeRequest;
import com.valleto.lawyer.bean.request.ModifyAvatarRequest;
import com.valleto.lawyer.bean.request.PutIdleTimeRequest;
import com.valleto.lawyer.config.UserInfo;
import com.valleto.lawyer.dialog.FreeTimePickerDialog;
import com.valleto.lawyer.discover.activity.FriendsNearbyActivity;
import com.valleto.lawyer.discover.activity.MyBarCodeActivity;
import com.valleto.lawyer.discover.activity.SalaryCalculatorActivity;
import com.valleto.lawyer.discover.activity.SettingsActivity;
import com.valleto.lawyer.discover.activity.SusongCalcuActivity;
import com.valleto.lawyer.discover.activity.TaxCalculatorActivity;
import com.valleto.lawyer.discover.activity.WalletActivity;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.http.LYunMultipartSupportRequestHandler;
import com.valleto.lawyer.mail.utils.DialogUtil;
import com.valleto.lawyer.mail.utils.HttpUtil;
import com.valleto.lawyer.mail.view.MailInboxActivity;
import com.valleto.lawyer.mail.view.MailLoginActivity;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.util.ACache;
import com.valleto.util.PicturePathResolveUtil;
import com.valleto.util.ToastUtil;
import com.valleto.widget.CircleImageView;
import com.valleto.widget.crop.Crop;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own click listener, bottom-menu listener and user-data refresh listener, so results
 * from each of those paths come back into this one object.
 */
public class MainCloudOfficeFragment extends BaseFragment implements View.OnClickListener,BottomMenuAlertDialog.OnBottomMenuItemClickListener,AppApplication.UserDataRefreshListener{
    //邮箱登陆注册部分----start---
    private boolean isFirst = true; // 是否尚未保存邮箱账号
    /**
     * Mail credentials read from the "MAIL_ACCOUNT" preferences on each email tap. loginEmail
     * reads them from these fields.
     */
    private String address;

    //捕获登陆状态
    private Handler handler = new Handler()
    {
        // Receives the single message posted by loginEmail's worker thread. It runs on the looper
        // of the thread that created the fragment, so it can touch views and start activities.
        @Override
        public void handleMessage(Message msg)
        {
            // A null session after login means the login failed, and a prompt lists the two usual
            // causes instead of opening the inbox.
            if(AppApplication.session == null){
                DialogUtil.showPromptDialog(getActivity(), "设置无法完成","1.用户名或密码不正确\n2.网页邮箱设置中未开启POP3/SMTP/IMAP服务");
            }else {
                Intent toInbox = new Intent(getActivity(),MailInboxActivity.class);
                startActivity(toInbox);
            }
            // Re-enables the mail entry that onClick disabled before starting the login, so only
            // one login runs at a time.
            contentView.findViewById(R.id.main_fragment_mail).setClickable(true);
            super.handleMessage(msg);
        }
    };
    private String password;
    /**
     * Holds the "MAIL_ACCOUNT" preferences. It is opened in onCreateView, so an email tap before
     * the view exists would find it null.
     */
    private SharedPreferences sp;
    //邮箱登陆注册部分----end---

    /** 我的所有view */
    @InjectView(R.id.discover_lyun_email) TextView mEmail; // 云邮箱
    @InjectView(R.id.discover_around)     TextView mAround; // 周边的人
    @InjectView(R.id.discover_leaveword)  TextView mLeaveword; // 留言本
    @InjectView(R.id.discover_bar_code)   ImageView mBarCode; // 二维码
    @InjectView(R.id.discover_username)   TextView mUserName; // 用户名
    @InjectView(R.id.discover_avatar)     CircleImageView mAvatar; // 头像
    @InjectView(R.id.discover_auth)       TextView mAuth; // 已认证
    @InjectView(R.id.discover_auth_image) ImageView mAuth_image; // 已认证图标
    @InjectView(R.id.discover_lyun_tools) TextView mTools; // 云工具
    @InjectView(R.id.discover_lyun_settings) TextView mSettings; // 通用
    @InjectView(R.id.discover_law_coins) TextView mCoins; // 律云币
    @InjectView(R.id.discover_set_free_time) TextView mSetFreeTime; // 设置空闲时间
    @InjectView(R.id.discover_set_free_time_container) LinearLayout mSetFreeTimeContainer; // 设置空闲时间容器
    @InjectView(R.id.discover_set_free_time_edit_1) TextView mSetFreeTimeEdit1; // 设置空闲时间 编辑
    /**
     * Checkbox for the first free-time slot. Its text shows that slot's range, and its checked
     * state drives mSetFreeTimeEdit1's visibility.
     */
    @InjectView(R.id.discover_set_free_time_1) CheckBox mSetFreeTime1;
    @InjectView(R.id.discover_set_free_time_edit_2) TextView mSetFreeTimeEdit2; // 设置空闲时间 编辑
    /**
     * Checkbox for the second slot. Unchecking it sends a delete request to the server through
     * removeIdleTime.
     */
    @InjectView(R.id.discover_set_free_time_2) CheckBox mSetFreeTime2;

    /** content view */
    private View contentView;

    /** 更换头像选择对话框 */
    private BottomMenuAlertDialog mPickAvatarTypeDialog;

    /**
     * The argument bundle is empty; onCreate reads no values from it.
     */
    public static MainCloudOfficeFragment newInstance() {
        MainCloudOfficeFragment fragment = new MainCloudOfficeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public MainCloudOfficeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_discover_layout, container, false);
        // Fills the @InjectView fields and click listeners through
        // MainCloudOfficeFragment$$ViewInjector. The fields stay null until this call.
        ButterKnife.inject(this,contentView);

        sp = getActivity().getSharedPreferences("MAIL_ACCOUNT",Context.MODE_PRIVATE);

        // The three ids are the items the dialog reports to onBottomMenuItemClick.
        mPickAvatarTypeDialog = new BottomMenuAlertDialog(getActivity(), R.layout.dialog_pick_photo, new int[] {
                R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel
        });
        mPickAvatarTypeDialog.setOnBottomMenuItemClickListener(this);

        // Only translation experts get the free-time entry made visible here. Otherwise it keeps
        // the visibility set in the layout.
        if (AppApplication.getInstance().getUserInfo().istranslateExper()) {
            mSetFreeTime.setVisibility(View.VISIBLE);
        }
        mSetFreeTime1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mSetFreeTimeEdit1.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                // Forces the first box back to checked. Unchecking it fires this listener again
                // with true, so the first slot stays selected and its edit control stays visible.
                mSetFreeTime1.setChecked(true);
            }
        });
        mSetFreeTime2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mSetFreeTimeEdit2.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                // Only unchecking the second slot talks to the server. Checking it just reveals
                // its edit control, and a range is saved when one is picked.
                if (!isChecked) {
                    removeIdleTime();
                }
            }
        });
        return contentView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @OnClick({R.id.discover_lyun_email,//云邮箱
            R.id.discover_around,       //周边的人
            R.id.discover_leaveword,    //留言本
            R.id.discover_bar_code,     //二维码
            R.id.discover_avatar,       //头像
            R.id.discover_auth,         //已认证
            R.id.discover_lyun_wallet,  //我的钱包
            R.id.discover_lyun_tools,   //云工具
            R.id.discover_lyun_f_c,      //共同模块
            R.id.discover_lyun_proj_manager, //项目管理
            R.id.discover_lyun_settings,     //设置通用
            R.id.discover_set_free_time,
            R.id.discover_set_free_time_edit_1,
            R.id.discover_set_free_time_edit_2,
    })
    @Override
    public void onClick(View v) {
        // Tap handler for every id in the @OnClick list. It is also the direct listener mAuth gets
        // in onRefreshSuccess.
        super.onClick(v);

        // Shared intent started after the switch. Cases that show a dialog or toggle a panel leave
        // it without a target, and the catch around startActivity absorbs the resulting failure to
        // resolve it.
        Intent intent = new Intent();
        switch(v.getId()) {
            case R.id.discover_avatar:
                mPickAvatarTypeDialog.show();
                break;
            case R.id.discover_bar_code:
                intent.setClass(getActivity(), MyBarCodeActivity.class);
                break;
            case R.id.discover_auth:
                intent.setClass(getActivity(), RealNameAuthenticationActivity.class);
                intent.putExtra("isfromcenter", true);
                break;
            case R.id.discover_around:
                intent.setClass(getActivity(), FriendsNearbyActivity.class);
                break;
            case R.id.discover_lyun_wallet:
                intent.setClass(getActivity(), WalletActivity.class);
                break;
            case R.id.discover_lyun_tools:
                new AlertDialog.Builder(getActivity()).setItems(new String[]{"诉讼费计算器", "所得税计算器", "实际工资计算器"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The which index picks from a class array written in the same order as
                        // the three labels, so both arrays must be changed together.
                        startActivity(new Intent(getActivity(), new Class<?>[]{SusongCalcuActivity.class, TaxCalculatorActivity.class, SalaryCalculatorActivity.class}[which]));
                    }
                }).show();
                break;
            case R.id.discover_lyun_proj_manager:
                intent.setClass(getActivity(), ProjectManagementActivity.class);
                break;
            case R.id.discover_leaveword:
                intent.setClass(getActivity(), MemoListActivity.class);
                break;
            case R.id.discover_lyun_settings:
                intent.setClass(getActivity(), SettingsActivity.class);
                break;
            case R.id.discover_set_free_time:
                // Each tap toggles the slot panel between VISIBLE and GONE and re-syncs the
                // checkboxes from freeTimes.
                mSetFreeTimeContainer.setVisibility(mSetFreeTimeContainer.getVisibility() == View.VISIBLE ? View.GONE: View.VISIBLE);
                refreshFreeTimes();
                break;
            case R.id.discover_set_free_time_edit_1: {
                FreeTimePickerDialog dialog = new FreeTimePickerDialog(getActivity());
                dialog.setFreeTimeSetListener(new FreeTimePickerDialog.OnFreeTimeSetListener() {
                    @Override
                    public void onFreeTimeSet(String freeTime) {
                        // The picker's text is split on "-" into start and end, so "9:00 - 18:00"
                        // gives "9:00" and "18:00". The 1 selects the first slot.
                        addIdleTime(1, freeTime.split("-")[0].trim(), freeTime.split("-")[1].trim());
                    }
                });
                dialog.show();
            }
            break;
            case R.id.discover_set_free_time_edit_2: {
                FreeTimePickerDialog dialog = new FreeTimePickerDialog(getActivity());
                dialog.setFreeTimeSetListener(new FreeTimePickerDialog.OnFreeTimeSetListener() {
                    @Override
                    public void onFreeTimeSet(String freeTime) {
                        addIdleTime(2, freeTime.split("-")[0].trim(), freeTime.split("-")[1].trim());
                    }
                });
                dialog.show();
            }
            break;

            case R.id.discover_lyun_email://----------邮箱登陆-------

                address = sp.getString("mail_address", null);
                password = sp.getString("mail_password", null);
                // Once both stored values are non-null, isFirst becomes false and never returns to
                // true. From then on, later taps log in directly even if the preferences are
                // cleared.
                if(address != null && password != null)
                    isFirst = false;
                if(isFirst){
                    intent = new Intent(getActivity(),MailLoginActivity.class);
                }else{
                    loginEmail();
                    // Disabled until the handler receives the login result and re-enables it.
                    contentView.findViewById(R.id.main_fragment_mail).setClickable(false);
                }
                break;
            default:
                break;
        }

        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps slot count to checkbox state: one entry checks box 1 with its text, two or more check
     * both. Setting box 2 to false while it was checked fires its listener and sends a delete
     * request.
     */
    private void refreshFreeTimes() {
        if (freeTimes.size() == 0) {
            mSetFreeTime1.setChecked(false);
            mSetFreeTime2.setChecked(false);
        } else if (freeTimes.size() == 1){
            mSetFreeTime1.setChecked(true);
            mSetFreeTime1.setText(freeTimes.get(0));
            mSetFreeTime2.setChecked(false);
        } else {
            mSetFreeTime1.setChecked(true);
            mSetFreeTime1.setText(freeTimes.get(0));
            mSetFreeTime2.setChecked(true);
            mSetFreeTime2.setText(freeTimes.get(1));
        }
    }

    @Override
    public void onResume() {
        // Redraws the profile before loading free times. The cached string is split on commas, so
        // "18:00 - 24:00,9:00 - 12:00" yields two slots. A missing cache entry yields the single
        // default slot.
        onRefreshSuccess();
        String str = ACache.get(getActivity()).getAsString("free_times");
        if (str == null) {
            str = "18:00 - 24:00";
        }
        String[] times = str.split(",");
        freeTimes.clear();
        for (String time : times) {
            freeTimes.add(time);
        }
        refreshFreeTimes();
        super.onResume();
    }

    //通过邮箱地址获取smpt服务地址，并且登陆
    private void loginEmail() {
        // The SMTP host is "smtp." plus everything after the last "@", so a domain part of
        // example.org gives smtp.example.org on port 25.
        String emailHost = "smtp." + address.substring(address.lastIndexOf("@")+1);
        AppApplication.info.setMailServerHost(emailHost);
        AppApplication.info.setMailServerPort("25");
        AppApplication.info.setUserName(address);
        AppApplication.info.setPassword(password);
        AppApplication.info.setValidate(true);
        new Thread() {
            @Override
            public void run()
            {
                HttpUtil util = new HttpUtil();
                // The login runs off the calling thread. Its result is published through the
                // static AppApplication.session, which handleMessage reads after this message
                // arrives.
                AppApplication.session = util.login();
                //检测登陆状态
                Message message = handler.obtainMessage();
                message.sendToTarget();
            }
        }.start();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected field. Callbacks that arrive later, such as a refresh after an
        // upload, must check getView() first.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled pick, camera or crop is dropped here
        // without a message.
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode){
                case REQUEST_AVATAR:
                    Uri originalUri = data.getData();
                    selected_avatar = PicturePathResolveUtil.getPath(getActivity(), originalUri);//选择的图片路径
                    beginCrop(data.getData());
                    break;
                case REQUEST_AVATAR_CAMERA:
                    // CameraActivity returns the photo's file path as the "path" extra. An empty
                    // or missing path means there is nothing to crop.
                    String path = data.getStringExtra("path");
                    if (path != null && !path.equals("")) {
                        beginCrop(Uri.fromFile(new File(path)));
                    }
                    break;
                case Crop.REQUEST_CROP: // 裁剪结果
                    handleCrop(resultCode, data);
                    break;
            }
        }
    }

    private void selectPic(int requestCode){
        //调用系统相册
        final Intent innerIntent = new Intent();

        // Before KitKat the picker uses ACTION_GET_CONTENT, later ACTION_OPEN_DOCUMENT. Either way
        // the result returns to onActivityResult with the given requestCode.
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
        // The timestamp prefix gives each crop a new cache-file name. The name is kept in a static
        // field because modifyAvatar rebuilds the same file from it, so beginCrop must run before
        // modifyAvatar.
        avatarFilePath = System.currentTimeMillis() + "cropped.jpg";
        Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(), avatarFilePath));
        // The square crop's result comes back to this fragment's onActivityResult under
        // Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(getActivity(), this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // The crop output is recorded here, but the upload reads the file through
            // avatarFilePath and the cache directory.
            croped_avatar = Crop.getOutput(result).toString();
            modifyAvatar();
        } else if (resultCode == Crop.RESULT_ERROR) { // 裁剪出错
            ToastUtil.showTips(getActivity(), 2, Crop.getError(result).getMessage());
        }
    }

    private ProgressDialog progressDialog;
    /**
     * Uploads the cropped image as a multipart request, with a progress dialog that follows the
     * transferred byte counts.
     */
    private void modifyAvatar() {
        progressDialog = new ProgressDialog(getActivity());
        File image = new File(getActivity().getCacheDir(), avatarFilePath);

        ModifyAvatarRequest modifyAvatarRequest = new ModifyAvatarRequest();
        modifyAvatarRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
        modifyAvatarRequest.setUserImage(image);
        LYunMultipartSupportAPIClient.getClient(getActivity())
                .post("https://api.office.example:8444/api/update-img.json", modifyAvatarRequest, new LYunMultipartSupportRequestHandler() {

                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onProgress(long transferedBytes, long totalBytes) {
                        progressDialog.setMaxProgress(totalBytes);
                        progressDialog.setProgress(transferedBytes);
                    }

                    @Override
                    public void onSuccess(LYunAPIResult result) {
                        progressDialog.dismiss();
                        if (result.getStatus() == 0) {
                            // Status 0 means the server accepted the image. Refreshing user data
                            // with this fragment as listener leads to onRefreshSuccess, which
                            // reloads the avatar.
                            AppApplication.getInstance().refreshUserData(MainCloudOfficeFragment.this);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        progressDialog.dismiss();
                        // A failed upload still refreshes, so the page shows whatever avatar the
                        // server now holds.
                        AppApplication.getInstance().refreshUserData(MainCloudOfficeFragment.this);
                    }
                });
    }


    /**
     * Request codes that tell the album and camera results apart in onActivityResult.
     */
    private final int REQUEST_AVATAR = 1000;
    private final int REQUEST_AVATAR_CAMERA = 1001;
    /** 选择的头像路径 */
    private String selected_avatar = "";
    private String croped_avatar = "";
    private static String avatarFilePath;

    @Override
    public void onBottomMenuItemClick(BottomMenuAlertDialog dialog, View bottomMenuItemView) {
        switch (bottomMenuItemView.getId()) {
            // The camera is started for a result, and its image path returns under
            // REQUEST_AVATAR_CAMERA.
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
        // The avatar is fetched by the picture name from the server. The real name is shown only
        // when it is non-empty and the check status is 1.
        UserInfo userInfo = AppApplication.getInstance().getUserInfo();
        // 用户头像
        LYunImageLoader.displayImage("https://api.office.example:8444/api/user-img.htm"
                + "?name=" + userInfo.getPicture(), mAvatar);
        // 用户名
        if (userInfo.getRealName() != null && !userInfo.getRealName().equals("")
                && userInfo.getCheckStatus() == 1) {
            mUserName.setText(userInfo.getRealName());
        } else {
            String text = userInfo.getUserName();
            // Names longer than 7 characters are masked to the first 3 and last 4 characters, so
            // "abcdefghijk" becomes "abc****hijk". Shorter names are shown whole.
            if (text.length() > 7) {
                text = text.substring(0, 3) + "****"
                        + text.substring(text.length() - 4, text.length());
            }
            mUserName.setText(text);
        }

        // 认证
        mAuth.setVisibility(View.VISIBLE);
        mAuth_image.setVisibility(View.GONE);
        // Status 3 makes the label an "authenticate now" link routed to onClick, status 2 shows
        // "under review" with no click, and status 1 swaps the label for the verified icon. Other
        // values keep the label visible with its previous text.
        if (userInfo.getCheckStatus() == 3) {
            mAuth.setText("马上认证");
            mAuth.setOnClickListener(this);
        }else if (userInfo.getCheckStatus() == 2)
        {
            mAuth.setText("审核中");
            mAuth.setOnClickListener(null);
        }else if (userInfo.getCheckStatus() == 1)
        {
            mAuth.setVisibility(View.GONE);
            mAuth_image.setVisibility(View.VISIBLE);
            mAuth.setOnClickListener(null);
        }
        // 律云币
        mCoins.setText("" + userInfo.getLyunMoney());
    }

    @Override
    public void onRefreshError() {
    }

    /**
     * The index picks slot 1 or 2. The request carries zero-padded times, so "9:00" is sent as
     * "09:00", while the label and cache keep the unpadded text.
     */
    public void addIdleTime(final int index, final String start, final String end) {
        PutIdleTimeRequest request = new PutIdleTimeRequest();
        request.setIndex(index);
        request.setCurrentUserName(AppApplication.getInstance().getUserInfo().getUserName());
        String startTime = start.trim();
        if (startTime.length() == 4) {
            startTime = "0" + startTime;
        }
        String endTime = end.trim();
        if (endTime.length() == 4) {
            endTime = "0" + endTime;
        }
        request.setStartTime(startTime);
        request.setEndTime(endTime);

        LYunAPIClient.getClient(getActivity())
                .post("https://api.office.example:8444/api/put-translateExpert-idleTime.json", request, new LYunAPIResponseHandler() {
                    @Override
                    protected void onSuccess(LYunAPIResult result) {
                        if (result.getStatus()==0) {
                            if (index == 1) {
                                mSetFreeTime1.setText(start + " - " + end);
                            } else {
                                mSetFreeTime2.setText(start + " - " + end);
                            }
                            // Slot index 1 or 2 becomes list position 0 or 1 in updateFreeTimes.
                            updateFreeTimes(index - 1, start + " - " + end);
                        } else {
                            // A non-zero status shows the server's description, and the slot's
                            // label and cache stay unchanged.
                            ToastUtil.showTips(getActivity(), 2, result.getDescribe());
                        }
                    }

                    @Override
                    protected void onError(VolleyError error) {
                    }
                });
    }

    /**
     * Always deletes slot 2, because this is reached only from the second checkbox's listener.
     */
    public void removeIdleTime() {
        DelTranslatorIdleTimeRequest request = new DelTranslatorIdleTimeRequest();
        request.setIndex(2);
        request.setCurrentUserName(AppApplication.getInstance().getUserInfo().getUserName());

        LYunAPIClient.getClient(getActivity())
                .post("https://api.office.example:8444/api/del-translateExpert-idleTime.json", request, new LYunAPIResponseHandler() {
                    @Override
                    protected void onSuccess(LYunAPIResult result) {
                        if (result.getStatus()==0) {
                            mSetFreeTime2.setText("设置空闲时间");
                            if (freeTimes.size() == 2) {
                                freeTimes.remove(1);
                            }
                            // After a successful delete the cache holds only the first slot.
                            ACache.get(getActivity()).put("free_times", freeTimes.get(0));
                        } else {
                            // Re-checking the box after a refusal or error fires its listener with
                            // true, which shows the edit control again without sending another
                            // request.
                            mSetFreeTime2.setChecked(true);
                            ToastUtil.showTips(getActivity(), 2, result.getDescribe());
                        }
                    }

                    @Override
                    protected void onError(VolleyError error) {
                        mSetFreeTime2.setChecked(true);
                    }
                });
    }

    /**
     * Slot strings in "start - end" form, mirrored comma-joined to the ACache key "free_times".
     * Position 0 is slot 1 and position 1 is slot 2.
     */
    private ArrayList<String> freeTimes = new ArrayList<>();
    private void updateFreeTimes(int index, String newTime) {
        // Reloads the list from the cache first, so the edit is applied to the stored state rather
        // than to whatever the list held before.
        String str = ACache.get(getActivity()).getAsString("free_times");
        if (str == null) {
            str = "18:00 - 24:00";
        }
        String[] times = str.split(",");
        freeTimes.clear();
        for (String time : times) {
            freeTimes.add(time);
        }
        // Position 0 replaces the first slot. Otherwise a blank first slot is reset to the
        // default, any existing second slot is dropped and the new range is appended. For example,
        // a cache of "18:00 - 24:00" with "9:00 - 12:00" becomes "18:00 - 24:00,9:00 - 12:00".
        if (index == 0) {
            freeTimes.remove(0);
            freeTimes.add(0, newTime);
        } else {
            if (freeTimes.get(0).trim().equals("")) {
                freeTimes.remove(0);
                freeTimes.add(0, "18:00 - 24:00");
            }
            if (freeTimes.size() == 2) {
                freeTimes.remove(1);
            }
            freeTimes.add(newTime);
        }
        // Writes one or two entries joined by a comma. Any entries past the second are left out of
        // the cache.
        if (freeTimes.size() == 1) {
            ACache.get(getActivity()).put("free_times", freeTimes.get(0));
        } else {
            ACache.get(getActivity()).put("free_times", freeTimes.get(0) + "," + freeTimes.get(1));
        }
    }
}
