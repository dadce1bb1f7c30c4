/*
 * Shows another user's profile and offers the friendship actions that fit the current relation:
 * accept a pending request, chat, open friend settings, or add as friend. onCreate reads the
 * viewed user name and request mode from the intent, sets the button labels, then posts a profile
 * query. mInfoDetailHandler fills the views from the reply, keeps it in friendsInfo and caches a
 * profile record locally. The first button either posts an acceptance, which
 * mAcceptOrRefuseFriendsRequestHandler completes, or opens chat; the second opens settings or the
 * add-friend screen, and a successful return from settings rereads isFriends.
 */
package com.valleto.lawyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.easemob.activity.ChatActivity;
import com.valleto.easemob.db.ContactsDao;
import com.valleto.easemob.db.LYunLawyerDao;
import com.valleto.easemob.domain.LYunContacts;
import com.valleto.easemob.domain.LYunLawyer;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.response.QueryFriendsInfoResponse;
import com.valleto.lawyer.blog.BlogCenterActivity;
import com.valleto.lawyer.contact.activity.AddFriendInfoActivity;
import com.valleto.lawyer.contact.activity.FriendsSettingActivity;
import com.valleto.lawyer.contact.bean.request.AcceptOrRefuseFriendsRequest;
import com.valleto.lawyer.contact.bean.request.FriendsInfoRequest;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.util.ToastUtil;
import com.valleto.widget.CircleImageView;

public class LawyerInfoDetailActivity extends GlobalTitleBarActivity {
    @InjectView(R.id.lawyer_info_detail_avatar)
    CircleImageView mAvatar;
    @InjectView(R.id.lawyer_info_detail_username)
    TextView mlUsername;
    @InjectView(R.id.lawyer_info_detail_auth)
    CheckBox mAuth;
    @InjectView(R.id.lawyer_info_detail_validate_info)
    TextView mValidateInfo;
    @InjectView(R.id.lawyer_info_detail_emp_years)
    TextView mEmpYears;
    @InjectView(R.id.lawyer_info_detail_good_at)
    TextView mGoodAt;
    @InjectView(R.id.lawyer_info_detail_phone)
    TextView mPhone;
    @InjectView(R.id.lawyer_info_detail_area)
    TextView mArea;
    @InjectView(R.id.lawyer_info_detail_price_interview)
    TextView mprice;
    @InjectView(R.id.lawyer_info_detail_blog)
    TextView mBlog;
    @InjectView(R.id.lawyer_info_detail_btn1)
    Button mBtn1;
    @InjectView(R.id.lawyer_info_detail_btn2)
    Button mBtn2;
    @InjectView(R.id.lawyer_info_detail_price_interview_LinearLayout)
    LinearLayout mprice_interview;
    @InjectView(R.id.lawyer_info_detail_area_container)
    LinearLayout mAreaContainer;
    @InjectView(R.id.lawyer_info_detail_lawyer_container)
    LinearLayout mLawyerContainer;

    /**
     * Request code for the friend-settings screen; onActivityResult reacts only to results
     * carrying this code.
     */
    private static final int FORWARDTOFRIENDSET =1001;
    /**
     * Name of the profile being shown, taken from the "userName" extra. It is the contact in every
     * request, chat intent and local lookup below.
     */
    private String userName = "";
    private String reason = "";
    /**
     * True when the screen was opened for a pending friend request. It turns the first button into
     * an accept action until onActivityResult clears it.
     */
    private boolean friendsRequest = false;
    private boolean isFriends = false;
    /**
     * Stays null until the profile query replies with status 0.
     */
    private QueryFriendsInfoResponse friendsInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject must follow setContentView, since it searches the view tree just set
        // for every bound id.
        setContentView(R.layout.activity_lawyer_info_detail);
        ButterKnife.inject(this);
        setTitleWhiteTheme();
        mTitleTitle.setText("详细资料");
        mTitleFunction.setVisibility(View.INVISIBLE);
        userName = getIntent().getStringExtra("userName");
        friendsRequest = getIntent().getBooleanExtra("friendsRequest",false);
        reason = getIntent().getStringExtra("reason");
        isFriends = getIntent().getBooleanExtra("isFriends",false);
        // Friend status comes from whether the local contact store holds userName, so that store
        // decides the button labels below.
        isFriends = new ContactsDao(this).getContact(userName) != null? true:false;
        // The isFriends check runs after this block. For a user who is both a contact and in
        // request mode, the chat labels therefore win while btn2 stays hidden.
        if(!friendsRequest){
            mValidateInfo.setVisibility(View.GONE);
        }else{
            mValidateInfo.setText(reason);
            mBtn2.setVisibility(View.GONE);
            mBtn1.setText("加为好友");
        }
        if(isFriends){
            mBtn1.setText("发消息");
            mBtn2.setText("好友设置");
        }
        // The query names both the signed-in user and the viewed user, so getUserInfo must already
        // hold a user here.
        FriendsInfoRequest request = new FriendsInfoRequest();
        request.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
        request.setContactUserName(userName);
        // mInfoDetailHandler is an instance field set during construction, so it already exists
        // when onCreate posts. The TypeToken keeps the generic type, so the reply content is
        // parsed as QueryFriendsInfoResponse, the type onSuccess casts to.
        LYunAPIClient.getClient(this).post("https://legal-api.example:8444/api/query-account-infoByStrong.json", request,
                new TypeToken<LYunAPIResult<QueryFriendsInfoResponse>>(){}.getType(),  mInfoDetailHandler);
    }
    /**
     * Only status 0 counts as success; any other status shows the server's description and closes
     * the screen. onError does nothing, so on a network failure the screen stays open with its
     * views unfilled.
     */
    private LYunAPIResponseHandler mInfoDetailHandler = new LYunAPIResponseHandler(){
        @Override
        protected void onSuccess(LYunAPIResult result) {
            if (result.getStatus() == 0) {
                // mAcceptOrRefuseFriendsRequestHandler reads friendsInfo when this reply has arrived.
                friendsInfo = (QueryFriendsInfoResponse) result.getContent();
                // The avatar address is the image endpoint followed by the picture name from the
                // reply.
                LYunImageLoader.displayAvatar("https://legal-api.example:8444/api/user-img.htm?name="+friendsInfo.getPicture(), mAvatar);

                // The real name is shown only when it is non-empty and the user is verified
                // (checkType 1) or has userType 0; otherwise the masked user name is shown. For
                // example, checkType 0 with userType 1 takes the masked branch even when a real
                // name is present.
                if((friendsInfo.getRealName() == null) || friendsInfo.getRealName().equals("")||(friendsInfo.getCheckType() != 1 && friendsInfo.getUserType() != 0 )){
                    mlUsername.setText(hideUserName(friendsInfo.getUserName()));
                }else{
                    mlUsername.setText(friendsInfo.getRealName());
                }
                mAuth.setChecked(friendsInfo.getCheckType() == 1? true:false);

                mArea.setText(friendsInfo.getAddress());
                // A null or empty address is replaced by a fixed placeholder label, overwriting
                // the text just set.
                if (friendsInfo.getAddress() == null || friendsInfo.getAddress().equals("")){
                	mArea.setText("保密");
				}
                // hide price if userType is 0
                if (friendsInfo.getUserType() == 0) {
                    mprice_interview.setVisibility(View.GONE);
                } else {
                    // For other user types the price row appears only for a non-null price that is
                    // not the string "0". For example, "150" is shown as "150元/小时".
                    if (friendsInfo.getPrice() != null && !friendsInfo.getPrice().equals("0")){
                        mprice_interview.setVisibility(View.VISIBLE);

                        mprice.setVisibility(View.VISIBLE);
                        mprice.setText(friendsInfo.getPrice()+"元/小时");
                    }else {
                        mprice_interview.setVisibility(View.GONE);
                    }
                }

                // userType 0 hides the whole lawyer section, so expertise and years are filled in
                // only for other types. Years get a suffix, so 5 shows as "5年".
                if(friendsInfo.getUserType() == 0){
                    mLawyerContainer.setVisibility(View.GONE);
                }else{
                    mGoodAt.setText(friendsInfo.getAdept());
                    mEmpYears.setText(friendsInfo.getEmpAge()+"年");
                }

                // Caches a profile record for this user in the local lawyer store on each
                // successful query, storing a null userRole as an empty string.
                LYunLawyer user = new LYunLawyer();
                user.setUserType(friendsInfo.getUserType());
                user.setUserName(friendsInfo.getUserName());
                user.setPicture(friendsInfo.getPicture());
                user.setRealName(friendsInfo.getRealName());

                if (friendsInfo.getUserRole() != null){
                    user.setUserRole(friendsInfo.getUserRole());
                }else{
                    user.setUserRole("");
                }

                LYunLawyerDao lYunLawyerDao = new LYunLawyerDao(getApplicationContext());
                lYunLawyerDao.saveUser(user);
            }else{
                ToastUtil.showTips(LawyerInfoDetailActivity.this.getApplicationContext(), 2, result.getDescribe());
                LawyerInfoDetailActivity.this.finish();
            }
        }
        @Override
        protected void onError(VolleyError volleyError) {

        }
    };
    /**
     * Masks a name by keeping its first three characters and everything from the eighth on, with
     * four stars between, so "abcdefghijk" becomes "abc****hijk". A name shorter than seven
     * characters, or null, throws inside the try and is returned unchanged.
     */
    private String hideUserName(String userName){
    	try {
	    	userName = userName.substring(0,3)+"****"+userName.substring(7);
    		
		} catch (Exception e) {
		}
    	return userName;
    }
    @OnClick({R.id.lawyer_info_detail_blog, R.id.lawyer_info_detail_btn1, R.id.lawyer_info_detail_btn2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lawyer_info_detail_blog:
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // BlogCenterActivity receives the viewed name under "user_name", with own_key set
                // to false.
                bundle.putString("user_name", userName);
                bundle.putBoolean("own_key", false);
                intent.putExtras(bundle);
                intent.setClass(this, BlogCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.lawyer_info_detail_btn1:
                // In request mode the first button posts an acceptance with friReqState 2 and
                // returns without opening chat. Chat is opened later, by the accept handler, only
                // on success.
                if(friendsRequest){
                    AcceptOrRefuseFriendsRequest request = new AcceptOrRefuseFriendsRequest();
                    request.setContactUserName(userName);
                    request.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
                    request.setFriReqState(2);
                    LYunAPIClient.getClient(this).post("https://legal-api.example:8444/api/send-affirmOrReject.json", request, mAcceptOrRefuseFriendsRequestHandler);
                    return;
                }
                startActivity(new Intent(getApplication(), ChatActivity.class).putExtra("userId", userName));
                break;
            case R.id.lawyer_info_detail_btn2:
                // A contact goes to settings for a result, so onActivityResult can refresh the
                // labels. A non-contact goes to the add-friend screen, whose result is not
                // awaited.
                if(isFriends){
                    Intent settingsIntent = new Intent();
                    settingsIntent.putExtra("userName", userName);
                    settingsIntent.setClass(this, FriendsSettingActivity.class);
                    startActivityForResult(settingsIntent , FORWARDTOFRIENDSET);
                }else{
                    Intent addFriendIntent = new Intent();
                    addFriendIntent.putExtra("userName", userName);
                    addFriendIntent.setClass(this, AddFriendInfoActivity.class);
                    startActivity(addFriendIntent);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 处理接受或者拒绝好友请求的回调信息
     */
    private LYunAPIResponseHandler mAcceptOrRefuseFriendsRequestHandler = new LYunAPIResponseHandler() {
        @Override
        protected void onSuccess(LYunAPIResult result) {
            // The contact is saved locally before chat opens, so later getContact lookups for
            // userName find it. Without the profile (its reply not yet come, or failed) it is saved
            // by name alone, and the contact list refresh below fills in the rest.
            if (result.getStatus() == 0) {
                QueryFriendsInfoResponse info = friendsInfo != null ? friendsInfo : new QueryFriendsInfoResponse();
                LYunContacts contacts = new LYunContacts();
                contacts.setAdept(info.getAdept());
                // The stored state 2 matches the friReqState sent in the acceptance.
                contacts.setFriReqState(2);
                contacts.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
                contacts.setContactUserName(userName);
                contacts.setPicture(info.getPicture());
                contacts.setContactRealName(info.getRealName());
                // The user type is stored as text, so type 1 is kept as "1".
                contacts.setContactUserType(info.getUserType() + "");
                contacts.setFriStartState(0);
                new ContactsDao(LawyerInfoDetailActivity.this.getApplicationContext()).saveContact(contacts);

                // Chat opens before this screen finishes, so going back from chat does not return
                // to the request view.
                LawyerInfoDetailActivity.this.startActivity(new Intent(LawyerInfoDetailActivity.this.getApplication(), ChatActivity.class).putExtra("userId", userName));
                AppApplication.getInstance().updateLYunContacts(0);
                LawyerInfoDetailActivity.this.finish();
            }else{
                // On a non-zero status the screen stays open in request mode, so the accept button
                // can be tapped again.
                ToastUtil.showTips(LawyerInfoDetailActivity.this.getApplicationContext(), 2, result.getDescribe());
            }
        }

        @Override
        protected void onError(VolleyError volleyError) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from friend settings is handled. isFriends is then reread from
        // the local store and request mode is switched off, so the first button no longer posts an
        // acceptance.
        if(requestCode == FORWARDTOFRIENDSET){
            if(resultCode == RESULT_OK){
                isFriends = new ContactsDao(this).getContact(userName) != null? true:false;
                friendsRequest = false;
                mBtn1.setText("聊天");
                mBtn2.setText("加为好友");
            }
        }
    }
    @Override
    protected void onBackClick(View view) {
        // Back in the title bar just closes the screen; the title and the hidden function button
        // do nothing.
        finish();
    }

    @Override
    protected void onTitleClick(View view) {

    }

    @Override
    protected void onFunctionClick(View view) {

    }
}
