/*
 * Screen of people near the cached location, with title buttons that switch between a map fragment
 * and a list fragment and a bottom menu that filters by tag. onCreate adds both fragments hidden,
 * checks the map button and requests the first page. getFriends sends a nearby query with the
 * current tag to the Baidu map geosearch service. The handler then replaces or extends datas,
 * depending on the refresh flag, and pushes the list and total to both fragments, or tells both
 * that the request failed.
 */
package com.valleto.lawyer.discover.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.BaseActivity;
import com.valleto.dialog.BottomMenuAlertDialog;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResponseBaseHandler;
import com.valleto.http.LYunAPIResultQueue;
import com.valleto.http.VolleyErrorHelper;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.BaiduPage;
import com.valleto.lawyer.discover.bean.request.FriendsNearbyRequest;
import com.valleto.lawyer.discover.bean.response.FriendsNearbyResponse;
import com.valleto.lawyer.fragment.FriendNearbyListFragment;
import com.valleto.lawyer.fragment.FriendNearbyMapFragment;
import com.valleto.util.ToastUtil;

import java.util.List;

public class FriendsNearbyActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        BottomMenuAlertDialog.OnBottomMenuItemClickListener {

    @InjectView(R.id.title_friends_nearby_back)
    TextView mTitleBack;
    @InjectView(R.id.title_friends_nearby_fuction)
    TextView  mTitleFuction;
    @InjectView(R.id.title_friends_nearby_rb_map)
    RadioButton mTitleRbMap;
    @InjectView(R.id.title_friends_nearby_rb_list)
    RadioButton mTitleRbList;
    @InjectView(R.id.title_friends_nearby_rg)
    RadioGroup mTitleRg;

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTrasaction;
    private BottomMenuAlertDialog mFilterDialog;
    private FriendNearbyListFragment mFriendNearbyListFragment;
    private FriendNearbyMapFragment mFriendNearbyMapFragment;
    /**
     * Simple class name of the fragment being shown; null until the first tab change.
     */
    private String mCurrentFragmentTag;
    /**
     * Both fragments receive this same list object, and later pages are appended to it.
     */
    private List<FriendsNearbyResponse> datas;
    /**
     * Tag filter sent with every request; empty at start, set to "1" or "2" by the filter menu, or
     * null for all.
     */
    private String friends_tag = "";
    /**
     * Set by each getFriends call and read when a response arrives: true replaces datas, false
     * appends to it; only the latest call's value is kept.
     */
    private boolean refresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Custom title must be requested before any content is set; setFeatureInt below then
        // installs the title layout after setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_nearby);
        getWindow().setFeatureInt(android.view.Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_friend_nearby);
        // Fills the title view fields, so the dialog and radio group setup below must come after
        // it.
        ButterKnife.inject(this);
        mFilterDialog = new BottomMenuAlertDialog(this, R.layout.dialog_friends_nearby_filter,
                new int[]{R.id.friends_nearby_lawyer, R.id.friends_nearby_user,
                        R.id.friends_nearby_all, R.id.friends_nearby_cancel});
        mFilterDialog.setOnBottomMenuItemClickListener(this);
        mTitleRg.setOnCheckedChangeListener(this);

        mFragmentManager = getSupportFragmentManager();

        // Both fragments are added hidden. Only changeTabContent makes one visible. After a
        // configuration change the restored ones are found by their tags and used again.
        mFriendNearbyMapFragment = (FriendNearbyMapFragment) mFragmentManager.findFragmentByTag(FriendNearbyMapFragment.class.getSimpleName());
        if (mFriendNearbyMapFragment == null) {
            mFriendNearbyMapFragment = FriendNearbyMapFragment.newInstance();
        }
        addFragment(mFriendNearbyMapFragment);

        mFriendNearbyListFragment = (FriendNearbyListFragment) mFragmentManager.findFragmentByTag(FriendNearbyListFragment.class.getSimpleName());
        if (mFriendNearbyListFragment == null) {
            mFriendNearbyListFragment = FriendNearbyListFragment.newInstance();
        }
        addFragment(mFriendNearbyListFragment);

        // Checking fires onCheckedChanged, which shows the map fragment; this works only because
        // the listener was set above.
        mTitleRg.check(R.id.title_friends_nearby_rb_map);

        // Page 0 with refresh true replaces any earlier data.
        getFriends(0, true);
    }


    public void setDatas(List<FriendsNearbyResponse> datas) {
        this.datas = datas;
    }

    public List<FriendsNearbyResponse> getDatas() {
        return datas;
    }


    public void getFriends(int page, boolean refresh) {
        this.refresh = refresh;
        FriendsNearbyRequest friendsNearbyRequest = new FriendsNearbyRequest();
        friendsNearbyRequest.setRadius(30000);
        friendsNearbyRequest.setPage_index(page);
        // The tag is read at request time, so a filter change applies to this and every later
        // page.
        friendsNearbyRequest.setTags(getFriends_tag());
        friendsNearbyRequest.setSortby("distance:1");
        // Location is sent as "longitude,latitude" from the application's cached location.
        friendsNearbyRequest.setLocation(AppApplication.getInstance().getCachedLocation().getLongitude()
                + "," + AppApplication.getInstance().getCachedLocation().getLatitude());
        LYunAPIClient.getClient(this).get("http://api.map.baidu.com/geosearch/v3/nearby",
                friendsNearbyRequest,  new TypeToken<BaiduPage<FriendsNearbyResponse>>() {
                }.getType(), mGetFriendsHandler);
    }

    /**
     * msg.what 0 carries the parsed page and 1 a VolleyError, each taken from LYunAPIResultQueue
     * by the result-key in the message data; any exception, such as a failed cast, is caught and
     * printed.
     */
    private LYunAPIResponseBaseHandler<BaiduPage> mGetFriendsHandler = new LYunAPIResponseBaseHandler<BaiduPage>() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                String resultKey = msg.getData().getString("result-key");
                switch (msg.what) {
                    case 0:
                        BaiduPage result = (BaiduPage) LYunAPIResultQueue
                                .getResult(resultKey);
                        onSuccess(result);

                        switch (result.getStatus()) {
                            case 4:
                                break;

                            default:
                                break;
                        }

                        break;
                    case 1:
                        VolleyError error = (VolleyError) LYunAPIResultQueue
                                .getResult(resultKey);
                        onError(error);
                        // Besides the fragments' failure callbacks, the user sees a message built
                        // from the error.
                        ToastUtil.showTips(AppApplication.getInstance(),
                                2,
                                VolleyErrorHelper.getMessage(
                                        AppApplication.getInstance(), error));
                        break;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        @Override
        protected void onSuccess(BaiduPage result) {
            // Any other status leaves datas and both fragments unchanged.
            if (result.getStatus() == 0) {
                List<FriendsNearbyResponse> response = result.getContents();
                if (refresh) {
                    datas = response;
                } else {
                    // Appending needs datas from an earlier refresh, as set by the first request.
                    datas.addAll(response);
                }
                setDatas(datas);

                // Both fragments get the same list plus the server's total for paging.
                mFriendNearbyListFragment.onRefreshSuccess(datas,result.getTotal());
                mFriendNearbyMapFragment.onRefreshSuccess(datas,result.getTotal());
            }
        }

        @Override
        protected void onError(VolleyError error) {
            mFriendNearbyListFragment.onRefreshFail();
            mFriendNearbyMapFragment.onRefreshFail();
        }
    };

    @OnClick({R.id.title_friends_nearby_back, R.id.title_friends_nearby_fuction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_friends_nearby_back:
                finish();
                break;
            case R.id.title_friends_nearby_fuction:
                mFilterDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.title_friends_nearby_rb_map:
                changeTabContent(mFriendNearbyMapFragment);
                break;
            case R.id.title_friends_nearby_rb_list:
                changeTabContent(mFriendNearbyListFragment);
                break;
            default:
                break;
        }
    }


    /**
     * Every menu item but cancel ends with a list refresh. Cancel leaves the current tag
     * unchanged.
     */
    @Override
    public void onBottomMenuItemClick(BottomMenuAlertDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.friends_nearby_lawyer:
                friends_tag = "1";
                break;
            case R.id.friends_nearby_user:
                friends_tag = "2";
                break;
            case R.id.friends_nearby_all:
                friends_tag = null;
                break;
            case R.id.friends_nearby_cancel:
                mFilterDialog.dismiss();
                return;
            default:
                break;
        }
        // The new tag takes effect on the next getFriends call, which reads it through
        // getFriends_tag.
        mFriendNearbyListFragment.onRefresh(null);
    }

    /**
     * Hides the fragment named by mCurrentFragmentTag and shows the given one in one transaction,
     * calling each one's onPause and onResume directly around the hide and show; the new class
     * name then becomes the current tag.
     */
    private void changeTabContent(Fragment fragment) {
        mFragmentTrasaction = mFragmentManager.beginTransaction();
        if (getCurrentFragment() != null) {
            getCurrentFragment().onPause();
            mFragmentTrasaction.hide(getCurrentFragment());
        }
        fragment.onResume();
        mFragmentTrasaction.show(fragment);
        mFragmentTrasaction.commit();
        mCurrentFragmentTag = fragment.getClass().getSimpleName();
    }

    /**
     * Tagged with the class simple name, which getCurrentFragment relies on. A fragment that is
     * already added (restored) is only hidden.
     */
    private void addFragment(Fragment fragment) {
        // Each add gets its own transaction, so both fragments are committed hidden before the
        // first tab change shows one.
        mFragmentTrasaction = mFragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            mFragmentTrasaction.add(R.id.friends_nearby_container, fragment,
                    fragment.getClass().getSimpleName());
        }
        mFragmentTrasaction.hide(fragment);
        mFragmentTrasaction.commit();
    }

    /**
     * Lookup works because addFragment tags each fragment with its class simple name.
     */
    private Fragment getCurrentFragment() {
        return mFragmentManager.findFragmentByTag(mCurrentFragmentTag);
    }

    public String getFriends_tag() {
        return friends_tag;
    }


    /**
     * Matches the two calls the response handler makes on each fragment: the merged list with the
     * total, or a failure.
     */
    public interface onDataRefreshEventListener {
        void onRefreshSuccess(List<FriendsNearbyResponse> datas,int total);
        void onRefreshFail();
    }

}
