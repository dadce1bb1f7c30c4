/*
 * Shows one detail item as a list header above its comment list, with an input bar for posting new
 * comments. onCreate reads the id and user name from the intent, inflates the input bar and then
 * requests comments. When that request succeeds or fails, or when there is no comment endpoint,
 * addContentView loads the header once and attaches the adapter over the shared data list.
 * mediaType decides which id field the comment requests carry and which detail endpoint the header
 * uses. Subclasses can replace the comment and submit endpoints, the header view and isBlog.
 */
package com.valleto.lawyer.news;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.LoginActivity;
import com.valleto.lawyer.adapter.AdapterForComment;
import com.valleto.lawyer.bean.request.AddCommentRequest;
import com.valleto.lawyer.bean.request.CommentRequest;
import com.valleto.lawyer.bean.response.comment.CommentContent;
import com.valleto.lawyer.bean.response.comment.CommentResponse;
import com.valleto.lawyer.config.UserInfo;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.manager.ViewPagerManager;
import com.valleto.lawyer.news.view.DetailContentView;
import com.valleto.lawyer.view.CommentShowMore;
import com.valleto.util.ButtonLogicControl;
import com.valleto.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页，带评论列表
 */
public class NewsDetailActivity extends GlobalTitleBarActivity implements AdapterView.OnItemClickListener{
	/**
	 * Intent extra keys that getValue reads.
	 */
	public static final String USER_NAME ="user_name";
	public static final String DETAIL_ID ="detail_id";
	public static final String IS_BLOG_COMMENT ="isBlogComment";
	@InjectView(R.id.common_listView_layout_id)protected ListView listView;
	//16: 博客, 32: 新闻, 48/64: 按id查询的类型(64为音频)
	protected int mediaType = ViewPagerManager.NEWS_TYPE;

	protected int id;
	protected String userName;
	protected EditText editer;
	protected View headView;
	/**
	 * Disables the send button while a post is in flight.
	 */
	protected ButtonLogicControl logicControl;
	protected DetailContentView contentView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list_layout_margin_bottom);
		ButterKnife.inject(this);
		mTitleTitle.setText("新闻详情");
		mTitleFunction.setVisibility(View.GONE);
		logicControl = new ButtonLogicControl();
		setTitleInformation();
		inflateComment();
		// Must run before loadComment, because the comment request is built from id and userName.
		getValue();
		loadComment(1);
		listView = (ListView) findViewById(R.id.common_listView_layout_id);
		listView.setOnItemClickListener(this);
		listView.setSelected(true);
	}
	private void setTitleInformation(){
		mTitleTitle.setVisibility(View.INVISIBLE);
		setTitleWhiteTheme();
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
	public void onItemClick(AdapterView<?> parent, View view, int position,long rowId) {

	}
	private void loadComment(final int currentPage){
		CommentRequest request =new CommentRequest();
		// Blog requests send blogId and userName, video and audio requests send id and userName,
		// and news requests send only newsId. Any other type sends no id field.
		if(mediaType==ViewPagerManager.BLOG_TYPE){
			request.blogId =id;
			request.userName =userName;
		}else if(mediaType==ViewPagerManager.VIDEO_TYPE||mediaType==ViewPagerManager.AUDIO_TYPE){
			request.id	=id;
			request.userName =userName;
		}else if(mediaType==ViewPagerManager.NEWS_TYPE){
			request.newsId =id;
		}
		// Every load asks for the first page, with up to 20 comments.
		request.currentPage =0;
		request.pageSize =20;
		// With no comment endpoint, the header is shown without any comment request.
		if(getCommentApiName()==null){
			if(listView!=null){
				listView.removeAllViews();
			}
			addContentView();
		}else{
			show();
			LYunAPIClient.getClient(this).post(getCommentApiName(), request,new TypeToken<LYunAPIResult<CommentResponse>>() {}.getType(), new LYunAPIResponseHandler() {
				@SuppressWarnings("rawtypes")
				@Override
				protected void onSuccess(LYunAPIResult result) {
					// A non-zero status leaves data as it was, but the header and adapter are
					// still set up below.
					if(result.getStatus()==0){
						 if (result.getContent() instanceof CommentResponse) {
							 CommentResponse comment =(CommentResponse)result.getContent();
							 if(comment!=null&&comment.getData()!=null){
								 // Rows are rebuilt from scratch, so a reload after posting
								 // replaces the old comments instead of appending to them. A
								 // leading item built with the argument 1 always goes first.
								 data.clear();
								 data.add(new CommentContent(1));
								 // An empty result gets a single placeholder row flagged
								 // isNoneContent.
								 if(comment.getData().size()==0){
									 	CommentContent commentContent =new CommentContent();
										commentContent.isNoneContent =true;
										data.add(commentContent);
								 }else{
									 	 List<CommentContent> finalList =new ArrayList<CommentContent>();
										 for(CommentContent content:comment.getData()){
											 // A comment is dropped only when its user name, alias
											 // and real name are all empty. Any one of them being
											 // present keeps it.
											 if(!(TextUtils.isEmpty(content.getUserName())&&TextUtils.isEmpty(content.getUserAlias())&&TextUtils.isEmpty(content.getRealName()))){
												 finalList.add(content);
											 }
										 }
										 comment.getData().clear();
										 comment.getData().addAll(finalList);
										 // The count is checked after filtering. For example, 7
										 // kept comments show 5 plus the show-more footer, and 4
										 // show all 4 with no footer. Exactly 5 also gets the
										 // footer.
										 if(comment.getData().size()>=5){
											//达到5条时只显示前5条
											 comment.setData(comment.getData().subList(0, 5));
											 //设置更多
											 setShowMoreView();
										 }
										 data.addAll(comment.getData());
								 }
							 }else{
								 CommentContent commentContent =new CommentContent();
								 commentContent.isNoneContent =true;
								 data.add(commentContent);
							 }
						 }else{
							 // Content of another type produces a toast with its description,
							 // except for the empty-result message, and then a placeholder row.
							 if(!result.getDescribe().equals("查询结果为空"))
								 toast(result.getDescribe(),2);
							 CommentContent commentContent =new CommentContent();
							 commentContent.isNoneContent =true;
							 data.add(commentContent);
						 }
					}
					// This runs on success whatever the status, and onError runs it too, so the
					// header is added even when the comments fail to load.
					addContentView();
					// Matches the show() call made before the request.
					dismiss();
				}
				@Override
				protected void onError(VolleyError error) {
					ToastUtil.showTips(getApplication(), 2,error.getMessage());
					addContentView();
					dismiss();
				}
			});
		}
	}
	private void setShowMoreView(){
		// The footer is added only once, so reloads after posting do not stack extra footers.
		if(listView.getFooterViewsCount()==0)
			listView.addFooterView( CommentShowMore.getInstance(this, id, userName).build(mediaType));
	}
	protected boolean isBlog(){
		return false;
	}
	protected String getCommentApiName(){
		return "https://api.example:8444/api/query_news_comment.json";
	}
	private void addContentView(){
		 // The first call creates the detail view. Blog and audio get their own detail endpoints,
		 // and other types keep the view's default. If the callback delivers a null view, neither
		 // header nor adapter is set, and the next call starts a new load.
		 if(headView==null){
			 contentView =getContentViewInstance();
			 if(mediaType==ViewPagerManager.BLOG_TYPE){
				 contentView.setApiName("https://api.example:8444/api/query-blog-detail.json");
			 }
			 else if(mediaType==ViewPagerManager.AUDIO_TYPE){
				 contentView.setApiName("https://api.example:8444/api/query-audio-detail.json");
			 }
			 contentView.loadDetail();
			 contentView.setLoadFinishResult(new DetailContentView.LoadDataFinish() {
				 public void getView(View view,Object obj) {
					 if(view!=null){
						 headView =view;
						 listView.addHeaderView(view);
						 setAdapter();
					 }
				 }
			});
		}else{
			// Later calls reuse the loaded header and add it only when the list has none, so it
			// appears once.
			if(listView.getHeaderViewsCount()==0){
				listView.addHeaderView(headView);
			}
			setAdapter();
		}
	}
	/**
	 * Subclasses can return a different header view for other media.
	 */
	protected DetailContentView getContentViewInstance(){
		return new DetailContentView(this, id, userName, mediaType);
	}
	/**
	 * A missing key leaves id at 0 or userName at null.
	 */
	protected void getValue() {
		Bundle bundle =getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey(DETAIL_ID)){
				id =bundle.getInt(DETAIL_ID);
				bundle.remove(DETAIL_ID);
			}
			if(bundle.containsKey(USER_NAME)){
				userName =bundle.getString(USER_NAME);
				bundle.remove(USER_NAME);
			}
		}
	}
	/**
	 * The adapter wraps this same list, and loadComment changes it in place, so reloads show up
	 * through the existing adapter.
	 */
	protected List<CommentContent> data =new ArrayList<CommentContent>();
	AdapterForComment  adapter;
	private void setAdapter(){
		// The adapter is created once and then reassigned to the list on each call.
		if(adapter == null){
			adapter = new AdapterForComment(NewsDetailActivity.this,data,R.layout.comment_item,isBlog());
		}
		listView.setAdapter(adapter);
	}
	
	/**
	 * Without a comment endpoint, the input bar is never inflated and editer stays null.
	 */
	protected void inflateComment(){
		if(getCommentApiName()==null)
			return;
		ViewStub viewStub =(ViewStub)findViewById(R.id.comment_layout_id);
		View view =viewStub.inflate();
		final Button sendButton =(Button)view.findViewById(R.id.feedprofile_btn_send);
		editer =(EditText)view.findViewById(R.id.feedprofile_eet_editer);
		editer.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,  int count) {
				// The send button shows only while the editor holds text.
				if(TextUtils.isEmpty(s)){
					sendButton.setVisibility(View.GONE);
				}else
					sendButton.setVisibility(View.VISIBLE);
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			public void afterTextChanged(Editable s) {

			}
		});
		if(sendButton!=null){
			sendButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					UserInfo userInfo = AppApplication.getInstance().getUserInfo();
					// Users who are not logged in are sent to the login screen and nothing is
					// posted.
					if (!userInfo.isLogined()) {
						openActivity(LoginActivity.class);
					}else{
						boolean result =checkInput();
						if(result){//如果输入的评论是满足条件的
							String inputContent =editer.getText().toString();
							if(!TextUtils.isEmpty(inputContent)){
								show();
								// The button is re-enabled in both the success and the error
								// handler.
								logicControl.disabledOrEnabled(sendButton, false);
								AddCommentRequest request =new AddCommentRequest();
								request.content =inputContent;
								// The alias sent with the comment is the user's real name.
								request.userAlias =AppApplication.getInstance().getUserInfo().getRealName();
								request.loginUserName =AppApplication.getInstance().getUserInfo().getUserName();
								// isBlog, not mediaType, picks the blog fields here. On the
								// non-blog path, userName is the logged-in user rather than the
								// detail's author.
								if(isBlog()){
									request.blogId =id;
									request.userName =userName;
								}else{
									if(mediaType==ViewPagerManager.VIDEO_TYPE||mediaType==ViewPagerManager.AUDIO_TYPE){
										request.id	=id;
										request.userName =AppApplication.getInstance().getUserInfo().getUserName();
									}else{
										request.newsId =id;
										request.userName =AppApplication.getInstance().getUserInfo().getUserName();
									}
								}
								LYunAPIClient.getClient(NewsDetailActivity.this).post(getSubmitCommentApi(), request, new TypeToken<LYunAPIResult>() {}.getType(), new LYunAPIResponseHandler() {
									@SuppressWarnings("rawtypes")
									@Override
									protected void onSuccess(LYunAPIResult result) {
										if(result.getStatus()==0){
											toast("评论成功", 0);
											// Reloading rebuilds the list, so the new comment
											// appears with the others. The editor is then cleared.
											loadComment(2);//加载评论
											if(editer!=null)
												editer.setText("");
										}else{
											toast(result.getDescribe(), 2);
										}
										logicControl.disabledOrEnabled(sendButton, true);
										dismiss();
									}
									@Override
									protected void onError(VolleyError error) {
										logicControl.disabledOrEnabled(sendButton, true);
										dismiss();
									}
								});
							}else{
								toast("请输入评论内容", 1);
							}
						}
					}
				}
			});
		}
	}
	/**
	 * Length counts Java chars. For example, 14 is rejected, 15 and 150 are accepted, and 151 is
	 * rejected, each rejection with its own toast.
	 */
	private boolean checkInput(){
		String result =editer.getText().toString();
		if(result.length()<15){
			toast("评论不能少于15字", 1);
			return false;
		}else if(result.length()>150){
			toast("评论不能多于150字", 1);
			return false;
		}else
			return true;
		
	}
	/**
	 * Subclasses override this to post comments for other media.
	 */
	protected String getSubmitCommentApi(){
		return "https://api.example:8444/api/add-news-comment.json";
	}

}
