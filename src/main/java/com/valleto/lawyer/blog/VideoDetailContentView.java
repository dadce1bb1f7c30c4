/*
 * Fetches one video's details from the server and binds them into the blog detail layout, with a
 * poster, a play button, and praise and store toggles. loadDetail posts a DetailRequest to
 * whatever apiName holds at call time. On status 0 it hands the VideoResponse to a new
 * VideoDetailView. The inner view class looks up its child views in the constructor and fills them
 * in create. It writes the praise and store flags and counts into inherited fields, which the
 * click handlers and changeUI read afterwards.
 */
package com.valleto.lawyer.blog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.BaseActivity;
import com.valleto.activity.VideoPlayerActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.LoginActivity;
import com.valleto.lawyer.bean.request.ConcernRequest;
import com.valleto.lawyer.bean.request.DetailRequest;
import com.valleto.lawyer.bean.request.FavRequest;
import com.valleto.lawyer.bean.response.video.VideoResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.manager.ViewPagerManager;
import com.valleto.lawyer.news.view.DetailContentView;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.util.StringUtils;
import com.valleto.util.ToastUtil;
import com.valleto.widget.WebViewBrowser;

public class VideoDetailContentView extends DetailContentView {
    public VideoDetailContentView(Context context, int id, String userName) {
        super(context, id, userName, ViewPagerManager.AUDIO_TYPE);
    }

    @Override
    protected int getInflateId() {
        // Reuses the blog detail layout; the VideoDetailView constructor hides the star, date and
        // fav image, and create inflates the video stub.
        return R.layout.blog_detail_content;
    }

    @Override
    public void loadDetail() {
        // Shows the activity's progress indicator; onSuccess dismisses it whatever the status, and
        // onError dismisses it too, so every finished request clears it.
        currentActivity.show();
        DetailRequest request = new DetailRequest();
        // loginUserName comes from the application's current user info, separately from the
        // userName field that goes alongside it.
        String loginUserName = AppApplication.getInstance()
                                             .getUserInfo().getUserName();

        request.id = newsId;
        request.userName = userName;
        request.loginUserName = loginUserName;

        // The TypeToken has the client parse the content as VideoResponse, which onSuccess relies
        // on when it casts getContent.
        LYunAPIClient.getClient(context).post(apiName,
                request,new TypeToken<LYunAPIResult<VideoResponse>>() {
                }.getType(), new LYunAPIResponseHandler() {
                    @Override
                    protected void onSuccess(LYunAPIResult result) {
                        // Only status 0 builds the view and fires loadFinishResult; any other
                        // status just dismisses the progress indicator and shows no message.
                        if (result.getStatus() == 0) {
                            VideoResponse content = (VideoResponse) result.getContent();
                            // A new VideoDetailView is built for each successful load and filled
                            // at once from the response.
                            new VideoDetailView().create(content);
                            // loadFinishResult is optional; when set, it receives the filled
                            // contentView and the response.
                            if (loadFinishResult != null)
                                loadFinishResult.getView(contentView, content);
                        }
                        currentActivity.dismiss();
                    }

                    @Override
                    protected void onError(VolleyError error) {
                        ToastUtil.showTips(context, 2, error.getMessage());
                        currentActivity.dismiss();
                    }
                });
    }

    @Override
    public void setApiName(String apiName) {
        // Stores the endpoint that loadDetail reads when it posts; a request already sent keeps
        // the address it was sent to.
        this.apiName = apiName;
    }

    /**
     * Holds the detail layout's child views and binds one VideoResponse to them; every lookup goes
     * through contentView, so that view must already be inflated.
     */
    private class VideoDetailView {
        public ImageView headImg;
        public ImageView starImg;
        public TextView blogCreateTime;
        public TextView userNameTV;
        public TextView blogTitle;
        public ImageView favFlag;
        public ImageView focusFlag;
        public TextView favCount;
        public TextView supportCount;
        public TextView newsOppose;
        public TextView newsSupport;
        public LinearLayout blogContent;
        public LinearLayout focus;
        public LinearLayout fav;
        public RelativeLayout userRootView;

        public VideoDetailView() {
        	// Shows the bottom line and hides the fav image, along with the star and date switched
        	// off below for video content.
        	contentView.findViewById(R.id.last_view_is_a_line).setVisibility(View.VISIBLE);
        	contentView.findViewById(R.id.fav_img).setVisibility(View.GONE);
            headImg = (ImageView) contentView.findViewById(R.id.blog_list_view_head_img);
            starImg = (ImageView) contentView.findViewById(R.id.blog_list_view_star);
            starImg.setVisibility(View.GONE);
            blogCreateTime = (TextView) contentView.findViewById(R.id.blog_list_view_create_date);
            blogCreateTime.setVisibility(View.GONE);
            userNameTV = (TextView) contentView.findViewById(R.id.blog_list_view_realName);
            blogTitle = (TextView) contentView.findViewById(R.id.blog_list_view_item_title);
            blogContent = (LinearLayout) contentView.findViewById(R.id.blog_list_view_item_content);
            // favCount and newsOppose share the oppose text view, and supportCount and newsSupport
            // share the support one; the store count goes into the oppose view and the praise
            // count into the support view.
            favCount = (TextView) contentView.findViewById(R.id.news_detail_view_oppose);
            supportCount = (TextView) contentView.findViewById(R.id.news_detail_view_support);
            userRootView = (RelativeLayout) contentView.findViewById(R.id.blog_list_item_user_root_view);

            // fav_flag_img is redrawn by changeStoreUI, and support_flag_img, kept as focusFlag,
            // by changePraiseUI.
            favFlag = (ImageView) contentView.findViewById(R.id.fav_flag_img);
            focusFlag = (ImageView) contentView.findViewById(R.id.support_flag_img);
            newsSupport = (TextView) contentView.findViewById(R.id.news_detail_view_support);
            newsOppose = (TextView) contentView.findViewById(R.id.news_detail_view_oppose);

            // focus is the praise button and fav the store button; create wires both.
            focus = (LinearLayout) contentView.findViewById(R.id.news_focus_on_detail);
            fav = (LinearLayout) contentView.findViewById(R.id.news_fav_detail);

        }

        public void create(final VideoResponse content) {
            // A null response leaves every view as the constructor set it, with no listeners
            // attached.
            if (content != null) {
                // The author line and avatar show a fixed label and the app launcher icon, not
                // data from the response.
                userNameTV.setText("蓝海视频");
                //用户头像昵称
                headImg.setImageResource(R.drawable.ic_launcher);
                blogTitle.setText(content.getTitle());
                //博客内容
                WebViewBrowser webViewBrowser = new WebViewBrowser(context);
                webViewBrowser.loadData(content.getRemark());
                blogContent.addView(webViewBrowser);

				// A ViewStub is replaced by its layout when inflated, so this lookup finds the
				// stub only on the first create for a given contentView.
				ViewStub videoStub = (ViewStub) contentView.findViewById(R.id.blog_detail_video_viewStub);
				View videoView = videoStub.inflate();

				ImageView playImg = (ImageView) videoView.findViewById(R.id.video_play_img);
				// Poster choice: an empty picture shows the bundled video background; a value
				// containing "http" is loaded as a full address; anything else, such as "a.jpg",
				// is appended as the name parameter of the user image endpoint.
				if (StringUtils.isEmpty(content.getPicture())){
					playImg.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_bg));
				} else {
					if (content.getPicture().contains("http")){
						LYunImageLoader.displayImage(content.getPicture(),playImg);
					} else {
						LYunImageLoader.displayImage("https://api.service.example:8444/api/user-img.htm?name="+content.getPicture(), playImg);
					}
				}

				ImageView startPlay = (ImageView) videoView.findViewById(R.id.video_play_btn);
				startPlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the 480p address is used for playback; if it is empty, an error tip
						// shows and the player does not open.
						if (TextUtils.isEmpty(content.getV480p())){
							ToastUtil.showTips(context, 1, "视频源错误");
						} else {
							Intent intent = new Intent();
							intent.setClass(context, VideoPlayerActivity.class);
							// The address travels to VideoPlayerActivity under the "url" extra
							// key.
							intent.putExtra("url", content.getV480p());
							currentActivity.startActivity(intent);
						}
					}
				});


                // Copies the server's flags and counts into inherited fields; the click handlers
                // below read isStore and isPraise when clicked, so later changes to those fields
                // decide which endpoint a click calls.
                isStore = content.isStoreFlag();
                isPraise = content.isPraiseFlag();
                praiseCount = content.getPraiseCount();
                storeCount = content.getStoreCount();

                changeUI(isStore,isPraise);

                // These repeat the count text that changeUI has just written.
                newsSupport.setText(praiseCount + "");
                newsOppose.setText(storeCount + "");

                focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-out users are sent to LoginActivity, and the cast requires
                        // context to be a BaseActivity.
                        if (AppApplication.getInstance().getUserInfo().isLogined()) {
                            String api = null;
                            // Toggle: a current praise calls the cancel endpoint, otherwise the
                            // exec endpoint; the third argument to requestFavAndAttention is false
                            // here and true in the store handler.
                            if (isPraise)
                                api = "https://api.service.example:8444/api/cancel-praise.json";
                            else
                                api = "https://api.service.example:8444/api/exec-praise.json";

                            ConcernRequest request = new ConcernRequest();

                            request.userName = AppApplication.getInstance().getUserInfo().getUserName();
                            request.praiseId = newsId;
                            // 902 is the same type code that the store handler sends as storeType.
                            request.praiseType = 902;

                            requestFavAndAttention(api, request, false);
                        } else {
                            BaseActivity baseActivity = (BaseActivity) context;
                            baseActivity.openActivity(LoginActivity.class);
                        }


                    }
                });

                fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The endpoint is picked before the login check, but it is used only when
                        // the user is logged in.
                        String favApi = null;
                        if (isStore)
                            favApi = "https://api.service.example:8444/api/cancel-store.json";
                        else
                            favApi = "https://api.service.example:8444/api/exec-store.json";

                        FavRequest request = new FavRequest();

                        if (AppApplication.getInstance().getUserInfo().isLogined()) {
                            request.storeType = 902;
                            request.userName = AppApplication.getInstance().getUserInfo().getUserName();
                            request.storeId = newsId;
                            // userName and storeUserName are both the logged-in user's name, and
                            // the title comes from the response captured by create.
                            request.storeUserName = AppApplication.getInstance().getUserInfo().getUserName();

                            request.title = content.getTitle();
                            requestFavAndAttention(favApi, request, true);
                        } else {
                        	//收藏需要登录，跳转登录界面
                            BaseActivity baseActivity = (BaseActivity) context;
                            baseActivity.openActivity(LoginActivity.class);
                        }
                    }
                });
            }
        }

        /**
         * Applies both flags at once; each half also rewrites its count text from storeCount or
         * praiseCount, so those fields must be set before the call.
         */
        public void changeUI(boolean isStore,boolean isPraise) {
            changeStoreUI(isStore);
            changePraiseUI(isPraise);
        }

        public void changeStoreUI(boolean isStore) {
            if (isStore) {
                favFlag.setImageResource(R.drawable.star_select);
            } else {
                favFlag.setImageResource(R.drawable.star_unselect);
            }
            // The store count goes into the oppose view, the same view newsOppose fills in create.
            newsOppose.setText(storeCount + "");
        }

        public void changePraiseUI(boolean isPraise) {
            if (isPraise) {
                focusFlag.setImageResource(R.drawable.support_select);
            } else {
                focusFlag.setImageResource(R.drawable.support_unselect);
            }
            newsSupport.setText(praiseCount + "");
        }
    }
}
