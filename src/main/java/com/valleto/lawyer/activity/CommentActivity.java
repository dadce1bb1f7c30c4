/*
 * Shows a paged list of comments for one blog, video, audio or news item and lets a logged-in user
 * post a new comment. onCreate reads the item id, media type and owner name from the intent
 * extras, binds the shared data list to the adapter, inflates the input bar and loads the first
 * page. loadComment picks the query endpoint from mediaType and either appends a page to data or,
 * after a pull-down, replaces it. The lazily created Paging object decides what the next pull-up
 * fetches. A successful post clears the list and reloads it from the page that Paging resets to.
 */
package com.valleto.lawyer.activity;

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

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.adapter.AdapterForComment;
import com.valleto.lawyer.bean.request.AddCommentRequest;
import com.valleto.lawyer.bean.request.CommentRequest;
import com.valleto.lawyer.bean.response.comment.CommentContent;
import com.valleto.lawyer.bean.response.comment.CommentResponse;
import com.valleto.lawyer.config.UserInfo;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.manager.ViewPagerManager;
import com.valleto.util.ButtonLogicControl;
import com.valleto.util.Paging;
import com.valleto.util.ToastUtil;
import com.valleto.widget.refresh.PullToRefreshBase;
import com.valleto.widget.refresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the list's item-click listener and as the two-way refresh listener, so both
 * pull directions call back into this class.
 */
public class CommentActivity extends GlobalTitleBarActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private EditText editer;
	/**
	 * Stays null until the first successful load that has data, so a pull-up before that only ends
	 * the refresh animation.
	 */
	private Paging paging;
	private AdapterForComment adapter;
	/**
	 * The adapter holds this same list, so every change is followed by notifyDataSetChanged.
	 */
	protected List<CommentContent> data = new ArrayList<CommentContent>();
	private boolean isPullDown; // 是否下拉刷新（用于是否需要清空旧数据）
	/**
	 * Starts at 0 for the first request; afterwards it is only taken from Paging.
	 */
	private int currentPage;
	private ButtonLogicControl logicControl;

	private int id;
	private int mediaType;
	private boolean isComment;
	private String userName;
	private boolean isBlogComment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getValue must run before initAdapter and loadComment, because those read isBlogComment,
		// mediaType, id and userName.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_pull_refresh_layout);
		mTitleFunction.setVisibility(View.INVISIBLE);
		logicControl = new ButtonLogicControl();
		mTitleTitle.setText("评论详情");
		findView();
		getValue();
		initAdapter();
		setEvent();
		inflateComment();
		loadComment();
	}

	private void getValue() {
		// With no extras or a missing key, id and mediaType keep their default of 0 and userName
		// stays null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("detail_id")) {
				id = bundle.getInt("detail_id");
				bundle.remove("detail_id");
			}

			if (bundle.containsKey("isBlogComment")) {
				mediaType = bundle.getInt("isBlogComment");
				// Only used to tell the adapter whether the rows are blog comments.
				isBlogComment = mediaType == ViewPagerManager.BLOG_TYPE;
				bundle.remove("isBlogComment");
			}
			if (bundle.containsKey("user_name")) {
				userName = bundle.getString("user_name");
				bundle.remove("user_name");
			}
		}
	}

	/**
	 * 初始化adapter
	 */
	private void initAdapter() {
		adapter = new AdapterForComment(this, data, R.layout.comment_item,
				isBlogComment);
		listView.setAdapter(adapter);
	}

	private void setEvent() {
		listView.setOnItemClickListener(this);
	}

	private void findView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.common_pull_refresh_listView_layout_id);
		listView = refreshListView.getRefreshableView();
		// BOTH turns on both pull-down and pull-up, which call onPullDownToRefresh and
		// onPullUpToRefresh.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(this);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
	}

	private void loadComment() {
		CommentRequest request = new CommentRequest();
		Type type = new TypeToken<LYunAPIResult<CommentResponse>>() {
		}.getType();
		// Every response path calls dismiss, so the progress indicator is always closed.
		show();
		if (mediaType == ViewPagerManager.BLOG_TYPE) {
			request.blogId = id;
			request.userName = userName;
		} else if (mediaType == ViewPagerManager.VIDEO_TYPE || mediaType == ViewPagerManager.AUDIO_TYPE) {
			request.id = id;
			request.userName = userName;
		} else {
			// News requests carry no userName, unlike the other three types.
			if (mediaType == ViewPagerManager.NEWS_TYPE) {
				request.newsId = id;
			}
		}
		// The page number comes from currentPage as set by the refresh or post handlers, and each
		// request asks for 20 items.
		request.currentPage = currentPage;
		request.pageSize = 20;
		LYunAPIClient.getClient(this).post(getApiName(), request, type,
				new LYunAPIResponseHandler() {

					@Override
					protected void onSuccess(LYunAPIResult result) {
						// On a nonzero status, or with no data, the list is left as it was and
						// only the refresh and progress indicator are closed.
						if (result.getStatus() == 0) {
							CommentResponse comment = (CommentResponse) result.getContent();
							if (comment != null && comment.getData() != null) {
								// A pull-down leaves the old rows on screen until the new page
								// arrives, then swaps them out here in one step.
								if (isPullDown) {
									data.clear();
									isPullDown = false;
								}
								data.addAll(comment.getData());
								adapter.notifyDataSetChanged();
								// Built once from the first response's total page count; totals in
								// later responses are ignored.
								if (paging == null) {
									paging = new Paging(
											comment.getTotalPages());
								}
								// Tells Paging that the page has arrived; its isPullLoad and
								// getCurrentPage then drive the next pull-up.
								paging.pagingFinish();
							}
						}
						refreshListView.onRefreshComplete();
						dismiss();
					}

					@Override
					protected void onError(VolleyError error) {
						refreshListView.onRefreshComplete();
						dismiss();
					}
				});
	}

	/**
	 * Maps the same four media types that loadComment handles to their query endpoints.
	 */
	private String getApiName() {
		String result = "";
		switch (mediaType) {
		case ViewPagerManager.VIDEO_TYPE:
			result = "https://api.example:8444/api/query-video-comment.json";
			break;
		case ViewPagerManager.AUDIO_TYPE:
			result = "https://api.example:8444/api/query-audio-comment.json";
			break;
		case ViewPagerManager.NEWS_TYPE:
			result = "https://api.example:8444/api/query_news_comment.json";
			break;
		case ViewPagerManager.BLOG_TYPE:
			result = "https://api.example:8444/api/query_blog_comment.json";
			break;
		}
		return result;
	}

	/**
	 * Inflating a ViewStub replaces it in the layout, so this runs once, from onCreate.
	 */
	protected void inflateComment() {
		ViewStub viewStub = (ViewStub) findViewById(R.id.comment_layout_id);
		View view = viewStub.inflate();
		final Button sendButton = (Button) view
				.findViewById(R.id.feedprofile_btn_send);
		editer = (EditText) view.findViewById(R.id.feedprofile_eet_editer);
		editer.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The send button is hidden while the box is empty and shown once it has any text.
				if (TextUtils.isEmpty(s)) {
					sendButton.setVisibility(View.GONE);
				} else {
					sendButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		if (sendButton != null) {
			sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserInfo userInfo = AppApplication.getInstance()
							.getUserInfo();
					// The login check runs before the length check, so a logged-out user goes to
					// the login screen without a length message.
					if (!userInfo.isLogined()) {
						openActivity(LoginActivity.class);
						return;
					}

					// Accepts 15 to 150 characters: 14 characters shows the too-short message, and
					// 150 passes.
					boolean result = checkInput();
					if (result) {
						String inputContent = editer.getText().toString();
						if (!TextUtils.isEmpty(inputContent)) {
							// Disabled to block repeat sends while the request is in flight; both
							// callbacks enable it again.
							logicControl.disabledOrEnabled(sendButton, false);
							AddCommentRequest request = new AddCommentRequest();
							String commentApi = null;
							request.content = inputContent;
							request.userAlias = AppApplication.getInstance()
									.getUserInfo().getRealName();
							// Holds the logged-in user; the blog, video and audio branches below
							// replace it with the item's userName, while news keeps it.
							request.userName = AppApplication.getInstance()
									.getUserInfo().getUserName();
							request.loginUserName = AppApplication
									.getInstance().getUserInfo().getUserName();

							if (mediaType == ViewPagerManager.BLOG_TYPE) {
								commentApi = "https://api.example:8444/api/add-blog-comment.json";
								request.blogId = id;
								request.userName = userName;
							} else if (mediaType == ViewPagerManager.VIDEO_TYPE || mediaType == ViewPagerManager.AUDIO_TYPE) {
								if (mediaType == ViewPagerManager.VIDEO_TYPE) {
									commentApi = "https://api.example:8444/api/add-video-comment.json";
								} else if (mediaType == ViewPagerManager.AUDIO_TYPE) {
									commentApi = "https://api.example:8444/api/add-audio-comment.json";
								}
								request.id = id;
								request.userName = userName;
							} else if (mediaType == ViewPagerManager.NEWS_TYPE) {
								commentApi = "https://api.example:8444/api/add-news-comment.json";
								request.newsId = id;
							}
							// Stays null when mediaType is none of the four known types, so
							// nothing is sent and the button stays disabled.
							if (commentApi == null) {
								toast("参数错误，请重试", 1);
							} else {
								Type type = new TypeToken<LYunAPIResult>() {

								}.getType();
								LYunAPIClient.getClient(CommentActivity.this)
										.post(commentApi, request, type,
												new LYunAPIResponseHandler() {

													@Override
													protected void onSuccess(
															LYunAPIResult result) {
														if (result.getStatus() == 0) {
															toast("评论成功",
																	0);
															// The list is emptied, shown empty and set back to
															// the first page, so the reload replaces it
															// instead of appending duplicates.
															data.clear();
															adapter.notifyDataSetChanged();
															if (paging != null) {
																// Before any page has loaded, paging is null and
																// currentPage keeps its earlier value.
																currentPage = paging.reset();
															}
															isComment = true;
															// isPullDown is false here, so the reload appends to
															// the list that was just cleared.
															loadComment();
															if (editer != null) {
																editer.setText("");
															}
														} else {
															toast(result
																	.getDescribe(),
																	2);
														}
														// Runs for both success and server-side failure, so
														// the button is enabled again in every onSuccess
														// outcome.
														logicControl
																.disabledOrEnabled(
																		sendButton,
																		true);
													}

													@Override
													protected void onError(
															VolleyError error) {
														logicControl
																.disabledOrEnabled(
																		sendButton,
																		true);
													}
												});
							}
						} else {
							toast("请输入评论内容", 1);
						}
					}
				}
			});
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (paging != null) {
			// The reset page is stored so that the following loadComment fetches from the start.
			currentPage = paging.reset();
		}
		// Makes the next successful response clear the old rows before adding the new ones.
		isPullDown = true;
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		loadComment();
	}

	private boolean checkInput() {
		boolean result = false;
		String content = editer.getText().toString();
		// length counts UTF-16 chars, so the 15 and 150 limits apply to chars, not to visible
		// glyphs.
		if (content.length() < 15) {
			toast("评论不能少于15字", 1);
		} else if (content.length() > 150) {
			toast("评论不能多于150字", 1);
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
		if (paging == null) {
			// Completion is posted to the view's queue so that it runs after this refresh callback
			// returns.
			refreshView.post(new Runnable() {
				@Override
				public void run() {
					refreshView.onRefreshComplete();
				}
			});
		} else if (paging.isPullLoad()) {
			// Fetches the page that Paging reports, and the response is appended because
			// isPullDown is false.
			currentPage = paging.getCurrentPage();
			loadComment();
		} else {
			// Paging reports no further page, so the user is told there is no more content and the
			// refresh is closed.
			ToastUtil.showTips(application, 1, "没有更多内容");
			refreshView.post(new Runnable() {
				@Override
				public void run() {
					refreshView.onRefreshComplete();
				}
			});
		}
	}
}
