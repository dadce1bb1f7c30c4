/*
 * Part of the API server stand-in: friend requests, friendships and stars. A request goes from one
 * user to another with a remark (friReqState 1 pending, 2 accepted, 0 refused); accepting makes
 * both users friends of each other. Each side of a friendship keeps its own star (friStartState 1
 * starred, else not). Also the contact list (QUERY_CONTACTS) and the search for users to add.
 * Profile fields come from server.accounts.users.
 */
package lyunserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Contacts implements ApiServer.Area {

	private static final int CONTACTS_PAGE_SIZE = 20;
	private static final int REQUESTS_PAGE_SIZE = 50;

	static class Request {
		int id;
		String from;
		String to;
		String remark;
		int friReqState = 1;
	}

	/** One side of a friendship: owner's friend contact. */
	static class Friend {
		String id;
		String owner;
		String contact;
		int friStartState;
	}

	private final Accounts accounts;

	/** oldest first */
	private final List<Request> requests = new ArrayList<Request>();

	/** owner → (contact → that side of the friendship), in the order they became friends */
	private final Map<String, Map<String, Friend>> friends = new HashMap<String, Map<String, Friend>>();

	private int nextId = 1;

	Contacts(ApiServer server) {
		accounts = server.accounts;
	}

	@Override
	public Object handle(String path, ApiServer.Params p) throws IOException {
		switch (path) {
		case "query-contactByStrong-list.json":
			return contacts(p.get("userName"), p.getInt("friReqState", 2), p.getInt("currentPage", 0));
		case "query-myFriendsInfo-list.json":
			return search(p);
		case "send-friend-request.json":
			return sendRequest(p.get("userName"), p.get("contactUserName"), p.get("remark"));
		case "app-query-allContactList.json":
			return receivedRequests(p.get("userName"), p.getInt("currentPage", 0));
		case "send-affirmOrReject.json":
			return answerRequest(p.get("userName"), p.get("contactUserName"), p.getInt("friReqState", 2));
		case "app-del-contactinfo.json":
			return deleteRequest(p.get("userName"), p.getInt("id", -1));
		case "add-startFriend.json":
			return star(p.get("userName"), p.get("contactUserName"), p.getInt("friStartState", 0));
		case "del-friend.json":
			return deleteFriend(p.get("userName"), p.get("contactUserName"));
		default:
			return null;
		}
	}

	private Map<String, Friend> friendsOf(String owner) {
		Map<String, Friend> map = friends.get(owner);
		if (map == null) {
			map = new LinkedHashMap<String, Friend>();
			friends.put(owner, map);
		}
		return map;
	}

	private boolean areFriends(String a, String b) {
		return friendsOf(a).containsKey(b);
	}

	private void addFriend(String owner, String contact) {
		if (!areFriends(owner, contact)) {
			Friend friend = new Friend();
			friend.id = String.valueOf(nextId++);
			friend.owner = owner;
			friend.contact = contact;
			friendsOf(owner).put(contact, friend);
		}
	}

	/**
	 * QUERY_CONTACTS: the user's friends, as LYunContacts reads them.
	 */
	private Object contacts(String userName, int friReqState, int currentPage) {
		List<Object> list = new ArrayList<Object>();
		if (friReqState == 2) {
			for (Friend friend : friendsOf(userName).values()) {
				Accounts.User contact = accounts.users.get(friend.contact);
				if (contact == null) {
					continue;
				}
				Map<String, Object> entry = new HashMap<String, Object>();
				entry.put("id", friend.id);
				entry.put("userName", userName);
				entry.put("contactUserName", contact.userName);
				entry.put("contactRealName", contact.realName);
				entry.put("contactUserType", userType(contact));
				entry.put("userRole", roleName(contact));
				entry.put("adept", contact.adept);
				entry.put("picture", contact.picture);
				entry.put("lawyerGrade", contact.lawyerGrade);
				entry.put("friReqState", 2);
				entry.put("friStartState", friend.friStartState);
				list.add(entry);
			}
		}
		return ApiServer.ok(ApiServer.page(list, currentPage, CONTACTS_PAGE_SIZE));
	}

	/**
	 * QUERY_FRIENDS_LIST: users (but the one searching, known by the token) whose user name or real
	 * name contains qCondition, as SearchFriendsResponse reads them.
	 */
	private Object search(ApiServer.Params p) {
		String condition = p.get("qCondition");
		String token = p.get("tokenKey");
		Accounts.User me = token == null || token.length() == 0 ? null : accounts.userByToken(token);
		List<Object> found = new ArrayList<Object>();
		if (condition != null && condition.trim().length() > 0) {
			condition = condition.trim();
			for (Accounts.User user : accounts.users.values()) {
				if (user == me) {
					continue;
				}
				if (user.userName.contains(condition) || (user.realName != null && user.realName.contains(condition))) {
					Map<String, Object> entry = new HashMap<String, Object>();
					entry.put("userName", user.userName);
					entry.put("mobilePhone", user.userName);
					entry.put("realName", user.realName);
					entry.put("picture", user.picture);
					entry.put("userRole", user.userRole);
					entry.put("address", user.address);
					entry.put("lyunMoney", user.lyunMoney);
					found.add(entry);
				}
			}
		}
		return ApiServer.ok(ApiServer.page(found, p.getInt("currentPage", 0), p.getInt("pageSize", 20)));
	}

	/**
	 * SEND_FRIEND_REQUEST: a pending request from userName to contactUserName; a second one while
	 * the first is pending only replaces its remark.
	 */
	private Object sendRequest(String userName, String contactUserName, String remark) {
		if (accounts.users.get(userName) == null || accounts.users.get(contactUserName) == null) {
			return ApiServer.fail(7, "用户不存在");
		} else if (userName.equals(contactUserName)) {
			return ApiServer.fail(1, "不能添加自己为好友");
		} else if (areFriends(userName, contactUserName)) {
			return ApiServer.fail(1, "对方已经是您的好友");
		}
		for (Request request : requests) {
			if (request.friReqState == 1 && request.from.equals(userName) && request.to.equals(contactUserName)) {
				request.remark = remark;
				return ApiServer.ok(null);
			}
		}
		Request request = new Request();
		request.id = nextId++;
		request.from = userName;
		request.to = contactUserName;
		request.remark = remark;
		requests.add(request);
		return ApiServer.ok(null);
	}

	/**
	 * QUERY_ALL_FRIENDS_REQUEST: the requests the user received, in every state, oldest first, as
	 * RequestFriendsListResponse reads them (contactUserName is the sender).
	 */
	private Object receivedRequests(String userName, int currentPage) {
		List<Object> list = new ArrayList<Object>();
		for (Request request : requests) {
			if (!request.to.equals(userName)) {
				continue;
			}
			Accounts.User sender = accounts.users.get(request.from);
			Map<String, Object> entry = new HashMap<String, Object>();
			entry.put("id", request.id);
			entry.put("userName", userName);
			entry.put("contactUserName", request.from);
			entry.put("contactRealName", sender == null ? null : sender.realName);
			entry.put("contactUserType", sender == null ? "0" : userType(sender));
			entry.put("adept", sender == null ? null : sender.adept);
			entry.put("picture", sender == null ? null : sender.picture);
			entry.put("lawyerGrade", sender == null ? 0 : sender.lawyerGrade);
			entry.put("friReqState", request.friReqState);
			entry.put("remark", request.remark);
			list.add(entry);
		}
		return ApiServer.ok(ApiServer.page(list, currentPage, REQUESTS_PAGE_SIZE));
	}

	/**
	 * ACCEPT_OR_REFUSE_FRIENDS_REQUEST: userName answers the pending request from contactUserName;
	 * 2 makes them friends (and settles any pending request the other way), any other value
	 * refuses.
	 */
	private Object answerRequest(String userName, String contactUserName, int friReqState) {
		Request pending = null;
		for (Request request : requests) {
			if (request.friReqState == 1 && request.from.equals(contactUserName) && request.to.equals(userName)) {
				pending = request;
			}
		}
		if (pending == null) {
			return ApiServer.fail(1, "好友请求不存在");
		}
		if (friReqState != 2) {
			pending.friReqState = 0;
			return ApiServer.ok(null);
		}
		for (Request request : requests) {
			if (request.friReqState == 1 && (request.from.equals(contactUserName) && request.to.equals(userName)
					|| request.from.equals(userName) && request.to.equals(contactUserName))) {
				request.friReqState = 2;
			}
		}
		addFriend(userName, contactUserName);
		addFriend(contactUserName, userName);
		return ApiServer.ok(null);
	}

	/**
	 * DELETE_FRIENDS_REQUEST: removes a request the user received; a friendship it made stays.
	 */
	private Object deleteRequest(String userName, int id) {
		for (Request request : requests) {
			if (request.id == id && request.to.equals(userName)) {
				requests.remove(request);
				return ApiServer.ok(null);
			}
		}
		return ApiServer.fail(1, "好友请求不存在");
	}

	/**
	 * ADD_STAR_FRIENDS: friStartState 1 stars the friend on the user's side, any other value
	 * removes the star.
	 */
	private Object star(String userName, String contactUserName, int friStartState) {
		Friend friend = friendsOf(userName).get(contactUserName);
		if (friend == null) {
			return ApiServer.fail(1, "对方不是您的好友");
		}
		friend.friStartState = friStartState == 1 ? 1 : 0;
		return ApiServer.ok(null);
	}

	/**
	 * DEL_FRIENDS_REQUEST: ends the friendship on both sides.
	 */
	private Object deleteFriend(String userName, String contactUserName) {
		if (!areFriends(userName, contactUserName)) {
			return ApiServer.fail(1, "对方不是您的好友");
		}
		friendsOf(userName).remove(contactUserName);
		friendsOf(contactUserName).remove(userName);
		return ApiServer.ok(null);
	}

	/**
	 * contactUserType: "1" 律师, "0" 委托方
	 */
	private static String userType(Accounts.User user) {
		return "1".equals(user.userRole) ? "1" : "0";
	}

	/**
	 * The role shown after a contact's name, "律师" for lawyers.
	 */
	private static String roleName(Accounts.User user) {
		return "1".equals(user.userRole) ? "律师" : null;
	}

}
