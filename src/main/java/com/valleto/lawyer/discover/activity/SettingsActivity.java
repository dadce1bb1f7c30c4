/*
 * Runs the settings screen: it styles the shared title bar, shows the log-out row only while a
 * user is logged in, and routes taps on six rows to other screens, an update check or log-out.
 * Log-out clears the application's user data, then logs out of the chat service and, on success,
 * resets the stored login state, finishes the main and settings screens, restarts the app and
 * broadcasts a logout action. The update check hands its outcome to a listener that shows a
 * blocking dialog or a toast and then detaches itself.
 */
package com.valleto.lawyer.discover.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.EMCallBack;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.dialog.SimpleMessageDialog;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.AboutActivity;
import com.valleto.lawyer.activity.HelpRookieActivity;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 设置页面
 */
public class SettingsActivity extends GlobalTitleBarActivity {

    // 帮助中心
    @InjectView(R.id.setting_help)
    TextView        mHelp;
    // 关于
    @InjectView(R.id.setting_about)
    TextView        mAbout;
    // 版本号
    @InjectView(R.id.setting_version)
    TextView        mVersion;
    @InjectView(R.id.setting_update)
    RelativeLayout  mUpdate;
    @InjectView(R.id.setting_exit)
    LinearLayout    mExit;
    @InjectView(R.id.setting_modify_psw)
    TextView mModifyPsw;
    @InjectView(R.id.setting_modify_pay_psw)
    TextView mModifyPayPsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Injection comes after setContentView so the views exist; the title views styled next are
        // not declared here and come from the parent class.
        ButterKnife.inject(this);

        mTitleTitle.setText("设置");
        setTitleBackCompoundDrawable(R.drawable.ic_back_blue, 0, 0, 0);
        setTitleBackgroudColor(Color.parseColor("#f7f7f7"));
        mTitleTitle.setTextColor(Color.parseColor("#333333"));
        mTitleFunction.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs in onResume rather than onCreate so the row's visibility follows a login or
        // log-out that happened while another screen was on top.
        if (AppApplication.getInstance().getUserInfo().isLogined()) {
            mExit.setVisibility(View.VISIBLE);
        } else {
            mExit.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({ R.id.setting_modify_psw,R.id.setting_modify_pay_psw,R.id.setting_help, R.id.setting_about, R.id.setting_update, R.id.setting_exit })
    public void onClick(View view) {
        // One Intent is built for every tap; only the navigation branches give it a target class,
        // and the update and exit branches leave it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.setting_modify_psw:
                intent.setClass(this,ModifyPswActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_modify_pay_psw:
                intent.setClass(this,WalletSetPayPswStep1Activity.class);
                startActivity(intent);
                break;
            case R.id.setting_help:
                intent.setClass(this, HelpRookieActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_about:
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_update:
                update();
                break;
            case R.id.setting_exit:
                logout();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        String st = getResources().getString(R.string.Are_logged_out);
        // User data is cleared before the chat log-out result is known, so it is gone even when
        // onError runs, while the login flag, password and token are reset only on success. The
        // message shown here is closed by dismiss only on the error path; on success the screen
        // finishes instead.
        show(st);
        // 清除数据
        AppApplication.getInstance().clearUserData();
        // 退出环信系统
        AppApplication.getInstance().logoutHx(new EMCallBack() {

            @Override
            public void onSuccess() {
                // Both callbacks post their work with runOnUiThread because they finish activities
                // and show or dismiss UI, which Android requires on the main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        AppApplication.getInstance().getUserInfo().setLogined(false);
                        AppApplication.getInstance().getUserInfo().setPassword("");
                        AppApplication.getInstance().getUserInfo().setTokenKey("");
                        // MainActivity is finished through its static instance before this screen,
                        // and restartApp(true) runs before the logout broadcast goes out to
                        // receivers registered for that action.
                        MainActivity.getInstance().finish();
                        SettingsActivity.this.finish();
                        AppApplication.getInstance().restartApp(true);
                        Intent i=new Intent();
                        i.setAction("com.valleto.intent.action.LOGOUT");
                        AppApplication.getInstance().sendBroadcast(i);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismiss();
                        toast("退出登录失败", 2);
                    }
                });
            }
        });
    }

    /**
     * 升级
     */
    private void update() {
        show("正在检查更新...");
        // Auto popup is turned off so the outcome reaches only the listener below, and updates are
        // checked on any network rather than Wi-Fi only.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // 有更新
                        // A new version gets a dialog with no cancel button that neither back nor
                        // outside taps can close; its yes button starts an activity for the store
                        // page URI.
                        SimpleMessageDialog simpleMessageDialog = new SimpleMessageDialog(SettingsActivity.this);
                        simpleMessageDialog.setBtnCancelVisibility(View.GONE);
                        simpleMessageDialog.setInfo("市场有新版本了，更新后才能使用新功能");
                        simpleMessageDialog.setYesBtnText("马上更新");
                        simpleMessageDialog.setCanceledOnTouchOutside(false);
                        simpleMessageDialog.setCancelable(false);
                        simpleMessageDialog.setOnItemClickListener(new SimpleMessageDialog.OnItemClickListener() {
                            @Override
                            public void OnYesClick(View view) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse("http://www.wandoujia.com/apps/com.valleto.user"));
                                startActivity(intent);
                            }
                            @Override
                            public void OnCancelClick(View view) {
                            }
                        });
                        simpleMessageDialog.show();
                        break;
                    case 1: // 无更新
                        ToastUtil.showTips(getApplicationContext(), 2, "没有更新");
                        break;
                    case 2: // none wifi
                        ToastUtil.showTips(getApplicationContext(), 2, "没有wifi连接， 只在wifi下更新");
                        break;
                    case 3: // 超时
                        ToastUtil.showTips(getApplicationContext(), 2, "超时");
                        break;
                }
                // Whatever the status, the listener is removed after this one result and the
                // checking message is closed; a status outside 0 to 3 gets no toast.
                UmengUpdateAgent.setUpdateListener(null);
                dismiss();
            }
        });
        // The check starts only after the listener is in place, and its result comes back through
        // onUpdateReturned.
        UmengUpdateAgent.update(this);
    }

    @Override
    protected void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onTitleClick(View v) {

    }

    @Override
    protected void onFunctionClick(View v) {

    }
}
