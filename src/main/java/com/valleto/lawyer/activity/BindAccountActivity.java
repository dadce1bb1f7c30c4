/*
 * Shows two account pages, one for creating a new account and one for binding an existing one, in
 * a ViewPager kept in step with a two-button RadioGroup. The share_media code and uid from the
 * launching intent go to both fragments. Selecting a page checks the matching button, and checking
 * a button moves the pager, so each listener triggers the other. RadioGroup ignores a check of the
 * button that is already checked, which ends the echo.
 */
package com.valleto.lawyer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;
import com.valleto.lawyer.adapter.BindAccountPagerAdapter;
import com.valleto.lawyer.fragment.BindAccountFragment;
import com.valleto.lawyer.fragment.RegisterFragment;

import java.util.ArrayList;
import java.util.List;

public class BindAccountActivity extends GlobalTitleBarActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private int share_media;
    private String uid;
    @InjectView(R.id.bind_account_tab)
    RadioGroup mTabs;
    @InjectView(R.id.bind_account_viewpager)
    ViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        ButterKnife.inject(this);
        setTitleWhiteTheme();
        mTitleTitle.setText("绑定账号");
        mTitleFunction.setVisibility(View.INVISIBLE);
        // Without these extras, share_media falls back to 0 and uid to null, and both reach the
        // fragments unchanged.
        share_media = getIntent().getIntExtra("share_media", 0);
        uid = getIntent().getStringExtra("uid");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new RegisterFragment().newInstance(share_media, uid));
        fragmentList.add(BindAccountFragment.newInstance(share_media, uid));
        String[] titles = new String[]{"创建新账号", "绑定已有账号"};
        mViewpager.setAdapter(new BindAccountPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        mViewpager.setOnPageChangeListener(this);
        mTabs.setOnCheckedChangeListener(this);
        // Runs after the listener is attached, so onCheckedChanged fires and moves the pager to
        // page 1. The screen therefore opens on binding an existing account.
        mTabs.check(R.id.bind_account_use_exits);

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


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 pairs with the create-new button and page 1 with the use-existing button,
        // matching the fragment order built in onCreate.
        if (position == 0) {
            mTabs.check(R.id.bind_account_create_new);
        } else {
            mTabs.check(R.id.bind_account_use_exits);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.bind_account_create_new:
                mViewpager.setCurrentItem(0);
                break;
            case R.id.bind_account_use_exits:
                mViewpager.setCurrentItem(1);
                break;

        }
    }
}
