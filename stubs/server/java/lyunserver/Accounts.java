/*
 * Part of the API server stand-in: users, passwords (the app sends MD5 to sign in and the plain
 * password to register or reset), tokens, SMS codes (printed on the output instead of sent) and
 * third-party bindings.
 */
package lyunserver;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Accounts implements ApiServer.Area {

	static class User {
		String userName;
		String password;
		int userType = 1;
		String userRole = "0";
		String realName;
		String picture;
		String adept;
		String address;
		int fansNum;
		int storeNum;
		int attentionNum;
		int lyunMoney;
		/** 0 审核驳回, 1 已认证, 2 审核中, 3 未认证 */
		int checkStatus = 3;
		int lawyerGrade;
		int relevanceId;
		String tokenKey;
		/** 律师资料（找律师）：律师类型、特长领域、从业年限、面谈价格（元/小时）、海外律师所在国家、地区 */
		String lawyerType = "";
		String strongField;
		int empAge;
		String price;
		String country;
		String region;
		/** 钱包（Wallet）：余额（元）、支付密码（6位数字，未设置时为null） */
		BigDecimal balance = BigDecimal.ZERO;
		String payPwd;
		/** 附近的律友（Nearby）：上传的位置{经度, 纬度}，未上传时为null */
		double[] location;
	}

	final Map<String, User> users = new LinkedHashMap<String, User>();

	/** "logonType:openId" → userName */
	private final Map<String, String> bindings = new HashMap<String, String>();

	private final Map<String, String> randomCodes = new HashMap<String, String>();

	private final Map<String, String> smsCodes = new HashMap<String, String>();

	/** phones whose reset code was checked */
	private final Map<String, Boolean> resetChecked = new HashMap<String, Boolean>();

	private final Random random = new Random();

	Accounts(ApiServer server) {
		if (server.data.has("users")) {
			for (JsonElement element : server.data.getAsJsonArray("users")) {
				User user = ApiServer.GSON.fromJson(element, User.class);
				user.password = md5(user.password);
				user.relevanceId = users.size() + 1;
				users.put(user.userName, user);
			}
		}
	}

	User userByToken(String token) {
		for (User user : users.values()) {
			if (token.equals(user.tokenKey)) {
				return user;
			}
		}
		return null;
	}

	@Override
	public Object handle(String path, ApiServer.Params p) throws IOException {
		switch (path) {
		case "app-query-randomCode.json":
			String randomCode = String.valueOf(100000 + random.nextInt(900000));
			randomCodes.put(p.get("mobileNum"), randomCode);
			return ApiServer.ok(randomCode);
		case "app-validate-service.json":
			return sendSmsCode(p.get("mobileNum"), p.get("opType"), p.get("randomCode"));
		case "app-register-service.json":
			return register(p, null);
		case "other-register.json":
			return register(p, p.get("logonType") + ":" + p.get("openId"));
		case "app-login-service.json":
			return login(p.get("userName"), p.get("password"));
		case "other-login.json":
			User bound = users.get(bindings.get(p.get("logonType") + ":" + p.get("openId")));
			if (bound == null) {
				return ApiServer.fail(6, "该账号尚未绑定");
			}
			return ApiServer.ok(loginContent(bound));
		case "other-binding.json":
			User user = users.get(p.get("userName"));
			if (user == null || !user.password.equals(p.get("password"))) {
				return ApiServer.fail(5, "用户名或密码错误");
			}
			bindings.put(p.get("logonType") + ":" + p.get("openId"), user.userName);
			return ApiServer.ok(loginContent(user));
		case "app-reset-check.json":
			if (!checkSmsCode(p.get("userName"), p.get("validateNo"))) {
				return ApiServer.fail(2, "验证码错误");
			}
			resetChecked.put(p.get("userName"), true);
			return ApiServer.ok(null);
		case "app-reset-password.json":
			User resetUser = users.get(p.get("userName"));
			if (resetUser == null || resetChecked.remove(p.get("userName")) == null) {
				return ApiServer.fail(1, "请先验证手机号");
			} else if (!validPassword(p.get("password"))) {
				return ApiServer.fail(4, "密码格式不正确");
			}
			resetUser.password = md5(p.get("password"));
			return ApiServer.ok(null);
		case "query-user-info.json":
			User info = users.get(p.get("userName"));
			if (info == null) {
				return ApiServer.fail(7, "用户不存在");
			}
			return ApiServer.ok(profile(info));
		default:
			return null;
		}
	}

	private Object sendSmsCode(String mobile, String opType, String randomCode) {
		if (randomCode == null || !randomCode.equals(randomCodes.remove(mobile))) {
			return ApiServer.fail(1, "请求无效，请重新获取验证码");
		} else if ("1".equals(opType) && users.containsKey(mobile)) {
			return ApiServer.fail(1, "该手机号已注册");
		} else if ("2".equals(opType) && !users.containsKey(mobile)) {
			return ApiServer.fail(1, "该手机号未注册");
		}
		String code = String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return ApiServer.ok(null);
	}

	boolean checkSmsCode(String mobile, String code) {
		return code != null && code.equals(smsCodes.get(mobile));
	}

	private Object register(ApiServer.Params p, String binding) {
		String userName = p.get("userName");
		if (!checkSmsCode(userName, p.get("validateNo"))) {
			return ApiServer.fail(2, "验证码错误");
		} else if (users.containsKey(userName)) {
			return ApiServer.fail(3, "该手机号已注册");
		} else if (!validPassword(p.get("password"))) {
			return ApiServer.fail(4, "密码格式不正确");
		}
		smsCodes.remove(userName);
		User user = new User();
		user.userName = userName;
		user.password = md5(p.get("password"));
		user.userType = p.getInt("userType", 1);
		user.relevanceId = users.size() + 1;
		users.put(userName, user);
		if (binding != null) {
			bindings.put(binding, userName);
		}
		return ApiServer.ok(loginContent(user));
	}

	private Object login(String userName, String password) {
		User user = users.get(userName);
		if (user == null) {
			return ApiServer.fail(7, "用户不存在");
		} else if (!user.password.equals(password)) {
			return ApiServer.fail(5, "密码错误");
		}
		user.tokenKey = UUID.randomUUID().toString().replace("-", "");
		return ApiServer.ok(loginContent(user));
	}

	private Map<String, Object> loginContent(User user) {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("tokenKey", user.tokenKey);
		content.put("hxUserId", user.userName);
		content.put("userName", user.userName);
		content.put("password", user.password);
		content.put("userType", user.userType);
		content.put("picture", user.picture);
		content.put("adept", user.adept);
		content.put("fansNum", user.fansNum);
		content.put("storeNum", user.storeNum);
		content.put("attentionNum", user.attentionNum);
		content.put("relevanceId", user.relevanceId);
		return content;
	}

	/**
	 * The fields that UserInfoResponse reads.
	 */
	private static Map<String, Object> profile(User user) {
		Map<String, Object> profile = new HashMap<String, Object>();
		profile.put("userName", user.userName);
		profile.put("userRole", user.userRole);
		profile.put("realName", user.realName);
		profile.put("picture", user.picture);
		profile.put("adept", user.adept);
		profile.put("address", user.address);
		profile.put("fansNum", user.fansNum);
		profile.put("storeNum", user.storeNum);
		profile.put("attentionNum", user.attentionNum);
		profile.put("lyunMoney", user.lyunMoney);
		profile.put("checkStatus", user.checkStatus);
		profile.put("lawyerGrade", user.lawyerGrade);
		return profile;
	}

	private static boolean validPassword(String password) {
		return password != null && password.matches("[\\x21-\\x7e]{6,16}");
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
