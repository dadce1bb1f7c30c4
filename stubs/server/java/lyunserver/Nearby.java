/*
 * Part of the API server stand-in: users' locations and the nearby search. UPDATE_LOCATION_DATA
 * (add-user-label.json) stores a user's location ("longitude,latitude") on the user; a user in the
 * data file may also carry one, as "location": [longitude, latitude]. The Baidu LBS cloud search
 * (/geosearch/v3/nearby) is answered from those locations, in Baidu's envelope {status, message,
 * size, total, contents}: every user with a location (the one asking included) within radius
 * metres, by great-circle distance, nearest first ("distance:-1" farthest first), a page of
 * page_size (default 10, at most 50) from page_index (0-based). tags "1" keeps lawyers
 * (userRole "1"), "2" the other users; empty or absent keeps all.
 */
package lyunserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Nearby implements ApiServer.Area {

	private static final double EARTH_RADIUS = 6371000;

	/** Baidu's geotable holds the full avatar URL. */
	private static final String AVATAR_URL = "https://api.service.example:8444/api/user-img.htm?name=";

	private final Accounts accounts;

	Nearby(ApiServer server) {
		accounts = server.accounts;
	}

	@Override
	public Object handle(String path, ApiServer.Params p) throws IOException {
		switch (path) {
		case "add-user-label.json":
			Accounts.User user = accounts.users.get(p.get("userName"));
			if (user == null) {
				return ApiServer.fail(7, "用户不存在");
			}
			double[] location = parse(p.get("location"));
			if (location == null) {
				return ApiServer.fail(1, "位置格式不正确");
			}
			user.location = location;
			return ApiServer.ok(null);
		case "nearby":
			return nearby(p);
		default:
			return null;
		}
	}

	private Object nearby(ApiServer.Params p) {
		final double[] center = parse(p.get("location"));
		if (center == null) {
			return baidu(2, "参数错误", 0, new ArrayList<Object>());
		}
		int radius = p.getInt("radius", 1000);
		String tags = p.get("tags");
		int pageIndex = p.getInt("page_index", 0);
		int pageSize = Math.min(50, p.getInt("page_size", 10));
		final Map<Accounts.User, Integer> distances = new HashMap<Accounts.User, Integer>();
		List<Accounts.User> found = new ArrayList<Accounts.User>();
		for (Accounts.User user : accounts.users.values()) {
			if (user.location == null || (tags != null && tags.length() > 0 && !tags.equals(tag(user)))) {
				continue;
			}
			int distance = (int) Math.round(distance(center, user.location));
			if (distance <= radius) {
				distances.put(user, distance);
				found.add(user);
			}
		}
		final int order = "distance:-1".equals(p.get("sortby")) ? -1 : 1;
		Collections.sort(found, new Comparator<Accounts.User>() {
			@Override
			public int compare(Accounts.User a, Accounts.User b) {
				return order * distances.get(a).compareTo(distances.get(b));
			}
		});
		List<Object> contents = new ArrayList<Object>();
		int from = Math.min(found.size(), pageIndex * pageSize);
		for (Accounts.User user : found.subList(from, Math.min(found.size(), from + pageSize))) {
			Map<String, Object> entry = new HashMap<String, Object>();
			entry.put("title", user.userName);
			entry.put("location", user.location);
			entry.put("distance", distances.get(user));
			entry.put("tags", tag(user));
			entry.put("address", user.address);
			entry.put("picture", user.picture == null ? null : AVATAR_URL + user.picture);
			entry.put("realName", user.realName);
			entry.put("userRole", "1".equals(user.userRole) ? "律师" : "用户");
			entry.put("lawyerGrade", user.lawyerGrade);
			entry.put("adept", user.adept);
			contents.add(entry);
		}
		return baidu(0, "成功", found.size(), contents);
	}

	private static Map<String, Object> baidu(int status, String message, int total, List<Object> contents) {
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("status", status);
		reply.put("message", message);
		reply.put("size", contents.size());
		reply.put("total", total);
		reply.put("contents", contents);
		return reply;
	}

	/**
	 * "1" 律师, "2" 用户
	 */
	private static String tag(Accounts.User user) {
		return "1".equals(user.userRole) ? "1" : "2";
	}

	/**
	 * "longitude,latitude" → {longitude, latitude}, or null
	 */
	private static double[] parse(String location) {
		if (location == null) {
			return null;
		}
		String[] parts = location.split(",");
		if (parts.length != 2) {
			return null;
		}
		try {
			return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Great-circle distance in metres between two {longitude, latitude} points (haversine).
	 */
	private static double distance(double[] a, double[] b) {
		double lat1 = Math.toRadians(a[1]);
		double lat2 = Math.toRadians(b[1]);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b[0] - a[0]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}

}
