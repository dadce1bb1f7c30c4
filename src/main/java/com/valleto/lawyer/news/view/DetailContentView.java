/*
 * Inflates the detail layout for one news or blog item, loads its content from the server and
 * fills the views, then lets the user toggle praise and store state with follow-up requests. The
 * constructor inflates the layout and builds a view holder. loadDetail posts the detail request
 * and, on status 0, hands the result to the holder's create and then to the optional
 * LoadDataFinish callback. create copies the server flags and counts into the shared fields and
 * binds click listeners. Each click posts through requestFavAndAttention, whose success flips the
 * matching flag, moves its count by one and redraws that part of the UI.
 */
package com.valleto.lawyer.news.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.BaseActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.LoginActivity;
import com.valleto.lawyer.bean.request.ConcernRequest;
import com.valleto.lawyer.bean.request.DetailRequest;
import com.valleto.lawyer.bean.request.FavRequest;
import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;
import com.valleto.lawyer.config.UserInfo;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.manager.ViewPagerManager;
import com.valleto.lawyer.news.ContentDetailView;
import com.valleto.util.LYunUtils;
import com.valleto.util.ToastUtil;
import com.valleto.util.Utils;
import com.valleto.widget.WebViewBrowser;

public class DetailContentView {
	/**
	 * Default endpoint; setApiName replaces it and must be called before loadDetail to take
	 * effect.
	 */
	protected String apiName="https://api.service.example:8444/api/query-news-detail.json";
	protected int newsId;
	protected int mediaType;
	protected String userName;
	protected Context context;
	protected View contentView;
	protected BaseActivity currentActivity;
	protected ContentDetailView contentViewHolder;
	/**
	 * The praise and store flags and their counts are shared by the holder's UI methods and the
	 * toggle requests; they start from the server values in create and move by one on each
	 * successful toggle.
	 */
	protected boolean  isPraise=false;
	protected boolean  isStore;
	protected int praiseCount=0;
	protected int storeCount=0;
	/**
	 * Optional; when it is null, loadDetail only fills the holder.
	 */
	protected LoadDataFinish loadFinishResult;
	public DetailContentView(Context context,int newsId,String userName,int mediaType){
		this.context=context;
		this.newsId=newsId;
		this.mediaType=mediaType;
		this.userName=userName;
		// The context must be a BaseActivity or this cast throws ClassCastException; the activity
		// supplies show and dismiss for the loading state and openActivity for the login redirect.
		currentActivity=(BaseActivity)context;
		// This runs from the constructor, so subclass overrides of getInflateId and getContentView
		// execute before the subclass's own field initializers and constructor body.
		createView();
	}
	public interface LoadDataFinish{
		public void getView(View view,Object content);
	}
	public void setLoadFinishResult(LoadDataFinish loadFinishResult) {
		this.loadFinishResult = loadFinishResult;
	}
	public void  setApiName(String apiName){
		this.apiName=apiName;
	}
	private void createView(){
		// Inflated first because the ContentView constructor looks up its child views in
		// contentView; in the other order every holder field would stay null and create would do
		// nothing.
		contentView=LayoutInflater.from(context).inflate(getInflateId(), null);
		contentViewHolder=getContentView();
	}
	protected int getInflateId(){
		return R.layout.news_detail_content;
	}
	@SuppressWarnings("serial")
	public void loadDetail(){
		// Each show here is matched by a dismiss in both onSuccess and onError.
		currentActivity.show();
	    DetailRequest request=new DetailRequest();
		// 16: blog, 32: news
		if (mediaType==ViewPagerManager.BLOG_TYPE){
			request.loginUserName = AppApplication.getInstance().getUserInfo().getUserName();
			request.userName=userName;
			request.blogId =newsId;
		}else if (mediaType==ViewPagerManager.NEWS_TYPE){
			request.newsId=newsId;
			request.userName = AppApplication.getInstance().getUserInfo().getUserName();
		}
		LYunAPIClient.getClient(context).post(apiName,request, new TypeToken<LYunAPIResult<InformationTypeContent>>(){}.getType(), new LYunAPIResponseHandler() {
			@SuppressWarnings("unchecked")
			@Override
			protected void onSuccess(LYunAPIResult result) {
				InformationTypeContent informationTypeContentVO;
				// Status 0 means success; any other status only shows the server's describe text
				// and leaves the views unfilled.
				if (result.getStatus() == 0) {
				informationTypeContentVO=(InformationTypeContent)result.getContent();
				contentViewHolder.create(informationTypeContentVO);
				// The callback runs after the holder is filled and receives the inflated view and
				// the parsed content.
				if (loadFinishResult!=null){
					loadFinishResult.getView(contentView,informationTypeContentVO);
				}
				} else {
				ToastUtil.showTips(context, 2,result.getDescribe());
			}
				currentActivity.dismiss();
			}
			@Override
			protected void onError(VolleyError error) {
				ToastUtil.showTips(context, 2,error.getMessage());
			currentActivity.dismiss();
		}
	});
	}
	/**
	 * store selects which state a success flips: true for store, false for praise.
	 */
	protected void requestFavAndAttention(String api,Object request,final boolean store){
		currentActivity.show();
		LYunAPIClient.getClient(context).post(api, request, new TypeToken<LYunAPIResult>(){}.getType(), new com.valleto.http.LYunAPIResponseHandler() {
			@SuppressWarnings("unchecked")
			@Override
			protected void onSuccess(LYunAPIResult result) {
				if (result.getStatus() == 0) {
					if (store){
						// Example: isStore false with storeCount 5 becomes true and 6, then the
						// store icon shows selected and the count view shows 6; the count is
						// updated before changeStoreUI because that method reads storeCount.
						isStore=!isStore?true:false;
						storeCount=isStore?storeCount+1:storeCount-1;
						contentViewHolder.changeStoreUI(isStore);
						ToastUtil.showTips(context, 0,isStore?"收藏成功":"取消收藏成功");
					}else
					{
						isPraise=!isPraise?true:false;
						praiseCount=isPraise?praiseCount+1:praiseCount-1;
						contentViewHolder.changePraiseUI(isPraise);
						// Praise toasts show the server's describe text, while store toasts use
						// fixed texts.
						ToastUtil.showTips(context, 0,result.getDescribe());
					}
				} else {
					ToastUtil.showTips(context, 1,result.getDescribe());
				}
				currentActivity.dismiss();
			}
			@Override
			protected void onError(VolleyError error) {
				ToastUtil.showTips(context, 2,error.getMessage());
				currentActivity.dismiss();
			}
		});
	}
	protected ContentDetailView getContentView(){
		return new ContentView();
	}
	private class ContentView implements ContentDetailView {
		public TextView newsTitle;
		public TextView newsCreateTime;
		public TextView newsForm;
		public WebViewBrowser newsContent;
		public TextView newsSupport;
		public TextView newsOppose;
		public LinearLayout focus;
		public LinearLayout fav;
		public ImageView favFlag;
		public ImageView focusFlag;
		public ContentView(){
			// If contentView is null, every field stays null, and create then skips all binding
			// because newsContent is null.
			if(contentView != null){
				newsTitle=(TextView)contentView.findViewById(R.id.news_detail_view_item_title);
				newsCreateTime=(TextView)contentView.findViewById(R.id.news_detail_view_create_date);
				newsForm=(TextView)contentView.findViewById(R.id.news_detail_view_from);
				newsContent=(WebViewBrowser)contentView.findViewById(R.id.news_detail_view_content);
				newsSupport=(TextView)contentView.findViewById(R.id.news_detail_view_support);
				newsOppose=(TextView)contentView.findViewById(R.id.news_detail_view_oppose);
				focus=(LinearLayout)contentView.findViewById(R.id.news_focus_on_detail);
				fav=(LinearLayout)contentView.findViewById(R.id.news_fav_detail);
				favFlag=(ImageView)contentView.findViewById(R.id.fav_flag_img);
				focusFlag=(ImageView)contentView.findViewById(R.id.support_flag_img);
			}
		}
		@Override
		public void create(final InformationTypeContent informationTypeContentVO) {
			// Guards against a layout without the content view; in that case nothing is bound and
			// no listener is set.
			if (newsContent!=null){
				newsTitle.setText(informationTypeContentVO.getTitle());
				if (informationTypeContentVO.getNewsDate()!=null){
				newsCreateTime.setText( LYunUtils.formatDate(informationTypeContentVO.getNewsDate().getTime()));
				}
				if (!TextUtils.isEmpty(informationTypeContentVO.getRemarks())){
				newsForm.setText(informationTypeContentVO.getRemarks());
				}
				// Flags and counts are stored before changeUI because the UI methods read the
				// counts from these fields.
				isStore=informationTypeContentVO.isStoreFlag();
				isPraise=informationTypeContentVO.isPraiseFlag();
				newsContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				newsContent.loadData(Utils.handlerHTMLImgPatch(informationTypeContentVO.getContent()));
				praiseCount=informationTypeContentVO.getPraiseCount();
				storeCount=informationTypeContentVO.getStoreCount();
				changeUI(isStore,isPraise);
				focus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UserInfo userInfo=AppApplication.getInstance().getUserInfo();
						if (userInfo.isLogined()) {
							String api;
							// isPraise is read at click time, so after a successful toggle the
							// next click calls the opposite endpoint.
							if (isPraise){
								api="https://api.service.example:8444/api/cancel-praise.json";
							}else{
								api="https://api.service.example:8444/api/exec-praise.json";
							}
							ConcernRequest request=new ConcernRequest();
							request.userName=AppApplication.getInstance().getUserInfo().getUserName();
							request.praiseId=newsId;
							request.praiseType=903;
							requestFavAndAttention(api, request,false);
						} else {
							BaseActivity baseActivity=(BaseActivity)context;
							baseActivity.openActivity(LoginActivity.class);
						}
					}
				});
				fav.setOnClickListener(new View.OnClickListener() {
					@Override
				public void onClick(View v) { String favApi;
					if (isStore){
						favApi="https://api.service.example:8444/api/cancel-store.json";
					}else{
						favApi="https://api.service.example:8444/api/exec-store.json";
					}
					FavRequest request=new FavRequest();
					if (AppApplication.getInstance().getUserInfo().isLogined()){
					request.storeType=903;
					request.userName=AppApplication.getInstance().getUserInfo().getUserName();
					request.storeId=newsId;
					request.storeUserName=AppApplication.getInstance().getUserInfo().getUserName();
					// The title comes from the content captured when create ran.
					request.title= informationTypeContentVO.getTitle();
					requestFavAndAttention(favApi, request,true);	
					} else {
					BaseActivity baseActivity=(BaseActivity)context;
					baseActivity.openActivity(LoginActivity.class);
							}
						}
					});
			}
		}
		@Override
		public void changeStoreUI(boolean isStoreFlag) {
			if (isStoreFlag){
				favFlag.setImageResource(R.drawable.star_select);
			}else
			{
				favFlag.setImageResource(R.drawable.star_unselect);
			}
			// The store count is shown in the newsOppose view, and the praise count in
			// newsSupport.
			newsOppose.setText(storeCount+"");
		}
		@Override
		public void changePraiseUI(boolean isPraiseFlag) {
			if (isPraiseFlag){
				focusFlag.setImageResource(R.drawable.support_select);
			}else
			{
				focusFlag.setImageResource(R.drawable.support_unselect);
			}
			newsSupport.setText(praiseCount+"");
		}
		/**
		 * Redraws both icons and both counts; create calls it after copying the server values.
		 */
		public void changeUI(boolean isStoreFlag, boolean isPraiseFlag) {
			changeStoreUI(isStoreFlag);
			changePraiseUI(isPraiseFlag);
		}
	}
}
