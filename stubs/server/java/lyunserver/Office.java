/*
 * Part of the API server stand-in: the cloud office. Translators' two free-time slots (slot 1 is
 * "18:00 - 24:00" until set, as the app assumes), each user's cases ("projects") with their
 * entries (notes, recordings, videos) and each user's memos. Cases that only an editor sets up
 * come from the data file's "cases" list; the app changes their status, and its memos are stored
 * here.
 */
package lyunserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Office implements ApiServer.Area {

	static class Case {
		int id;
		/** the user who owns the case */
		String userName;
		String title;
		/** 1 进行中, 0 已结束 */
		int status = 1;
		/** the other party the case is shared with */
		String shareUserName;
		long createDate;
		/** oldest first */
		final List<Entry> entries = new ArrayList<Entry>();
	}

	static class Entry {
		int id;
		/** 1 note (text and pictures), 2 recording, 3 video */
		int type;
		String content = "";
		/** picture names, comma-separated */
		String img = "";
		String shareUserName;
		long createDate;
	}

	static class Memo {
		int id;
		String userName;
		String title;
		String content;
		long createDate;
	}

	private static final String DEFAULT_FREE_TIME = "18:00 - 24:00";

	private final ApiServer server;

	/** userName → the two free-time slots; null = not set */
	private final Map<String, String[]> freeTimes = new HashMap<String, String[]>();

	/** id → case, in the order they were added */
	private final Map<Integer, Case> cases = new LinkedHashMap<Integer, Case>();

	/** id → memo, in the order they were written */
	private final Map<Integer, Memo> memos = new LinkedHashMap<Integer, Memo>();

	private int nextId = 1;

	Office(ApiServer server) {
		this.server = server;
		if (server.data.has("cases")) {
			for (JsonElement element : server.data.getAsJsonArray("cases")) {
				JsonObject item = element.getAsJsonObject();
				Case c = new Case();
				c.id = nextId++;
				c.userName = item.get("userName").getAsString();
				c.title = item.get("title").getAsString();
				c.status = item.has("status") ? item.get("status").getAsInt() : 1;
				c.shareUserName = item.has("shareUserName") ? item.get("shareUserName").getAsString() : null;
				c.createDate = date(item);
				if (item.has("entries")) {
					for (JsonElement entryElement : item.getAsJsonArray("entries")) {
						JsonObject entryItem = entryElement.getAsJsonObject();
						Entry entry = new Entry();
						entry.id = nextId++;
						entry.type = entryItem.has("type") ? entryItem.get("type").getAsInt() : 1;
						entry.content = entryItem.has("content") ? entryItem.get("content").getAsString() : "";
						entry.img = entryItem.has("img") ? entryItem.get("img").getAsString() : "";
						entry.shareUserName = c.shareUserName;
						entry.createDate = date(entryItem);
						c.entries.add(entry);
					}
				}
				cases.put(c.id, c);
			}
		}
	}

	/** the item's "createDate" ("yyyy-MM-dd HH:mm"), or now */
	private static long date(JsonObject item) {
		if (!item.has("createDate")) {
			return System.currentTimeMillis();
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(item.get("createDate").getAsString()).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException("cases createDate: " + item.get("createDate"), e);
		}
	}

	@Override
	public Object handle(String path, ApiServer.Params p) throws IOException {
		switch (path) {
		case "search-translateExpert-idleTime.json":
			return queryFreeTimes(p);
		case "put-translateExpert-idleTime.json":
			return putFreeTime(p);
		case "del-translateExpert-idleTime.json":
			return deleteFreeTime(p);
		case "query-userCase-list.json":
			return queryCases(p);
		case "query-case-detail.json":
			return queryCaseDetail(p);
		case "update-case-status.json":
			return updateCaseStatus(p);
		case "query-memo-list.json":
			return queryMemos(p);
		case "query-memo-detail.json":
			return queryMemo(p);
		case "write-memo.json":
			return writeMemo(p, null);
		case "update-memo.json":
			Memo old = memo(p);
			if (old == null) {
				return ApiServer.fail(1, "备忘录不存在");
			}
			return writeMemo(p, old);
		case "delete-memo.json":
			Memo deleted = memo(p);
			if (deleted == null) {
				return ApiServer.fail(1, "备忘录不存在");
			}
			memos.remove(deleted.id);
			return ApiServer.ok(null);
		default:
			return null;
		}
	}

	/**
	 * The signed-in user: the token's owner, or (without a token) the user the field names.
	 */
	private Accounts.User caller(ApiServer.Params p, String nameField) {
		String token = p.get("tokenKey");
		if (token != null && token.length() > 0) {
			return server.accounts.userByToken(token);
		}
		return nameField == null ? null : server.accounts.users.get(p.get(nameField));
	}

	private static int pageSize(ApiServer.Params p, int defaultSize) {
		int size = p.getInt("pageSize", defaultSize);
		return size > 0 ? size : defaultSize;
	}

	private static boolean empty(String value) {
		return value == null || value.trim().length() == 0;
	}

	private static Map<String, Object> time(long millis) {
		Map<String, Object> time = new HashMap<String, Object>();
		time.put("time", millis);
		return time;
	}

	// ---- free time ----

	/**
	 * The slots of the translator named by relevanceId, as "HH:MM - HH:MM"; slot 1 always.
	 */
	private Object queryFreeTimes(ApiServer.Params p) {
		Accounts.User user = null;
		for (Accounts.User candidate : server.accounts.users.values()) {
			if (String.valueOf(candidate.relevanceId).equals(p.get("relevanceId"))) {
				user = candidate;
			}
		}
		if (user == null) {
			return ApiServer.fail(7, "用户不存在");
		}
		String[] slots = freeTimes.get(user.userName);
		List<String> times = new ArrayList<String>();
		times.add(slots == null || slots[0] == null ? DEFAULT_FREE_TIME : slots[0]);
		if (slots != null && slots[1] != null) {
			times.add(slots[1]);
		}
		return ApiServer.ok(times);
	}

	private Object putFreeTime(ApiServer.Params p) {
		Accounts.User user = caller(p, "currentUserName");
		int index = p.getInt("index", 0);
		String start = p.get("startTime");
		String end = p.get("endTime");
		if (user == null) {
			return ApiServer.fail(7, "用户不存在");
		} else if (index != 1 && index != 2) {
			return ApiServer.fail(1, "时间段无效");
		} else if (start == null || end == null || !start.matches("\\d\\d:\\d\\d") || !end.matches("\\d\\d:\\d\\d")) {
			return ApiServer.fail(1, "时间格式不正确");
		}
		String[] slots = freeTimes.get(user.userName);
		if (slots == null) {
			slots = new String[2];
			freeTimes.put(user.userName, slots);
		}
		slots[index - 1] = start + " - " + end;
		return ApiServer.ok(null);
	}

	private Object deleteFreeTime(ApiServer.Params p) {
		Accounts.User user = caller(p, "currentUserName");
		int index = p.getInt("index", 0);
		if (user == null) {
			return ApiServer.fail(7, "用户不存在");
		} else if (index != 1 && index != 2) {
			return ApiServer.fail(1, "时间段无效");
		}
		String[] slots = freeTimes.get(user.userName);
		if (slots != null) {
			slots[index - 1] = null;
		}
		return ApiServer.ok(null);
	}

	// ---- cases ----

	private static boolean visible(Case c, String userName) {
		return userName.equals(c.userName) || userName.equals(c.shareUserName);
	}

	/**
	 * The cases the user is part of, newest first, whose title holds searchTitle.
	 */
	private Object queryCases(ApiServer.Params p) {
		Accounts.User user = caller(p, "userName");
		if (user == null) {
			return ApiServer.fail(7, "用户不存在");
		}
		String search = p.get("searchTitle") == null ? "" : p.get("searchTitle").trim();
		List<Object> list = new ArrayList<Object>();
		for (Case c : cases.values()) {
			if (visible(c, user.userName) && c.title.contains(search)) {
				list.add(0, caseContent(c));
			}
		}
		return ApiServer.ok(ApiServer.page(list, p.getInt("currentPage", 0), pageSize(p, 20)));
	}

	private static Map<String, Object> caseContent(Case c) {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("id", c.id);
		content.put("title", c.title);
		content.put("status", c.status);
		content.put("shareUserName", c.shareUserName);
		content.put("createDate", time(c.createDate));
		return content;
	}

	private static Map<String, Object> entryContent(Entry entry) {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("id", entry.id);
		content.put("type", entry.type);
		content.put("content", entry.content);
		content.put("img", entry.img);
		content.put("shareUserName", entry.shareUserName);
		content.put("createDate", time(entry.createDate));
		return content;
	}

	/** the case caseId names, if the caller is part of it */
	private Case visibleCase(ApiServer.Params p, Accounts.User user) {
		Case c = cases.get(p.getInt("caseId", 0));
		return c != null && visible(c, user.userName) ? c : null;
	}

	/**
	 * The case's entries, newest first.
	 */
	private Object queryCaseDetail(ApiServer.Params p) {
		Accounts.User user = caller(p, "userName");
		if (user == null) {
			return ApiServer.fail(7, "用户不存在");
		}
		Case c = visibleCase(p, user);
		if (c == null) {
			return ApiServer.fail(1, "案子不存在");
		}
		List<Object> list = new ArrayList<Object>();
		for (Entry entry : c.entries) {
			list.add(0, entryContent(entry));
		}
		return ApiServer.ok(ApiServer.page(list, p.getInt("currentPage", 0), pageSize(p, 20)));
	}

	private Object updateCaseStatus(ApiServer.Params p) {
		Accounts.User user = caller(p, "userName");
		if (user == null) {
			return ApiServer.fail(7, "用户不存在");
		}
		Case c = visibleCase(p, user);
		int status = p.getInt("status", -1);
		if (c == null) {
			return ApiServer.fail(1, "案子不存在");
		} else if (status != 0 && status != 1) {
			return ApiServer.fail(1, "状态无效");
		}
		c.status = status;
		return ApiServer.ok(null);
	}

	// ---- memos ----

	/** the caller's memo that memoId names */
	private Memo memo(ApiServer.Params p) {
		Accounts.User user = caller(p, "userName");
		Memo memo = memos.get(p.getInt("memoId", 0));
		return user != null && memo != null && memo.userName.equals(user.userName) ? memo : null;
	}

	/**
	 * The user's memos, newest first, whose title holds the given title.
	 */
	private Object queryMemos(ApiServer.Params p) {
		Accounts.User user = caller(p, "userName");
		if (user == null) {
			return ApiServer.fail(7, "用户不存在");
		}
		String search = p.get("title") == null ? "" : p.get("title").trim();
		List<Object> list = new ArrayList<Object>();
		for (Memo memo : memos.values()) {
			if (memo.userName.equals(user.userName) && memo.title.contains(search)) {
				Map<String, Object> content = new HashMap<String, Object>();
				content.put("id", memo.id);
				content.put("title", memo.title);
				content.put("createDate", time(memo.createDate));
				list.add(0, content);
			}
		}
		return ApiServer.ok(ApiServer.page(list, p.getInt("currentPage", 0), pageSize(p, 10)));
	}

	private Object queryMemo(ApiServer.Params p) {
		Memo memo = memo(p);
		if (memo == null) {
			return ApiServer.fail(1, "备忘录不存在");
		}
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("id", memo.id);
		content.put("title", memo.title);
		content.put("content", memo.content);
		content.put("createDate", time(memo.createDate));
		return ApiServer.ok(content);
	}

	/**
	 * A new memo (memo null) or new title and content for the given one.
	 */
	private Object writeMemo(ApiServer.Params p, Memo memo) {
		Accounts.User user = caller(p, "userName");
		if (user == null) {
			return ApiServer.fail(7, "用户不存在");
		} else if (empty(p.get("content"))) {
			return ApiServer.fail(1, "内容不能为空");
		}
		if (memo == null) {
			memo = new Memo();
			memo.id = nextId++;
			memo.userName = user.userName;
			memo.createDate = System.currentTimeMillis();
			memos.put(memo.id, memo);
		}
		memo.title = p.get("title") == null ? "" : p.get("title");
		memo.content = p.get("content");
		return ApiServer.ok(memo.id);
	}

}
