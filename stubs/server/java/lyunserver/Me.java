/*
 * Part of the API server stand-in: the signed-in user's own things. Avatar upload (stored, and
 * served back by user-img.htm), password change, real-name authentication (fields and the licence
 * picture stored; the user's auth state becomes 2, "审核中") and the lawyer-coin history. The coin
 * records come from the data file's "coinHistory" list; the balance is the user's lyunMoney.
 */
package lyunserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Me implements ApiServer.Area {

	private final ApiServer server;

	/** picture name → stored file */
	private final Map<String, File> pictures = new HashMap<String, File>();

	/** userName → the fields of the last real-name authentication */
	final Map<String, Map<String, String>> authInfos = new HashMap<String, Map<String, String>>();

	/** userName → the lawyer licence picture of the last real-name authentication */
	final Map<String, File> licences = new HashMap<String, File>();

	/** userName → coin records as LawCoinsHistoryResponse reads them, newest first */
	private final Map<String, List<Map<String, Object>>> coinHistory = new HashMap<String, List<Map<String, Object>>>();

	Me(ApiServer server) {
		this.server = server;
		if (server.data.has("coinHistory")) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			for (JsonElement element : server.data.getAsJsonArray("coinHistory")) {
				JsonObject entry = element.getAsJsonObject();
				Map<String, Object> moneyDate = new HashMap<String, Object>();
				try {
					moneyDate.put("time", format.parse(entry.get("moneyDate").getAsString()).getTime());
				} catch (ParseException e) {
					throw new IllegalArgumentException("coinHistory moneyDate: " + entry.get("moneyDate"), e);
				}
				Map<String, Object> record = new HashMap<String, Object>();
				record.put("moneyInterfaceId", entry.get("moneyInterfaceId").getAsInt());
				record.put("number", entry.get("number").getAsInt());
				record.put("moneyDate", moneyDate);
				String userName = entry.get("userName").getAsString();
				if (!coinHistory.containsKey(userName)) {
					coinHistory.put(userName, new ArrayList<Map<String, Object>>());
				}
				coinHistory.get(userName).add(record);
			}
			for (List<Map<String, Object>> records : coinHistory.values()) {
				Collections.sort(records, new Comparator<Map<String, Object>>() {
					@Override
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						return Long.compare(time(b), time(a));
					}
				});
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static long time(Map<String, Object> record) {
		return (Long) ((Map<String, Object>) record.get("moneyDate")).get("time");
	}

	@Override
	public Object handle(String path, ApiServer.Params p) throws IOException {
		switch (path) {
		case "update-img.json":
			return modifyAvatar(p);
		case "user-img.htm":
			return pictures.get(p.get("name"));
		case "app-update-password.json":
			return modifyPassword(p);
		case "add-lawyer-info.json":
			return realNameAuth(p);
		case "query-money-log-list.json":
			List<Map<String, Object>> records = coinHistory.get(p.get("userName"));
			if (records == null) {
				records = new ArrayList<Map<String, Object>>();
			}
			return ApiServer.ok(ApiServer.page(records, p.getInt("currentPage", 0), 10));
		default:
			return null;
		}
	}

	private Object modifyAvatar(ApiServer.Params p) {
		Accounts.User user = server.accounts.users.get(p.get("userName"));
		File image = p.files.get("userImage");
		if (user == null) {
			return ApiServer.fail(7, "用户不存在");
		} else if (image == null || image.length() == 0) {
			return ApiServer.fail(1, "请选择头像图片");
		}
		// the stored file's name is new for every upload, so image caches keyed by the address load
		// the new picture
		String name = image.getName();
		pictures.put(name, image);
		user.picture = name;
		return ApiServer.ok(name);
	}

	private Object modifyPassword(ApiServer.Params p) {
		String token = p.get("tokenKey");
		Accounts.User user = token == null ? null : server.accounts.userByToken(token);
		String newPassword = p.get("newPassword");
		if (user == null) {
			return ApiServer.fail(20, "登录已过期，请重新登录");
		} else if (p.get("password") == null || !user.password.equals(Accounts.md5(p.get("password")))) {
			return ApiServer.fail(8, "原密码错误");
		} else if (newPassword == null || !newPassword.matches("[\\x21-\\x7e]{6,16}")) {
			return ApiServer.fail(4, "新密码格式不正确");
		}
		user.password = Accounts.md5(newPassword);
		return ApiServer.ok(null);
	}

	private Object realNameAuth(ApiServer.Params p) {
		Accounts.User user = server.accounts.users.get(p.get("userName"));
		File licence = p.files.get("lawyerCardFile");
		if (user == null) {
			return ApiServer.fail(7, "用户不存在");
		} else if (empty(p.get("realName")) || empty(p.get("identityCardNo"))) {
			return ApiServer.fail(1, "请填写真实姓名和证件号码");
		} else if (licence == null || licence.length() == 0) {
			return ApiServer.fail(1, "请上传律师证件照片");
		}
		authInfos.put(user.userName, new HashMap<String, String>(p.values));
		licences.put(user.userName, licence);
		user.realName = p.get("realName");
		if (!empty(p.get("adept"))) {
			user.adept = p.get("adept");
		}
		if (!empty(p.get("price"))) {
			user.price = p.get("price");
		}
		// the app sends the country as province, the province as city and the city as town
		if (!empty(p.get("city"))) {
			user.address = p.get("city") + (empty(p.get("town")) ? "" : p.get("town"));
		}
		// 0 驳回, 1 已认证, 2 审核中, 3 未认证
		user.checkStatus = 2;
		return ApiServer.ok(null);
	}

	private static boolean empty(String value) {
		return value == null || value.length() == 0;
	}

}
