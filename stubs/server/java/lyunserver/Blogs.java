/*
 * Part of the API server stand-in: blogs. Blog categories come from the data file
 * ("blogCategories": [{id, name}]; ids 3431 and 3432 are the audio and video tabs of a blog
 * centre), and optionally some posts ("blogs": [{userName, title, content, typeId, picture}]).
 * Posts (picture, video and audio posts), their comments, praise and stores (type 900), follows
 * between users, uploaded files and video messages are stored here. The user's stores of all four
 * kinds are listed by query-mystore.json (news, video and audio from Content).
 */
package lyunserver;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Blogs implements ApiServer.Area {

	/** praiseType / storeType of a blog post */
	static final int BLOG = 900;

	/** the blog categories of audio and video posts */
	static final int AUDIO_CATEGORY = 3431;
	static final int VIDEO_CATEGORY = 3432;

	static final int IMAGE = 0;
	static final int AUDIO = 1;
	static final int VIDEO = 2;

	static class Category {
		int id;
		String name;
		String blockName;
		String remarks;
	}

	static class Post {
		int blogId;
		String userName;
		String title;
		String content;
		String remark;
		/** comma-separated names of uploaded pictures */
		String picture;
		/** name of the uploaded video or audio file */
		String video;
		int typeId;
		String blockName;
		/** IMAGE, AUDIO or VIDEO */
		int templateType;
		long createTime;
		List<Comment> comments = new ArrayList<Comment>();
		Set<String> praisers = new LinkedHashSet<String>();
		Set<String> storers = new LinkedHashSet<String>();
	}

	static class Comment {
		int id;
		String userName;
		String userAlias;
		String content;
		long time;
	}

	static class Store {
		int storeId;
		int storeType;
		String title;
		/** who stored it */
		String userName;
		/** whose item it is */
		String storeUserName;
		long time;
	}

	static class VideoMessage {
		String userName;
		String messageTitle;
		String messageContent;
		String realName;
		String receiver;
		String file;
		long time;
	}

	private final ApiServer server;

	final List<Category> categories = new ArrayList<Category>();

	/** newest first */
	final List<Post> posts = new ArrayList<Post>();

	/** every store of a blog post, newest first */
	final List<Store> stores = new ArrayList<Store>();

	/** follower → the users followed */
	final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();

	final List<VideoMessage> videoMessages = new ArrayList<VideoMessage>();

	private int nextBlogId = 1;

	private int nextCommentId = 1;

	Blogs(ApiServer server) {
		this.server = server;
		if (server.data.has("blogCategories")) {
			for (JsonElement element : server.data.getAsJsonArray("blogCategories")) {
				Category category = ApiServer.GSON.fromJson(element, Category.class);
				if (category.blockName == null) {
					category.blockName = category.name;
				}
				if (category.remarks == null) {
					category.remarks = category.name;
				}
				categories.add(category);
			}
		}
		if (server.data.has("blogs")) {
			long now = System.currentTimeMillis();
			for (JsonElement element : server.data.getAsJsonArray("blogs")) {
				Post post = ApiServer.GSON.fromJson(element, Post.class);
				post.blogId = nextBlogId++;
				if (post.createTime == 0) {
					post.createTime = now - post.blogId * 60000L;
				}
				if (post.remark == null) {
					post.remark = post.content;
				}
				posts.add(0, post);
			}
		}
	}

	@Override
	public Object handle(String path, ApiServer.Params p) throws IOException {
		switch (path) {
		case "query-blog-type.json":
			return ApiServer.ok(categories);
		case "query-blog-list.json":
			return list(p, select(null, -1, -1), p.get("userName"));
		case "query-blogManage-list.json":
			return list(p, select(null, p.getInt("id", 0), -1), p.get("userName"));
		case "query-userBlog-list.json":
			int id = p.getInt("id", 0);
			return list(p, select(p.get("userName"), id, id == 0 ? IMAGE : -1), p.get("userName"));
		case "query-userVideo-list.json":
			return list(p, select(p.get("userName"), -1, VIDEO), p.get("userName"));
		case "query-userAudio-list.json":
			return list(p, select(p.get("userName"), -1, AUDIO), p.get("userName"));
		case "query-blog-detail.json":
			Post detail = post(p.getInt("blogId", 0));
			if (detail == null) {
				return ApiServer.fail(1, "博客不存在");
			}
			return ApiServer.ok(content(detail, p.get("loginUserName"), true));
		case "query_blog_comment.json":
			return comments(p);
		case "add-blog-comment.json":
			return addComment(p);
		case "exec-praise.json":
		case "cancel-praise.json":
			if (p.getInt("praiseType", 0) != BLOG) {
				return null;
			}
			return praise(p, path.startsWith("exec"));
		case "exec-store.json":
		case "cancel-store.json":
			if (p.getInt("storeType", 0) != BLOG) {
				return null;
			}
			return store(p, path.startsWith("exec"));
		case "query-mystore.json":
			return myStores(p);
		case "query-attention-flag.json":
			Map<String, Object> flag = new HashMap<String, Object>();
			flag.put("flag", followed(p.get("attentionUser")).contains(p.get("concernedUser")));
			return ApiServer.ok(flag);
		case "exec-attention.json":
			return follow(p.get("attentionUser"), p.get("concernedUser"), true);
		case "canel-attention.json":
			return follow(p.get("attentionUser"), p.get("concernedUser"), false);
		case "upload-file.json":
			File file = p.files.get("file");
			if (file == null) {
				return ApiServer.fail(1, "请选择文件");
			}
			Map<String, Object> uploaded = new HashMap<String, Object>();
			uploaded.put("path", file.getName());
			return ApiServer.ok(uploaded);
		case "user-img.htm":
			return uploaded(p.get("name"));
		case "member-add-blog.json":
			return addPost(p, IMAGE);
		case "add-video-blog.json":
			return addPost(p, p.getInt("typeId", 0) == AUDIO_CATEGORY ? AUDIO : VIDEO);
		case "add-video-message.json":
			return addVideoMessage(p);
		default:
			return null;
		}
	}

	/**
	 * Posts of one user (or all when null), of one category (or all when not above 0), of one kind
	 * (or all when -1).
	 */
	private List<Post> select(String userName, int typeId, int templateType) {
		List<Post> selected = new ArrayList<Post>();
		for (Post post : posts) {
			if ((userName == null || userName.equals(post.userName)) && (typeId <= 0 || typeId == post.typeId)
					&& (templateType == -1 || templateType == post.templateType)) {
				selected.add(post);
			}
		}
		return selected;
	}

	/**
	 * One page as InformationResponse reads it; an empty list is "查询结果为空" without content,
	 * which the blog centre shows as its empty state.
	 */
	private Object list(ApiServer.Params p, List<Post> selected, String viewer) {
		if (selected.isEmpty()) {
			return done("查询结果为空");
		}
		List<Object> contents = new ArrayList<Object>();
		for (Post post : selected) {
			contents.add(content(post, viewer, false));
		}
		return ApiServer.ok(ApiServer.page(contents, p.getInt("currentPage", 0), p.getInt("pageSize", 20)));
	}

	private Post post(int blogId) {
		for (Post post : posts) {
			if (post.blogId == blogId) {
				return post;
			}
		}
		return null;
	}

	/**
	 * The fields that InformationTypeContent reads; the detail's content shows the post's pictures.
	 */
	private Map<String, Object> content(Post post, String viewer, boolean detail) {
		Accounts.User author = server.accounts.users.get(post.userName);
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("id", post.blogId);
		content.put("blogId", post.blogId);
		content.put("userName", post.userName);
		content.put("realName", author == null || author.realName == null ? post.userName : author.realName);
		content.put("userImg", author == null ? null : author.picture);
		content.put("lawyerGrade", author == null ? 0 : author.lawyerGrade);
		content.put("title", post.title);
		content.put("remark", post.remark);
		content.put("remarks", post.remark);
		content.put("picture", firstPicture(post));
		content.put("video", post.video);
		content.put("typeId", post.typeId);
		content.put("templateType", post.templateType);
		content.put("type", post.templateType == VIDEO ? 1 : post.templateType == AUDIO ? 2 : 3);
		content.put("createDate", date(post.createTime));
		content.put("commentCount", post.comments.size());
		content.put("praiseCount", post.praisers.size());
		content.put("storeCount", post.storers.size());
		content.put("praiseFlag", viewer != null && post.praisers.contains(viewer));
		content.put("storeFlag", viewer != null && post.storers.contains(viewer));
		content.put("content", detail ? detailContent(post) : post.content);
		return content;
	}

	private static String firstPicture(Post post) {
		if (post.picture == null || post.picture.length() == 0) {
			return null;
		}
		return post.picture.split(",")[0];
	}

	private String detailContent(Post post) {
		if (post.picture == null || post.picture.length() == 0) {
			return post.content;
		}
		StringBuilder html = new StringBuilder("<p>").append(escape(post.content)).append("</p>");
		for (String picture : post.picture.split(",")) {
			html.append("<p><img src=\"http://127.0.0.1:").append(server.getPort()).append("/api/user-img.htm?name=")
					.append(picture).append("\"/></p>");
		}
		return html.toString();
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * A date as NewsDate reads it.
	 */
	static Map<String, Object> date(long time) {
		Map<String, Object> date = new HashMap<String, Object>();
		date.put("time", time);
		return date;
	}

	private Object comments(ApiServer.Params p) {
		Post post = post(p.getInt("blogId", 0));
		if (post == null || post.comments.isEmpty()) {
			return done("查询结果为空");
		}
		List<Object> contents = new ArrayList<Object>();
		for (int i = post.comments.size() - 1; i >= 0; i--) {
			Comment comment = post.comments.get(i);
			Accounts.User user = server.accounts.users.get(comment.userName);
			Map<String, Object> content = new HashMap<String, Object>();
			content.put("id", comment.id);
			content.put("content", comment.content);
			content.put("userName", comment.userName);
			content.put("userAlias", comment.userAlias);
			content.put("realName", user == null ? null : user.realName);
			content.put("picture", user == null ? null : user.picture);
			content.put("userImg", user == null ? null : user.picture);
			content.put("lawyerGrade", user == null ? 0 : user.lawyerGrade);
			content.put("commentDate", date(comment.time));
			contents.add(content);
		}
		return ApiServer.ok(ApiServer.page(contents, p.getInt("currentPage", 0), p.getInt("pageSize", 20)));
	}

	private Object addComment(ApiServer.Params p) {
		Post post = post(p.getInt("blogId", 0));
		String content = p.get("content");
		if (post == null) {
			return ApiServer.fail(1, "博客不存在");
		} else if (content == null || content.trim().length() == 0) {
			return ApiServer.fail(1, "请输入评论内容");
		} else if (!server.accounts.users.containsKey(p.get("loginUserName"))) {
			return ApiServer.fail(1, "请先登录");
		}
		Comment comment = new Comment();
		comment.id = nextCommentId++;
		comment.userName = p.get("loginUserName");
		comment.userAlias = p.get("userAlias");
		comment.content = content;
		comment.time = System.currentTimeMillis();
		post.comments.add(comment);
		return ApiServer.ok(null);
	}

	private Object praise(ApiServer.Params p, boolean exec) {
		Post post = post(p.getInt("praiseId", 0));
		String userName = p.get("userName");
		if (post == null) {
			return ApiServer.fail(1, "博客不存在");
		} else if (!server.accounts.users.containsKey(userName)) {
			return ApiServer.fail(1, "请先登录");
		} else if (exec != !post.praisers.contains(userName)) {
			return ApiServer.fail(1, exec ? "您已经赞过了" : "您还没有赞过");
		}
		if (exec) {
			post.praisers.add(userName);
		} else {
			post.praisers.remove(userName);
		}
		return done(exec ? "点赞成功" : "取消点赞成功");
	}

	private Object store(ApiServer.Params p, boolean exec) {
		Post post = post(p.getInt("storeId", 0));
		String userName = p.get("userName");
		Accounts.User user = server.accounts.users.get(userName);
		if (post == null) {
			return ApiServer.fail(1, "博客不存在");
		} else if (user == null) {
			return ApiServer.fail(1, "请先登录");
		} else if (exec != !post.storers.contains(userName)) {
			return ApiServer.fail(1, exec ? "您已经收藏过了" : "您还没有收藏");
		}
		if (exec) {
			post.storers.add(userName);
			Store store = new Store();
			store.storeId = post.blogId;
			store.storeType = BLOG;
			store.title = p.get("title") == null ? post.title : p.get("title");
			store.userName = userName;
			store.storeUserName = post.userName;
			store.time = System.currentTimeMillis();
			stores.add(0, store);
			user.storeNum++;
		} else {
			post.storers.remove(userName);
			for (int i = 0; i < stores.size(); i++) {
				if (stores.get(i).storeId == post.blogId && userName.equals(stores.get(i).userName)) {
					stores.remove(i);
					break;
				}
			}
			user.storeNum--;
		}
		return done(exec ? "收藏成功" : "取消收藏成功");
	}

	/**
	 * What the user stored of one kind, as QueryMystoreResponse reads it: blog posts from here,
	 * news, video and audio from the content area.
	 */
	private Object myStores(ApiServer.Params p) {
		String userName = p.get("userName");
		int storeType = p.getInt("storeType", 0);
		List<Store> all = storeType == BLOG ? stores : server.content.stores(storeType);
		List<Object> contents = new ArrayList<Object>();
		for (Store store : all) {
			if (store.storeType == storeType && store.userName.equals(userName)) {
				Map<String, Object> content = new HashMap<String, Object>();
				content.put("title", store.title);
				content.put("createTime", date(store.time));
				content.put("storeType", store.storeType);
				content.put("storeId", store.storeId);
				content.put("storeUserName", store.storeUserName);
				content.put("userName", store.userName);
				contents.add(content);
			}
		}
		return ApiServer.ok(ApiServer.page(contents, p.getInt("currentPage", 0), p.getInt("pageSize", 20)));
	}

	/**
	 * Status 0 with the describe that the app shows, and no content.
	 */
	private static Object done(String describe) {
		return ApiServer.fail(0, describe);
	}

	private Set<String> followed(String userName) {
		Set<String> followed = follows.get(userName);
		if (followed == null) {
			followed = new LinkedHashSet<String>();
			follows.put(userName, followed);
		}
		return followed;
	}

	private Object follow(String follower, String followed, boolean exec) {
		Accounts.User fan = server.accounts.users.get(follower);
		Accounts.User star = server.accounts.users.get(followed);
		if (fan == null || star == null) {
			return ApiServer.fail(7, "用户不存在");
		} else if (follower.equals(followed)) {
			return ApiServer.fail(1, "不能关注自己");
		} else if (exec != !followed(follower).contains(followed)) {
			return ApiServer.fail(1, exec ? "您已经关注过了" : "您还没有关注");
		}
		if (exec) {
			followed(follower).add(followed);
			star.fansNum++;
			fan.attentionNum++;
		} else {
			followed(follower).remove(followed);
			star.fansNum--;
			fan.attentionNum--;
		}
		return done(exec ? "关注成功" : "取消关注成功");
	}

	/**
	 * A file uploaded to this server, or null (another area may serve that name).
	 */
	private File uploaded(String name) {
		if (name == null || name.contains("/") || name.contains("\\")) {
			return null;
		}
		File file = new File(server.uploads, name);
		return file.isFile() ? file : null;
	}

	/**
	 * member-add-blog.json sends the names of the pictures uploaded before, with the author's token;
	 * add-video-blog.json sends the file itself, an audio post with the audio category and a video
	 * post with none (it goes to the video category).
	 */
	private Object addPost(ApiServer.Params p, int templateType) {
		String userName = p.get("userName");
		if (!server.accounts.users.containsKey(userName)) {
			return ApiServer.fail(1, "请先登录");
		} else if (templateType == IMAGE && server.accounts.users.get(userName) != server.accounts.userByToken(String.valueOf(p.get("tokenKey")))) {
			return ApiServer.fail(20, "登录已过期，请重新登录");
		} else if (p.get("title") == null || p.get("title").trim().length() == 0) {
			return ApiServer.fail(1, "请填写标题");
		}
		Post post = new Post();
		post.userName = userName;
		post.title = p.get("title");
		post.remark = p.get("remarks");
		post.typeId = p.getInt("typeId", 0);
		post.templateType = templateType;
		if (templateType == IMAGE) {
			if (p.get("content") == null || p.get("content").trim().length() == 0) {
				return ApiServer.fail(1, "请填写内容");
			}
			post.content = p.get("content");
			post.blockName = p.get("blockName");
			String picture = p.get("picture");
			post.picture = picture == null || picture.length() == 0 ? null : picture;
		} else {
			File file = p.files.get("file");
			if (file == null) {
				return ApiServer.fail(1, "请选择文件");
			}
			post.video = file.getName();
			if (templateType == VIDEO && post.typeId == 0) {
				post.typeId = VIDEO_CATEGORY;
			}
			post.content = p.get("remarks");
		}
		post.blogId = nextBlogId++;
		post.createTime = System.currentTimeMillis();
		posts.add(0, post);
		return done("发表成功");
	}

	private Object addVideoMessage(ApiServer.Params p) {
		File file = p.files.get("file");
		if (!server.accounts.users.containsKey(p.get("userName"))) {
			return ApiServer.fail(1, "请先登录");
		} else if (file == null) {
			return ApiServer.fail(1, "请选择文件");
		}
		VideoMessage message = new VideoMessage();
		message.userName = p.get("userName");
		message.messageTitle = p.get("messageTitle");
		message.messageContent = p.get("messageContent");
		message.realName = p.get("realName");
		message.receiver = p.get("receiver");
		message.file = file.getName();
		message.time = System.currentTimeMillis();
		videoMessages.add(0, message);
		return done("发表成功");
	}

}
