/*
 * Holds the endpoint URLs of the backend as string constants, grouped by feature: login and
 * accounts, user info, home page, contacts and friends, passwords and SMS codes, wallet and bank
 * cards, likes and favourites, comments and content lists, messages, network wills, memos, cases
 * and translator idle time. All but one point at the same HTTPS host on port 8444 under /api/; a
 * few constants share the same string. Each field is a compile-time constant, so javac copies its
 * value into every class that reads it.
 */
package com.valleto.lawyer.http;

/**
 * API列表
 */
public class LYunLawyerAPI {	
	/**
	 * Because the value is inlined at compile time, changing any URL here also means rebuilding
	 * the classes that use it.
	 */
	public static final 	 String LOGIN 						  = "https://api.service.example:8444/api/app-login-service.json";//登录
	public static final 	 String REGISTER 					  = "https://api.service.example:8444/api/app-register-service.json";//注册
	/**
	 * The third-party account group (login, register, binding) all use the "other-" path prefix.
	 */
	public static final 	 String THIRD_PARTY_LOGIN 		  = "https://api.service.example:8444/api/other-login.json";//第三方登录
	public static final 	 String REGISTER_AND_BIND		      = "https://api.service.example:8444/api/other-register.json";//第三方注册
	public static final 	 String BIND_ACCOUNT			      = "https://api.service.example:8444/api/other-binding.json";//绑定第三方帐号

	public static final      String REQUEST_USER_INFO			  = "https://api.service.example:8444/api/query-user-info.json";//获取用户信息
	public static final      String REQUEST_LAWYER_INFO			  = "https://api.service.example:8444/api/query-lawyer-info.json";//获取律师的信息
	public static final      String UPDATE_LOCATION_DATA		  = "https://api.service.example:8444/api/add-user-label.json";//更新用户定位信息
	/**
	 * The only entry here whose path names file upload; the other profile endpoints around it take
	 * ordinary requests.
	 */
	public static final      String UPLOAD_FILE   				  = "https://api.service.example:8444/api/upload-file.json";//文件上传器
	public static final      String MODIFY_AVATAR 				  = "https://api.service.example:8444/api/update-img.json";//修改资料,修改头像

	public static final      String INDEX 					  = "https://api.service.example:8444/api/query-index-list.json";//首页
	public static final      String QUERY_MESSAGE_COUNT 		  = "https://api.service.example:8444/api/query-message-count.json";//未读消息推送
	public static final      String INDEX_REC_LAWYER_LIST      = "https://api.service.example:8444/api/query-recLawyer-list.json";//首页推荐律师列表
	@Deprecated
	public static final      String FIND_LAWYER 				  = "https://api.service.example:8444/api/query-lawyer-list.json";//首页[找律师]
	public static final      String QUERY_BACKGROUND			  = "https://api.service.example:8444/api/query-background.json";//首页背景墙
	public static final      String QUERY_ONLINE_SERVER		  = "https://api.service.example:8444/api/query-cloudLawyer.json";//查询在线律师服务
	public static final      String QUERY_APP_START_VIEW		  = "https://api.service.example:8444/api/query-app-start-view.json";//启动页
	public static final      String FIND_LAWYER_RESULT          = "https://api.service.example:8444/api/query-lawyerByStrong-list.json";//查询列表(综合查询)
	/**
	 * The only constant that differs in scheme, host and port: plain http with the default port
	 * 80, pointing at the public Baidu map geosearch service rather than the app's API. A change
	 * to the shared host must leave this one out.
	 */
	public static final 	 String QUERY_FRIENDS_NEARBY		  = "http://api.map.baidu.com/geosearch/v3/nearby";//附近的人
	
	/**
	 * Queries the attention flag; it pairs with the cancel and exec attention endpoints below.
	 */
	public static final      String QUERY_STORE_FLAG            = "https://api.service.example:8444/api/query-attention-flag.json";
	
	public static final      String CANEL_ATTENTION             = "https://api.service.example:8444/api/canel-attention.json";//取消关注
	public static final      String EXEC_ATTENTION              = "https://api.service.example:8444/api/exec-attention.json";//加入关注
	/**
	 * Holds the same string as EXEC_ATTENTION, so both names reach one endpoint and, since
	 * LYunAPICacheManager keys by the MD5 of the URL, also share one cache entry.
	 */
	public static final      String ADD_ATTENTION               = "https://api.service.example:8444/api/exec-attention.json";
	
	public static final      String QUERY_CONTACTS              = "https://api.service.example:8444/api/query-contactByStrong-list.json";//查询联系人
	public static final      String QUERY_FRIENDS_INFO          = "https://api.service.example:8444/api/query-account-infoByStrong.json";//查询某一联系人详细信息
	public static final      String QUERY_INDEX_SEARCH          = "https://api.service.example:8444/api/query-lawyersInfo-list.json";//首页查询
	/**
	 * Hot-search list endpoint, path query-serOftenLawyer-list.
	 */
	public static final      String QUERY_HOT_SEARCH            = "https://api.service.example:8444/api/query-serOftenLawyer-list.json";
	public static final      String ADD_STAR_FRIENDS            = "https://api.service.example:8444/api/add-startFriend.json";//添加

	/**
	 * 好友的操作
	 */
	public static final      String QUERY_FRIENDS_LIST          = "https://api.service.example:8444/api/query-myFriendsInfo-list.json";//查询联系人
	public static final      String QUERY_FRIENDS_REQUEST   	  = "https://api.service.example:8444/api/query-myReceiveFriendSend-list.json";//查询联系人请求
	/**
	 * Unlike the friend-list endpoints beside it, this path uses the "app-" prefix.
	 */
	public static final      String QUERY_ALL_FRIENDS_REQUEST   = "https://api.service.example:8444/api/app-query-allContactList.json";//好友查询接口
    public static final 	 String SEND_FRIEND_REQUEST   	  = "https://api.service.example:8444/api/send-friend-request.json";//添加关注;申请联系人
	public static final 	 String ACCEPT_OR_REFUSE_FRIENDS_REQUEST = "https://api.service.example:8444/api/send-affirmOrReject.json";//同意或拒绝好友请求
	/**
	 * This and DEL_FRIENDS_REQUEST are two distinct URLs (app-del-contactinfo versus del-friend),
	 * so the choice between them decides which server endpoint is called.
	 */
	public static final 	 String DELETE_FRIENDS_REQUEST   	  = "https://api.service.example:8444/api/app-del-contactinfo.json";//删除好友
	public static final 	 String DEL_FRIENDS_REQUEST   	  = "https://api.service.example:8444/api/del-friend.json";//删除好友

	public static final      String MODIFY_PSW                  = "https://api.service.example:8444/api/app-update-password.json";//修改密码
	public static final      String REQUEST_SMS_CODE            = "https://api.service.example:8444/api/app-validate-service.json";//获取短信验证码
	/**
	 * Distinct from REQUEST_SMS_CODE: this path is app-query-randomCode, not app-validate-service.
	 */
	public static final      String REQUEST_RANDOM_SMS_CODE     = "https://api.service.example:8444/api/app-query-randomCode.json";//通过短信验证码

	public static final 	 String REAL_NAME_AUTH              = "https://api.service.example:8444/api/add-lawyer-info.json";//实名认证
	public static final      String UPDATE_BACKGROUND 		  = "https://api.service.example:8444/api/update-background.json";//修改用户或律师个人背景接口
	/**
	 * Ends in .htm, not .json like the rest; keep the suffix exactly as written when editing the
	 * host.
	 */
	public static final      String ALLINPAY_RECEIVE_URL 		  = "https://api.service.example:8444/api/app-allinpay-NotifyUrl.htm";//通联充值回调

	/**
	 * Wallet endpoints: charge money (add-payMoney), withdraw and transfer.
	 */
	public static final      String WALLET_CHARGE_MONEY 		  = "https://api.service.example:8444/api/add-payMoney.json";
	public static final      String WALLET_WITHDRAW_MONEY 		  = "https://api.service.example:8444/api/app-withdrawMoney.json";
	public static final      String WALLET_TRANSFER 		  = "https://api.service.example:8444/api/app-transferMoney.json";
	/**
	 * Transfer variant whose path ends in lyunrevenue_center, separate from the plain transfer
	 * above.
	 */
	public static final      String WALLET_TRANSFER_2_LYUN 		  = "https://api.service.example:8444/api/app-transferMoney-lyunrevenue_center.json";
	/**
	 * Bank card lookups: the default card and the full list, then adding a card.
	 */
	public static final      String WALLET_QUERY_DEFAULT_CARD 		  = "https://api.service.example:8444/api/query-user-Defaultbankcard.json";
	public static final      String QUERY_BANKCARD_LIST 		  = "https://api.service.example:8444/api/query-user-bankcardList.json";
	public static final      String ADD_BANK_CARD 		  = "https://api.service.example:8444/api/add-bankCard.json";

	/**
	 * One endpoint, change-bankDetOrDel, serves both changing and deleting a bank card.
	 */
	public static final      String DEL_BANK_CARD 		  = "https://api.service.example:8444/api/change-bankDetOrDel.json";
	/**
	 * Wallet history and the money log list are separate paths (query-user-wallet versus
	 * query-money-log-list).
	 */
	public static final      String QUERY_USER_WALLET_HISTORY 		  = "https://api.service.example:8444/api/query-user-wallet.json";
	public static final      String QUERY_LAW_COINS_HISTORY 		  = "https://api.service.example:8444/api/query-money-log-list.json";
	/**
	 * Praise and store each come as an exec and a cancel endpoint, four in all.
	 */
	public static final      String EXEC_PRAISE 		  = "https://api.service.example:8444/api/exec-praise.json";
	public static final      String EXEC_CANCEL_PRAISE 		  = "https://api.service.example:8444/api/cancel-praise.json";
	public static final      String EXEC_STORE 		  = "https://api.service.example:8444/api/exec-store.json";
	public static final      String EXEC_CANCEL_STORE 		  = "https://api.service.example:8444/api/cancel-store.json";
	/**
	 * Password resets come in pairs: a reset endpoint and a matching SMS-code check endpoint, the
	 * pay-password check path being app-paypad-check.
	 */
	public static final      String RESET_PSW 		  = "https://api.service.example:8444/api/app-reset-password.json";
	public static final      String RESET_PAY_PSW 		  = "https://api.service.example:8444/api/app-reset-paypwd.json";
	public static final      String RESET_PSW_CHECK_SMS_CODE = "https://api.service.example:8444/api/app-reset-check.json";
	public static final      String RESET_PAY_PSW_CHECK_SMS_CODE = "https://api.service.example:8444/api/app-paypad-check.json";
	/**
	 * Comment endpoints come in query/add pairs for video, blog, audio and news.
	 */
	public static final      String QUERY_VIDEO_COMMENT 		  = "https://api.service.example:8444/api/query-video-comment.json";
	public static final      String ADD_VIDEO_COMMENT 		  = "https://api.service.example:8444/api/add-video-comment.json";
	/**
	 * The blog and news query paths use underscores (query_blog_comment, query_news_comment) while
	 * their add paths use hyphens; copy each path exactly.
	 */
	public static final      String QUERY_BLOG_COMMENT 		  = "https://api.service.example:8444/api/query_blog_comment.json";
	public static final      String ADD_BLOG_COMMENT 		  = "https://api.service.example:8444/api/add-blog-comment.json";
	public static final      String QUERY_AUDIO_COMMENT 		  = "https://api.service.example:8444/api/query-audio-comment.json";
	public static final      String ADD_AUDIO_COMMENT 		  = "https://api.service.example:8444/api/add-audio-comment.json";
	public static final      String QUERY_NEWS_COMMENT 		  = "https://api.service.example:8444/api/query_news_comment.json";
	public static final      String ADD_NEWS_COMMENT 		  = "https://api.service.example:8444/api/add-news-comment.json";

	/**
	 * Category lists, one per content kind: video, blog, audio and news.
	 */
	public static final      String QUERY_VIDEO_TYPE 		  = "https://api.service.example:8444/api/query-video-type.json";
	public static final      String QUERY_BLOG_TYPE 		      = "https://api.service.example:8444/api/query-blog-type.json";
	public static final      String QUERY_AUDIO_TYPE 		  = "https://api.service.example:8444/api/query-audio-type.json";
	public static final      String QUERY_NEWS_TYPE 		  = "https://api.service.example:8444/api/query-news-type.json";

	/**
	 * Content lists; the user-scoped variants use camelCase segments such as userVideo, userAudio
	 * and userBlog.
	 */
	public static final      String QUERY_VIDEO_LIST 		  = "https://api.service.example:8444/api/query-video-list.json";
	public static final      String QUERY_BLOG_LIST_INDEX 		  = "https://api.service.example:8444/api/query-blog-list.json";
	/**
	 * Blog management list, a separate path from both the index blog list and the per-user blog
	 * list.
	 */
	public static final      String QUERY_BLOG_MANAGE_LIST 	  = "https://api.service.example:8444/api/query-blogManage-list.json";
	public static final      String QUERY_USER_BLOG_LIST       = "https://api.service.example:8444/api/query-userBlog-list.json";
	public static final      String QUERY_USER_VIDEO_LIST 		  = "https://api.service.example:8444/api/query-userVideo-list.json";
	public static final      String QUERY_AUDIO_LIST 		  = "https://api.service.example:8444/api/query-audio-list.json";
	public static final      String QUERY_USER_AUDIO_LIST 	  = "https://api.service.example:8444/api/query-userAudio-list.json";
	/**
	 * Easy to mix up: QUERY_NEWS_LIST_INDEX hits query-news-list, while QUERY_NEWS_LIST hits
	 * query-newsInfo-list.
	 */
	public static final      String QUERY_NEWS_LIST_INDEX 		  = "https://api.service.example:8444/api/query-news-list.json";
	public static final      String QUERY_NEWS_LIST 		      = "https://api.service.example:8444/api/query-newsInfo-list.json";
	/**
	 * Detail endpoints, one per content kind, plus user-scoped audio and video details below.
	 */
	public static final      String QUERY_VIDEO_DETAIL 		  = "https://api.service.example:8444/api/query-video-detail.json";
	public static final      String QUERY_BLOG_DETAIL 		  = "https://api.service.example:8444/api/query-blog-detail.json";
	public static final      String QUERY_AUDIO_DETAIL 		  = "https://api.service.example:8444/api/query-audio-detail.json";
	public static final      String QUERY_NEWS_DETAIL 		  = "https://api.service.example:8444/api/query-news-detail.json";
	public static final      String QUERY_USER_AUDIO_DETAIL 	  = "https://api.service.example:8444/api/query-userAudio-detail.json";
	public static final      String QUERY_USER_VIDEO_DETAIL 	  = "https://api.service.example:8444/api/query-userVideo-detail.json";




	//------------消息------------
	public static final      String REQUEST_MESSAGE_LIST 		  = "https://api.service.example:8444/api/query-message-list.json";//获取消息列表(文字消息)
	/**
	 * Text message detail and add endpoints, beside the list endpoint above.
	 */
	public static final      String REQUEST_MESSAGE_DETAIL 		  = "https://api.service.example:8444/api/query-message-detail.json";//获取消息详情(文字消息)
	public static final      String ADD_MESSAGE_JSON 		  = "https://api.service.example:8444/api/add-message.json";//添加文字消息
	/**
	 * Path uses "video", while the picture-video message endpoints below use "vedio"; these are
	 * different URLs.
	 */
	public static final      String QUERY_VIDEO_MESSAGE 		  = "https://api.service.example:8444/api/query-video-message-list.json";//获取遗嘱列表(视频)
	/**
	 * Holds the same string as REQUEST_MESSAGE_AUDIO_LIST, so the two names share one endpoint and
	 * one cache key.
	 */
	public static final      String QUERY_AUDIO_MESSAGE 		  = "https://api.service.example:8444/api/query-audio-message-list.json";//获取遗嘱列表(语音)

	public static final      String REQUEST_MESSAGE_UPDATE 		  = "https://api.service.example:8444/api/update-message.json";//修改文字消息
	public static final      String REQUEST_MESSAGE_ADD_AUDIO 	  = "https://api.service.example:8444/api/add-audio-message.json";//增加语音视频消息
	/**
	 * The "vedio" spelling in this path and in the list and detail paths below is part of the URL
	 * and must stay as written.
	 */
	public static final      String REQUEST_MESSAGE_ADD_VEDIO 	  = "https://api.service.example:8444/api/add-vedio-message.json";//增加图片视频消息
	public static final      String REQUEST_MESSAGE_AUDIO_LIST 	  = "https://api.service.example:8444/api/query-audio-message-list.json";//获取消息列表(语音视频消息)
	public static final      String REQUEST_MESSAGE_AUDIO_DETAIL   = "https://api.service.example:8444/api/query-audio-message-detail.json";//获取消息详情(语音视频消息)
	public static final      String REQUEST_MESSAGE_VEDIO_LIST 	  = "https://api.service.example:8444/api/query-vedio-message-list.json";//获取消息列表(图片视频消息)
	public static final      String REQUEST_MESSAGE_VEDIO_DETAIL   = "https://api.service.example:8444/api/query-vedio-message-detail.json";//获取消息详情（图片视频消息）


	/**
	 * Network will endpoints: add, update, detail and delete; the delete path is
	 * del-networkwill-detail.
	 */
	public static final 	String REQUEST_MESSAGE_NETWORKWILL 			= "https://api.service.example:8444/api/add-networkwill.json";//网络遗嘱
	public static final 	String REQUEST_MESSAGE_NETWORKWILL_UPDATE 			= "https://api.service.example:8444/api/update-networkwill.json";//修改网络遗嘱
	public static final 	String REQUEST_MESSAGE_NETWORKWILL_DETAIL 			= "https://api.service.example:8444/api/query-networkwill-detail.json";//网络遗嘱详情
	public static final 	String DELETE_MESSAGE_NETWORKWILL 			= "https://api.service.example:8444/api/del-networkwill-detail.json";//删除网络遗嘱详情


	/**
	 * Memo endpoints cover write, update, list, detail and delete.
	 */
	public static final 	String REQUEST_WRITE_MEMO 			= "https://api.service.example:8444/api/write-memo.json";//备忘录
	public static final 	String REQUEST_UPDATE_MEMO 			= "https://api.service.example:8444/api/update-memo.json";//修改备忘录
	public static final 	String REQUEST_QUERY_MEMO_LIST 			= "https://api.service.example:8444/api/query-memo-list.json";//备忘录列表
	public static final 	String REQUEST_QUERY_MEMO_DETAIL 	= "https://api.service.example:8444/api/query-memo-detail.json";//备忘录详情
	public static final 	String REQUEST_DELETE_MEMO 			= "https://api.service.example:8444/api/delete-memo.json";//删除备忘录

	/**
	 * Favourites list for the current user, path query-mystore.
	 */
	public static final 	String REQUEST_QUERY_MYSTORE				= "https://api.service.example:8444/api/query-mystore.json";//我的收藏
	/**
	 * Holds the same string as ADD_USER_REFUSE_TRANSLATOR_RECORD, so both names post to one
	 * endpoint and share one cache key.
	 */
	public static final 	String ADD_SERVICE_CANCEL_RECORD			= "https://api.service.example:8444/api/app-add-refuse-service.json";//取消服务记录


	//-------------------- 案件管理 ----------------------------------
	public static final String REQUEST_ADD_CASE 		 = "https://api.service.example:8444/api/add-case.json";//新增文字案件
	/**
	 * Case endpoints: add a text case, add a media case, list cases, list the user's linked cases,
	 * get case detail and update case status.
	 */
	public static final String REQUEST_ADD_MEDIA_CASE    = "https://api.service.example:8444/api/add-media-case.json";//新增音频案件
	public static final String REQUEST_QUERY_CASE_LIST    = "https://api.service.example:8444/api/query-case-list.json";//获取案子列表
	public static final String REQUEST_QUERY_USERCASE_LIST    = "https://api.service.example:8444/api/query-userCase-list.json";//获取用户已经关联的案子列表
	public static final String REQUEST_QUERY_CASE_DETAIL    = "https://api.service.example:8444/api/query-case-detail.json";//获取案子详情
	public static final String UPDATE_CASE_STATUS = "https://api.service.example:8444/api/update-case-status.json";//修改案件状态/更新案件有效性

	//------------ 翻译师 -----------
	public static final 	String ADD_USER_REFUSE_TRANSLATOR_RECORD  = "https://api.service.example:8444/api/app-add-refuse-service.json";//增加翻译师拒绝服务记录
	/**
	 * Translator idle-time endpoints: search, put and del, each a separate path.
	 */
	public static final 	String QUERY_TANSLATOR_FREE_TIME  = "https://api.service.example:8444/api/search-translateExpert-idleTime.json";//查询翻译师空闲时间
	public static final 	String PUT_TRANSLATE_EXPERT_IDLE_TIME  = "https://api.service.example:8444/api/put-translateExpert-idleTime.json";//设置翻译师的空闲时间
	public static final 	String DEL_TRANSLATE_EXPERT_IDLE_TIME  = "https://api.service.example:8444/api/del-translateExpert-idleTime.json";//删除翻译师的空闲时间


}
