/*
 * Part of the API server stand-in: the home tab's recommended lawyers, the search page's hot list
 * and search, finding (overseas) lawyers with a filter, and one user's profile. Lawyers are users
 * (server.accounts.users) with userRole "1"; an editor adds them to the data file's "users" with
 * their lawyer fields, and names the recommended and hot ones by userName under "recLawyers" and
 * "hotLawyers".
 */
package lyunserver;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Lawyers implements ApiServer.Area {

	/** 找律师、首页搜索每页条数 */
	private static final int FIND_PAGE_SIZE = 10;
	private static final int SEARCH_PAGE_SIZE = 20;

	private final Accounts accounts;

	private final List<String> recLawyers = new ArrayList<String>();

	private final List<String> hotLawyers = new ArrayList<String>();

	Lawyers(ApiServer server) {
		accounts = server.accounts;
		readNames(server, "recLawyers", recLawyers);
		readNames(server, "hotLawyers", hotLawyers);
	}

	private static void readNames(ApiServer server, String key, List<String> names) {
		if (server.data.has(key)) {
			for (JsonElement element : server.data.getAsJsonArray(key)) {
				names.add(element.getAsString());
			}
		}
	}

	@Override
	public Object handle(String path, ApiServer.Params p) throws IOException {
		switch (path) {
		case "query-recLawyer-list.json":
			List<Object> recommended = new ArrayList<Object>();
			for (Accounts.User user : named(recLawyers)) {
				recommended.add(indexEntry(user));
			}
			return ApiServer.ok(ApiServer.page(recommended, p.getInt("currentPage", 0), p.getInt("pageSize", 3)).get("data"));
		case "query-serOftenLawyer-list.json":
			List<Object> hot = new ArrayList<Object>();
			for (Accounts.User user : named(hotLawyers)) {
				hot.add(searchEntry(user));
			}
			return ApiServer.ok(ApiServer.page(hot, p.getInt("currentPage", 0), p.getInt("pageSize", 10)).get("data"));
		case "query-lawyersInfo-list.json":
			return ApiServer.ok(ApiServer.page(search(p.get("qCondition")), p.getInt("currentPage", 0), SEARCH_PAGE_SIZE));
		case "query-lawyer-list.json":
			return ApiServer.ok(ApiServer.page(find(p), p.getInt("currentPage", 0), FIND_PAGE_SIZE));
		case "query-account-infoByStrong.json":
			Accounts.User contact = accounts.users.get(p.get("contactUserName"));
			if (contact == null) {
				return ApiServer.fail(7, "用户不存在");
			}
			return ApiServer.ok(friendsInfo(contact));
		default:
			return null;
		}
	}

	private List<Accounts.User> named(List<String> names) {
		List<Accounts.User> users = new ArrayList<Accounts.User>();
		for (String name : names) {
			Accounts.User user = accounts.users.get(name);
			if (user != null) {
				users.add(user);
			}
		}
		return users;
	}

	private static boolean isLawyer(Accounts.User user) {
		return "1".equals(user.userRole);
	}

	private static boolean contains(String text, String part) {
		return text != null && text.contains(part);
	}

	private static boolean empty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * 姓名、擅长领域或特长领域含有查询词的律师
	 */
	private List<Object> search(String condition) {
		List<Object> found = new ArrayList<Object>();
		if (empty(condition)) {
			return found;
		}
		for (Accounts.User user : accounts.users.values()) {
			if (isLawyer(user) && (contains(user.realName, condition) || contains(user.adept, condition)
					|| contains(user.strongField, condition))) {
				found.add(searchEntry(user));
			}
		}
		return found;
	}

	/**
	 * 找律师：provinces "海外" 只要有所在国家的律师；town 为国家，region 为地区；adept 为以"_"连接的领域，每个都须擅长
	 */
	private List<Object> find(ApiServer.Params p) {
		String provinces = p.get("provinces");
		String town = p.get("town");
		String region = p.get("region");
		String adept = p.get("adept");
		List<Object> found = new ArrayList<Object>();
		for (Accounts.User user : accounts.users.values()) {
			if (!isLawyer(user)) {
				continue;
			}
			if ("海外".equals(provinces) && empty(user.country)) {
				continue;
			}
			if (!empty(town) && !town.equals(user.country)) {
				continue;
			}
			if (!empty(region) && !region.equals(user.region)) {
				continue;
			}
			boolean skilled = true;
			if (!empty(adept)) {
				for (String skill : adept.split("_")) {
					if (!contains(user.adept, skill) && !contains(user.strongField, skill)) {
						skilled = false;
					}
				}
			}
			if (skilled) {
				found.add(findEntry(user));
			}
		}
		return found;
	}

	/**
	 * The fields that IndexResponse is read for; lawyerType is never null (the home row compares it).
	 */
	private static Map<String, Object> indexEntry(Accounts.User user) {
		Map<String, Object> entry = new HashMap<String, Object>();
		entry.put("userName", user.userName);
		entry.put("realName", user.realName);
		entry.put("picture", user.picture);
		entry.put("lawyerType", user.lawyerType == null ? "" : user.lawyerType);
		entry.put("strongField", user.strongField);
		entry.put("adept", user.adept);
		entry.put("empAge", user.empAge);
		entry.put("price", user.price);
		return entry;
	}

	/**
	 * The fields that IndexHotSearchResponse and IndexSearchResponse are read for.
	 */
	private static Map<String, Object> searchEntry(Accounts.User user) {
		Map<String, Object> entry = new HashMap<String, Object>();
		entry.put("userName", user.userName);
		entry.put("realName", user.realName);
		entry.put("adept", user.adept);
		entry.put("strongField", user.strongField);
		entry.put("picture", user.picture);
		return entry;
	}

	/**
	 * The fields that FindLawyerResultResponse is read for.
	 */
	private static Map<String, Object> findEntry(Accounts.User user) {
		Map<String, Object> entry = new HashMap<String, Object>();
		entry.put("userName", user.userName);
		entry.put("realName", user.realName);
		entry.put("adept", user.adept);
		entry.put("price", user.price);
		entry.put("lawyerPicture", user.picture);
		entry.put("lawyerGrade", user.lawyerGrade);
		entry.put("provinces", empty(user.country) ? null : "海外");
		entry.put("town", user.country);
		entry.put("region", user.region);
		entry.put("address", user.address);
		return entry;
	}

	/**
	 * The fields that QueryFriendsInfoResponse is read for; userType 0 (not a lawyer) hides the
	 * lawyer fields, checkType 1 marks a real-name checked user (checkStatus 1).
	 */
	private static Map<String, Object> friendsInfo(Accounts.User user) {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("userName", user.userName);
		info.put("userType", isLawyer(user) ? user.userType : 0);
		info.put("userRole", user.userRole);
		info.put("realName", user.realName);
		info.put("picture", user.picture);
		info.put("address", user.address);
		info.put("adept", user.adept);
		info.put("empAge", String.valueOf(user.empAge));
		info.put("price", user.price);
		info.put("checkType", user.checkStatus == 1 ? 1 : 0);
		info.put("checkStatus", user.checkStatus);
		info.put("lawyerGrade", user.lawyerGrade);
		info.put("fansNum", user.fansNum);
		info.put("attentionNum", user.attentionNum);
		info.put("storeNum", user.storeNum);
		return info;
	}

}
