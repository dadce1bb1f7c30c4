/*
 * Shows the detail screen for one audio item. loadDetail posts a request with the item id, the
 * author name and the logged-in user's name; on a status 0 reply it builds an inner helper that
 * binds the response to views in the inflated layout. The helper creates an audio player inside a
 * view stub, copies the praise and store flags and counts into fields shared with the outer view,
 * and wires two buttons that choose a cancel or exec endpoint from the current flag, sending users
 * who are not logged in to the login screen. onFinish stops playback once a player exists.
 */
package com.valleto.lawyer.blog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.BaseActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResponseHandler;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.LoginActivity;
import com.valleto.lawyer.bean.request.ConcernRequest;
import com.valleto.lawyer.bean.request.DetailRequest;
import com.valleto.lawyer.bean.request.FavRequest;
import com.valleto.lawyer.bean.response.audio.AudioResponse;
import com.valleto.lawyer.config.UserInfo;
import com.valleto.lawyer.manager.AudioPlayerManager;
import com.valleto.lawyer.manager.ViewPagerManager;
import com.valleto.lawyer.news.view.DetailContentView;

public class AudioDetailContentView extends DetailContentView {

    /**
     * Set only after a successful load; onFinish uses it as the sign that content was bound.
     */
    public AudioDetailView     detailView;
    /**
     * Created in AudioDetailView.create only for non-null content, so it stays null when a load
     * fails or returns no content.
     */
    private AudioPlayerManager audioPlayerManager;

    public AudioDetailContentView(Context context, int id, String userName) {
        super(context, id, userName, ViewPagerManager.AUDIO_TYPE);
    }

    @Override
    protected int getInflateId() {
        return R.layout.blog_detail_content;
    }

    @Override
    public void loadDetail() {
        DetailRequest detailRequest = new DetailRequest();
        String loginUserName = AppApplication.getInstance().getUserInfo().getUserName();

        detailRequest.id = newsId;
        detailRequest.userName = userName;
        detailRequest.loginUserName = loginUserName;
        // Posts to whatever apiName holds at this moment, so setApiName must run first; the
        // TypeToken tells the client to parse the reply content as AudioResponse.
        LYunAPIClient.getClient(context).post(apiName, detailRequest,
                new TypeToken<LYunAPIResult<AudioResponse>>() {
                }.getType(),
                new LYunAPIResponseHandler() {
                    @Override
                    protected void onSuccess(LYunAPIResult result) {
                        // Only status 0 counts as success; any other status, like a network error
                        // below, leaves the screen as it was.
                        if (result.getStatus() == 0) {
                            AudioResponse audioResponse = (AudioResponse) result.getContent();
                            // A new helper is built on every successful load, and its constructor
                            // looks up views in contentView, which must already be inflated.
                            detailView = new AudioDetailView();
                            detailView.create(audioResponse);

                            // The finish callback is optional; when set, it receives the root view
                            // and the parsed response.
                            if (loadFinishResult != null) {
                                loadFinishResult.getView(contentView, audioResponse);
                            }
                        }
                    }

                    // Left empty, so a failed request gives no feedback and detailView keeps its
                    // earlier value.
                    @Override
                    protected void onError(VolleyError error) {

                    }
                });
    }

    /**
     * Stores the endpoint name that loadDetail reads.
     */
    @Override
    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onFinish() {
        // Both checks are needed: detailView is null before any successful load, and
        // audioPlayerManager is null if that load had no content.
        if (detailView != null) {
            if (audioPlayerManager != null) {
                audioPlayerManager.getPlayer().stop();
            }
        }
    }

    /**
     * An inner class, so it can reach contentView, context and the praise and store fields of the
     * outer view.
     */
    private class AudioDetailView {
        public ImageView headImg;

        public ImageView starImg;
        public TextView  blogCreateTime;

        public TextView          userNameTV;
        public TextView          blogTitle;
        public LinearLayout      blogContent;
        public TextView          favCount;
        public TextView          supportCount;
        public LinearLayout      focus;
        public LinearLayout      fav;
        public ImageView         focusFlag;
        public ImageView         favFlag;

        public AudioDetailView() {

            // Every id looked up here must exist in the layout given by getInflateId; otherwise
            // findViewById returns null and the later calls on these widgets throw.
            headImg = (ImageView) contentView.findViewById(R.id.blog_list_view_head_img);

            starImg = (ImageView) contentView.findViewById(R.id.blog_list_view_star);
            blogCreateTime = (TextView) contentView.findViewById(R.id.blog_list_view_create_date);

            userNameTV = (TextView) contentView.findViewById(R.id.blog_list_view_realName);
            blogTitle = (TextView) contentView.findViewById(R.id.blog_list_view_item_title);
            blogContent = (LinearLayout) contentView.findViewById(R.id.blog_list_view_item_content);

            favCount = (TextView) contentView.findViewById(R.id.news_detail_view_oppose);
            supportCount = (TextView) contentView.findViewById(R.id.news_detail_view_support);

            focus = (LinearLayout) contentView.findViewById(R.id.news_focus_on_detail);
            fav = (LinearLayout) contentView.findViewById(R.id.news_fav_detail);

            favFlag = (ImageView) contentView.findViewById(R.id.fav_flag_img);

            // For audio items the fav icon, star and date are hidden, and the closing divider line
            // is shown.
            contentView.findViewById(R.id.fav_img).setVisibility(View.GONE);
            contentView.findViewById(R.id.blog_list_view_star).setVisibility(View.GONE);
            contentView.findViewById(R.id.blog_list_view_create_date).setVisibility(View.GONE);

            focusFlag = (ImageView) contentView.findViewById(R.id.support_flag_img);

            contentView.findViewById(R.id.last_view_is_a_line).setVisibility(View.VISIBLE);
        }

        public void create(final AudioResponse content) {
            if (content != null) {
                blogTitle.setText(content.getTitle());
                // The name label and head image are fixed values here, not taken from the
                // response.
                userNameTV.setText("示例广播");
                headImg.setImageResource(R.drawable.ic_launcher);

                // A ViewStub can be inflated only once and is removed from the layout afterwards,
                // so create must run at most once per contentView; a second call would find no
                // stub.
                ViewStub endViewStub = (ViewStub) contentView.findViewById(R.id.blog_detail_audio_viewStub);
                final View endView = endViewStub.inflate();

                audioPlayerManager = new AudioPlayerManager(context, endView, content);

                //收藏和支持赋值
                isStore = content.isStoreFlag();
                isPraise = content.isPraiseFlag();
                praiseCount = content.getPraiseCount();
                storeCount = content.getStoreCount();
                // The flags and counts set above live in the outer view and are read again at
                // click time. changeUI draws them: for example, storeFlag true with storeCount 3
                // shows the selected star and the text "3".
                changeUI(isStore, isPraise);
                focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked on each click, not once when the listener is attached.
                        if (AppApplication.getInstance().getUserInfo().isLogined()) {
                            String url;
                            // isPraise is read when the button is clicked: true picks the
                            // cancel-praise endpoint and false the exec-praise one.
                            if (isPraise) {
                                url = "https://api.example:8444/api/cancel-praise.json";
                            } else {
                                url = "https://api.example:8444/api/exec-praise.json";
                            }
                            ConcernRequest concernRequest = new ConcernRequest();
                            concernRequest.userName = AppApplication.getInstance().getUserInfo()
                                    .getUserName();
                            concernRequest.praiseId = newsId;
                            // The store request below uses the same type code, 901.
                            concernRequest.praiseType = 901;

                            // false marks this as the praise request; the store button passes
                            // true.
                            requestFavAndAttention(url, concernRequest, false);
                        } else {
                            // Assumes context is a BaseActivity; any other Context would throw
                            // ClassCastException here.
                            BaseActivity baseActivity = (BaseActivity) context;
                            baseActivity.openActivity(LoginActivity.class);
                        }
                    }
                });

                fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo userInfo = AppApplication.getInstance().getUserInfo();
                        if (userInfo.isLogined()) {
                            String url;
                            // The same choice as for praise, driven by isStore at click time.
                            if (isStore) {
                                //已收藏
                                url = "https://api.example:8444/api/cancel-store.json";
                            } else {
                                //未收藏
                                url = "https://api.example:8444/api/exec-store.json";
                            }
                            // Unlike the praise request, this one also carries the title from the
                            // response captured by the listener, and the logged-in name goes into
                            // both userName and storeUserName.
                            FavRequest favRequest = new FavRequest();
                            favRequest.storeType = 901;
                            favRequest.userName = AppApplication.getInstance().getUserInfo().getUserName();
                            favRequest.storeId = newsId;
                            favRequest.storeUserName = AppApplication.getInstance().getUserInfo().getUserName();
                            favRequest.title = content.getTitle();

                            requestFavAndAttention(url, favRequest, true);
                        } else {
                            BaseActivity baseActivity = (BaseActivity) context;
                            baseActivity.openActivity(LoginActivity.class);
                        }
                    }
                });
            }
        }

        /**
         * 改变收藏与支持的ui
         *
         * @param isStore  是否收藏
         * @param isPraise 是否支持
         */
        public void changeUI(boolean isStore, boolean isPraise) {
            changeStoreUI(isStore);
            changePraiseUI(isPraise);
        }

        //改变收藏的UI
        public void changeStoreUI(boolean isStore) {
            if (isStore) {
                favFlag.setImageResource(R.drawable.star_select);
            } else {
                favFlag.setImageResource(R.drawable.star_unselect);
            }
            // Concatenating with "" turns the int into text, so 12 becomes "12"; an int passed
            // straight to setText would be taken as a string resource id.
            favCount.setText("" + storeCount);
        }

        //改变支持的UI
        public void changePraiseUI(boolean isPraise) {
            if (isPraise) {
                focusFlag.setImageResource(R.drawable.support_select);
            } else {
                focusFlag.setImageResource(R.drawable.support_unselect);
            }
            // The same conversion as for storeCount, so setText gets text rather than a resource
            // id.
            supportCount.setText("" + praiseCount);
        }
    }
}
