/*
 * Renders one blog post inside the shared detail screen. The constructor points the parent
 * DetailContentView at the blog detail endpoint, and getContentView supplies an inner
 * BlogDetailView that binds the blog layout's views. create fills those views from the loaded
 * content and wires praise and favorite toggles that send requests through requestFavAndAttention.
 * The parent's isStore, isPraise, praiseCount and storeCount fields are the shared state: create
 * seeds them from the content, and changeStoreUI and changePraiseUI redraw icons and counts from
 * them.
 */
package com.valleto.lawyer.blog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleto.activity.BaseActivity;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.LoginActivity;
import com.valleto.lawyer.bean.request.ConcernRequest;
import com.valleto.lawyer.bean.request.FavRequest;
import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;
import com.valleto.lawyer.config.UserInfo;
import com.valleto.lawyer.news.ContentDetailView;
import com.valleto.lawyer.news.view.DetailContentView;
import com.valleto.lawyer.util.LYunImageLoader;
import com.valleto.lawyer.util.MediaType;
import com.valleto.util.LYunUtils;
import com.valleto.util.Utils;
import com.valleto.widget.WebViewBrowser;

public class BlogDetailContentView extends DetailContentView {

	public BlogDetailContentView(Context context, int newsId,String userName,int type) {
		super(context, newsId,userName,type);
		setApiName("https://app-backend.example:8444/api/query-blog-detail.json");
	}
	
	@Override
	protected ContentDetailView getContentView(){
		return new BlogDetailView();
	}

	@Override
	protected int getInflateId() {
		return R.layout.blog_detail_content;
	}

	/**
	 * Its constructor reads the parent's contentView, so that view must already be inflated when
	 * getContentView is called.
	 */
	private class BlogDetailView implements ContentDetailView {

		public  ImageView headImg;
		public ImageView starImg;
		public TextView blogCreateTime;
		public TextView userNameTV;
		public TextView blogTitle;
		public LinearLayout blogContent;
		public TextView favCount;
		public TextView supportCount;
		public LinearLayout focus;
		public LinearLayout fav;
		public ImageView focusFlag;
		public ImageView favFlag;
	
		/**
		 * Redraws both toggles; each redraw also resets its count text from the shared count
		 * fields.
		 */
		public void changeUI(boolean isStoreFlag, boolean isPraiseFlag) {
			changeStoreUI(isStoreFlag);
			changePraiseUI(isPraiseFlag);
		}

		public BlogDetailView() {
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
			// Hides the layout's fav_img view; the favorite state is shown through favFlag
			// instead.
			contentView.findViewById(R.id.fav_img).setVisibility(View.GONE);
			favFlag = (ImageView) contentView.findViewById(R.id.fav_flag_img);
			focusFlag = (ImageView) contentView.findViewById(R.id.support_flag_img);
		}

		@Override
		public void create(final InformationTypeContent informationTypeContentVO) {
			// With null content nothing is bound and no click listeners are set, so the praise and
			// favorite buttons stay inert.
			if (informationTypeContentVO != null) {
				blogTitle.setText(informationTypeContentVO.getTitle());
				if (informationTypeContentVO.getCreateDate() != null) {

					blogCreateTime.setText(LYunUtils.formatDate(informationTypeContentVO.getCreateDate().getTime()));
				}
				userNameTV.setText(informationTypeContentVO.getRealName());
				// Empty content adds no body view; HTML content goes to a web view after its image
				// paths are handled, and anything else to a plain TextView.
				if(!TextUtils.isEmpty(informationTypeContentVO.getContent())){
					if(LYunUtils.isHtml(informationTypeContentVO.getContent())){
						WebViewBrowser webViewBrowser = new WebViewBrowser(context);
						blogContent.addView(webViewBrowser);
						webViewBrowser.loadData(Utils.handlerHTMLImgPatch(informationTypeContentVO.getContent()));
					}else{
						TextView tv = new TextView(context);
						tv.setText(informationTypeContentVO.getContent());
						blogContent.addView(tv);
					}
				}
				
				starImg.setImageResource(com.valleto.lawyer.util.Utils.getLevelByScore(informationTypeContentVO.getLawyerGrade()));
				// Only audio posts inflate the audio stub; every other media type leaves it
				// uninflated.
				MediaType mediaType = MediaType.getType(informationTypeContentVO.getType());
				ViewStub audioStub = null;
				switch (mediaType) {
				case Audio:
					audioStub = (ViewStub) contentView.findViewById(R.id.blog_detail_audio_viewStub);
					audioStub.inflate();
					break;
				default:
					break;
				}
				if (!TextUtils.isEmpty(informationTypeContentVO.getUserImg())) {
					StringBuilder userImage = new StringBuilder("https://app-backend.example:8444/api/user-img.htm?" + "name=");
					userImage.append(informationTypeContentVO.getUserImg());
					LYunImageLoader.displayAvatar(userImage.toString(),headImg);
				} else {
					headImg.setImageResource(R.drawable.def_photo);
				}
				

				// Seeds the shared state from the server's flags and counts before the first
				// redraw, so the icons and numbers match the loaded post.
				isStore = informationTypeContentVO.isStoreFlag();
				isPraise = informationTypeContentVO.isPraiseFlag();
				praiseCount = informationTypeContentVO.getPraiseCount();
				storeCount = informationTypeContentVO.getStoreCount();

				changeUI(isStore, isPraise);
				focus.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UserInfo userInfo = AppApplication.getInstance().getUserInfo();
						if (userInfo.isLogined()) {
							String api = "";
							// isPraise picks the direction: an already praised post sends the
							// cancel request, otherwise the praise request.
							if (isPraise) {
								api = "https://app-backend.example:8444/api/cancel-praise.json";
							} else {
								api = "https://app-backend.example:8444/api/exec-praise.json";
							}
							
							ConcernRequest request = new ConcernRequest();
							request.userName = AppApplication.getInstance().getUserInfo().getUserName();
							request.praiseId = newsId;
							request.praiseUserName = userName;
							// 900 is the type code sent for blog praise here; the favorite request
							// below uses the same code.
							request.praiseType = 900;
							request.praiseUserName = userName;
							// The false flag marks this as the praise request; the favorite
							// handler passes true.
							requestFavAndAttention(api, request, false);
						} else {
							// Requires the view's context to be a BaseActivity, since the cast
							// fails for any other context.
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
							String api = "";
							// isStore picks the direction: a stored post sends the cancel request,
							// otherwise the store request.
							if (isStore) {
								api = "https://app-backend.example:8444/api/cancel-store.json";
							} else {
								api = "https://app-backend.example:8444/api/exec-store.json";
							}
							FavRequest request = new FavRequest();
							if (AppApplication.getInstance().getUserInfo().isLogined()) {
								request.storeType = 900;
								request.userName = AppApplication.getInstance().getUserInfo().getUserName();
								request.storeId = newsId;
								request.storeUserName = AppApplication.getInstance().getUserInfo().getUserName();
								request.title = informationTypeContentVO.getTitle();
								// The true flag marks this as the favorite request, as opposed to
								// the praise request above.
								requestFavAndAttention(api, request, true);
							} else {
								BaseActivity baseActivity = (BaseActivity) context;
								baseActivity.openActivity(LoginActivity.class);
							}
						} else {
							BaseActivity baseActivity = (BaseActivity) context;
							baseActivity.openActivity(LoginActivity.class);
						}
					}
				});
			}

		}
		
		@Override
		public void changeStoreUI(boolean isStoreFlag) {
			// Reads storeCount rather than taking a count, so storeCount must be updated before
			// this is called.
			if (isStoreFlag) {
				favFlag.setImageResource(R.drawable.star_select);
			} else {
				favFlag.setImageResource(R.drawable.star_unselect);
			}
			favCount.setText("" + storeCount);
		}

		@Override
		public void changePraiseUI(boolean isPraiseFlag) {

			// Like changeStoreUI, this draws praiseCount from the shared field, so that count must
			// be current first.
			if (isPraiseFlag) {
				focusFlag.setImageResource(R.drawable.support_select);
			} else {
				focusFlag.setImageResource(R.drawable.support_unselect);
			}
			supportCount.setText("" + praiseCount);

		}
	}

}
