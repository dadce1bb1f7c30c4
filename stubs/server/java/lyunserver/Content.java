/*
 * Part of the API server stand-in: news, video and audio. Categories, items and banners are editor
 * content read from the data file; comments, praise and stores are stored here (praise and store
 * of type 901 audio, 902 video and 903 news; blog posts, type 900, are left to Blogs). The stores
 * are listed through stores(storeType) by Blogs' query-mystore.json.
 */
package lyunserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Content implements ApiServer.Area {

	static final int TYPE_AUDIO = 901;
	static final int TYPE_VIDEO = 902;
	static final int TYPE_NEWS = 903;

	/**
	 * A date as the app's NewsDate reads it.
	 */
	static class Time {
		long time;

		Time(long time) {
			this.time = time;
		}
	}

	/**
	 * One comment, with the fields CommentContent reads.
	 */
	static class Comment {
		int id;
		String content;
		String userName;
		String userAlias;
		String realName;
		String picture;
		Time commentDate;
		int flag;
	}

	/** every store of a news, video or audio item, newest first */
	private final List<Blogs.Store> stores = new ArrayList<Blogs.Store>();

	/** "praiseType:praiseId" → user names */
	private final Map<String, Set<String>> praises = new HashMap<String, Set<String>>();

	/** "kind:id" → comments, newest first */
	private final Map<String, List<Comment>> comments = new HashMap<String, List<Comment>>();

	private final ApiServer server;

	private int nextCommentId = 1;

	Content(ApiServer server) {
		this.server = server;
	}

	@Override
	public Object handle(String path, ApiServer.Params p) throws IOException {
		switch (path) {
		case "query-news-type.json":
			return ApiServer.ok(categories("newsTypes"));
		case "query-video-type.json":
			return ApiServer.ok(categories("videoTypes"));
		case "query-audio-type.json":
			return ApiServer.ok(categories("audioTypes"));
		case "query-newsInfo-list.json":
			return ApiServer.ok(list("news", p));
		case "query-news-list.json":
			Map<String, Object> index = ApiServer.ok(list("news", p));
			index.put("lbdata", array("banners"));
			return index;
		case "query-video-list.json":
			return ApiServer.ok(list("videos", p));
		case "query-audio-list.json":
			return ApiServer.ok(list("audios", p));
		case "query-news-detail.json":
			return detail("news", p.getInt("newsId", 0), TYPE_NEWS, p);
		case "query-video-detail.json":
			return detail("videos", p.getInt("id", 0), TYPE_VIDEO, p);
		case "query-audio-detail.json":
			return detail("audios", p.getInt("id", 0), TYPE_AUDIO, p);
		case "query_news_comment.json":
			return ApiServer.ok(ApiServer.page(comments("news", p.getInt("newsId", 0)), p.getInt("currentPage", 0), p.getInt("pageSize", 20)));
		case "query-video-comment.json":
			return ApiServer.ok(ApiServer.page(comments("videos", p.getInt("id", 0)), p.getInt("currentPage", 0), p.getInt("pageSize", 20)));
		case "query-audio-comment.json":
			return ApiServer.ok(ApiServer.page(comments("audios", p.getInt("id", 0)), p.getInt("currentPage", 0), p.getInt("pageSize", 20)));
		case "add-news-comment.json":
			return addComment("news", p.getInt("newsId", 0), p);
		case "add-video-comment.json":
			return addComment("videos", p.getInt("id", 0), p);
		case "add-audio-comment.json":
			return addComment("audios", p.getInt("id", 0), p);
		case "exec-praise.json":
			return praise(p, true);
		case "cancel-praise.json":
			return praise(p, false);
		case "exec-store.json":
			return store(p, true);
		case "cancel-store.json":
			return store(p, false);
		default:
			return null;
		}
	}

	/**
	 * The stores of one storeType, newest first.
	 */
	List<Blogs.Store> stores(int storeType) {
		List<Blogs.Store> list = new ArrayList<Blogs.Store>();
		for (Blogs.Store store : stores) {
			if (store.storeType == storeType) {
				list.add(store);
			}
		}
		return list;
	}

	private boolean praised(int type, int id, String userName) {
		Set<String> users = praises.get(type + ":" + id);
		return users != null && users.contains(userName);
	}

	private int praiseCount(int type, int id) {
		Set<String> users = praises.get(type + ":" + id);
		return users == null ? 0 : users.size();
	}

	private Blogs.Store stored(int type, int id, String userName) {
		for (Blogs.Store store : stores) {
			if (store.storeType == type && store.storeId == id && store.userName.equals(userName)) {
				return store;
			}
		}
		return null;
	}

	private int storeCount(int type, int id) {
		int count = 0;
		for (Blogs.Store store : stores) {
			if (store.storeType == type && store.storeId == id) {
				count++;
			}
		}
		return count;
	}

	/**
	 * The comments of one item, newest first.
	 */
	private List<Comment> comments(String kind, int id) {
		List<Comment> list = comments.get(kind + ":" + id);
		if (list == null) {
			list = new ArrayList<Comment>();
			comments.put(kind + ":" + id, list);
		}
		return list;
	}

	/**
	 * Adds a comment of 15 to 150 characters by the signed-in user (loginUserName, or userName).
	 */
	private Object addComment(String kind, int id, ApiServer.Params p) {
		String userName = p.get("loginUserName");
		Accounts.User user = server.accounts.users.get(userName == null || userName.length() == 0 ? p.get("userName") : userName);
		String content = p.get("content");
		if (user == null) {
			return ApiServer.fail(1, "请先登录");
		} else if (item(kind, id) == null) {
			return ApiServer.fail(1, "内容不存在");
		} else if (content == null || content.length() < 15 || content.length() > 150) {
			return ApiServer.fail(1, "评论需15～150字");
		}
		Comment comment = new Comment();
		comment.id = nextCommentId++;
		comment.content = content;
		comment.userName = user.userName;
		comment.userAlias = p.get("userAlias");
		comment.realName = user.realName;
		comment.picture = user.picture;
		comment.commentDate = new Time(System.currentTimeMillis());
		comments(kind, id).add(0, comment);
		return ApiServer.ok(null);
	}

	private JsonArray array(String key) {
		return server.data.has(key) ? server.data.getAsJsonArray(key) : new JsonArray();
	}

	/**
	 * The categories of one kind; blockName (read by the news tabs) defaults to name.
	 */
	private List<Map<String, Object>> categories(String key) {
		List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
		for (JsonElement element : array(key)) {
			JsonObject type = element.getAsJsonObject();
			String name = type.has("name") ? type.get("name").getAsString() : null;
			Map<String, Object> category = new HashMap<String, Object>();
			category.put("id", type.get("id").getAsInt());
			category.put("name", name);
			category.put("blockName", type.has("blockName") ? type.get("blockName").getAsString() : name);
			category.put("remarks", type.has("remarks") ? type.get("remarks").getAsString() : name);
			categories.add(category);
		}
		return categories;
	}

	/**
	 * One page of a kind's items in category id (0 = all).
	 */
	private Map<String, Object> list(String kind, ApiServer.Params p) {
		int typeId = p.getInt("id", 0);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement element : array(kind)) {
			JsonObject item = element.getAsJsonObject();
			if (typeId == 0 || (item.has("typeId") && item.get("typeId").getAsInt() == typeId)) {
				rows.add(row(kind, item));
			}
		}
		return ApiServer.page(rows, p.getInt("currentPage", 0), p.getInt("pageSize", 20));
	}

	private JsonObject item(String kind, int id) {
		for (JsonElement element : array(kind)) {
			JsonObject item = element.getAsJsonObject();
			if (item.get("id").getAsInt() == id) {
				return item;
			}
		}
		return null;
	}

	/**
	 * An item as the app reads it: news also carries its id as newsId, and the newsDate of the data
	 * file (milliseconds) becomes {time}.
	 */
	private JsonObject row(String kind, JsonObject item) {
		JsonObject row = item.deepCopy();
		if (kind.equals("news")) {
			row.addProperty("newsId", item.get("id").getAsInt());
		}
		if (item.has("newsDate")) {
			JsonObject date = new JsonObject();
			date.addProperty("time", item.get("newsDate").getAsLong());
			row.add("newsDate", date);
		}
		return row;
	}

	/**
	 * An item with the praise and store flags of the viewer (loginUserName, or userName).
	 */
	private Object detail(String kind, int id, int type, ApiServer.Params p) {
		JsonObject item = item(kind, id);
		if (item == null) {
			return ApiServer.fail(1, "内容不存在");
		}
		String viewer = p.get("loginUserName");
		if (viewer == null || viewer.length() == 0) {
			viewer = p.get("userName");
		}
		JsonObject detail = row(kind, item);
		detail.addProperty("praiseFlag", praised(type, id, viewer));
		detail.addProperty("praiseCount", praiseCount(type, id));
		detail.addProperty("storeFlag", stored(type, id, viewer) != null);
		detail.addProperty("storeCount", storeCount(type, id));
		detail.addProperty("commentCount", comments(kind, id).size());
		return ApiServer.ok(detail);
	}

	private Object praise(ApiServer.Params p, boolean add) {
		if (p.getInt("praiseType", 0) == Blogs.BLOG) {
			return null;
		}
		Accounts.User user = server.accounts.users.get(p.get("userName"));
		if (user == null) {
			return ApiServer.fail(1, "请先登录");
		}
		String key = p.getInt("praiseType", 0) + ":" + p.getInt("praiseId", 0);
		Set<String> users = praises.get(key);
		if (users == null) {
			users = new HashSet<String>();
			praises.put(key, users);
		}
		Map<String, Object> reply = ApiServer.ok(null);
		if (add) {
			if (!users.add(user.userName)) {
				return ApiServer.fail(1, "已经赞过了");
			}
			reply.put("describe", "点赞成功");
		} else {
			if (!users.remove(user.userName)) {
				return ApiServer.fail(1, "还没有赞过");
			}
			reply.put("describe", "已取消赞");
		}
		return reply;
	}

	/**
	 * Stores or un-stores an item for userName, keeping the user's storeNum in step.
	 */
	private Object store(ApiServer.Params p, boolean add) {
		if (p.getInt("storeType", 0) == Blogs.BLOG) {
			return null;
		}
		Accounts.User user = server.accounts.users.get(p.get("userName"));
		if (user == null) {
			return ApiServer.fail(1, "请先登录");
		}
		int type = p.getInt("storeType", 0);
		int id = p.getInt("storeId", 0);
		Blogs.Store store = stored(type, id, user.userName);
		if (add) {
			if (store != null) {
				return ApiServer.fail(1, "已经收藏过了");
			}
			store = new Blogs.Store();
			store.storeType = type;
			store.storeId = id;
			store.storeUserName = p.get("storeUserName");
			store.userName = user.userName;
			store.title = p.get("title");
			store.time = System.currentTimeMillis();
			stores.add(0, store);
			user.storeNum++;
		} else {
			if (store == null) {
				return ApiServer.fail(1, "还没有收藏");
			}
			stores.remove(store);
			user.storeNum--;
		}
		return ApiServer.ok(null);
	}

}
