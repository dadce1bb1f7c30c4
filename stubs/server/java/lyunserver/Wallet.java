/*
 * Part of the API server stand-in: the wallet. Each user's balance (Accounts.User.balance, in
 * yuan; the data file's users may give "balance" and "payPwd"), pay password (6 digits, sent
 * plain by the app), bank cards and records. Charging creates an order; the order is credited only
 * after the payment platform's notice (app-allinpay-NotifyUrl.htm, posted by the Allinpay
 * stand-in when a test has set it to paid) marked it paid, and the app then confirms it. Withdraw
 * and both transfers check the pay password and the balance and change balances and records.
 * Bank names come from the data file's "bankCardBins" list (card number prefix → bankName,
 * cardType, bankCardImg).
 */
package lyunserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Wallet implements ApiServer.Area {

	/** 0 充值, 1 转出, 2 提现, 3 转账（转入）, 4 在线翻译扣费 */
	static final int CHARGE = 0, TRANSFER_OUT = 1, WITHDRAW = 2, TRANSFER_IN = 3;

	/** A record as WalletRecorderResponse reads it. */
	static class Record {
		int id;
		String sourceUserName;
		String sourceRealName;
		String sourceUserImg;
		String targetUserName;
		String targetRealrName;
		String targetUserImg;
		String tradeDate;
		/** signed, two decimals: "+100.00", "-20.50" */
		String tradeNum;
		String tradeRemark;
		/** 1 成功 */
		int tradeState = 1;
		int tradeType;
		transient long time;
		transient BigDecimal amount;
	}

	/** A card as WalletCardResponse reads it. */
	static class Card {
		int id;
		String userName;
		String cardId;
		String bankName;
		String bankCardOwnership;
		String cardType;
		String bankCardImg;
		int isDefault;
		int isDetele;
	}

	/** A charge order: created by the app, marked paid by the platform's notice, then credited. */
	static class Order {
		int id;
		String userName;
		String cardId;
		BigDecimal amount;
		boolean paid;
		boolean credited;
	}

	private static final int PAGE_SIZE = 10;

	private static final int MAX_CARDS = 20;

	private static final BigDecimal MAX_CHARGE = new BigDecimal(100000);

	private static final String PLATFORM_NAME = "平台";

	private final ApiServer server;

	/** userName → records, newest first */
	private final Map<String, List<Record>> records = new HashMap<String, List<Record>>();

	/** userName → cards, oldest first */
	private final Map<String, List<Card>> cards = new HashMap<String, List<Card>>();

	private final Map<Integer, Order> orders = new HashMap<Integer, Order>();

	/** users whose SMS code for setting the pay password was checked */
	private final Set<String> payPswChecked = new HashSet<String>();

	/** what users transferred to the platform, in yuan */
	BigDecimal platformRevenue = BigDecimal.ZERO;

	private int nextRecordId = 1;

	private int nextCardId = 1;

	private int nextOrderId = 1001;

	Wallet(ApiServer server) {
		this.server = server;
	}

	@Override
	public Object handle(String path, ApiServer.Params p) throws IOException {
		switch (path) {
		case "query-user-wallet.json":
			return wallet(p);
		case "query-user-Defaultbankcard.json":
			return defaultCard(p);
		case "query-user-bankcardList.json":
			return cardList(p);
		case "add-bankCard.json":
			return addCard(p);
		case "change-bankDetOrDel.json":
			return deleteCard(p);
		case "add-payMoney.json":
			return charge(p);
		case "app-allinpay-NotifyUrl.htm":
			return payNotice(p);
		case "app-withdrawMoney.json":
			return withdraw(p);
		case "app-transferMoney.json":
			return transfer(p);
		case "app-transferMoney-lyunrevenue_center.json":
			return transferToPlatform(p);
		case "app-paypad-check.json":
			return checkPayPswSmsCode(p);
		case "app-reset-paypwd.json":
			return resetPayPsw(p);
		default:
			return null;
		}
	}

	private Accounts.User me(ApiServer.Params p) {
		String token = p.get("tokenKey");
		return token == null || token.length() == 0 ? null : server.accounts.userByToken(token);
	}

	private static Map<String, Object> notSignedIn() {
		return ApiServer.fail(20, "登录已过期，请重新登录");
	}

	private Object wallet(ApiServer.Params p) {
		Accounts.User user = me(p);
		if (user == null) {
			return notSignedIn();
		}
		List<Record> list = recordsOf(user.userName);
		Calendar now = Calendar.getInstance();
		BigDecimal income = BigDecimal.ZERO;
		BigDecimal expend = BigDecimal.ZERO;
		for (Record record : list) {
			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(record.time);
			if (date.get(Calendar.YEAR) != now.get(Calendar.YEAR) || date.get(Calendar.MONTH) != now.get(Calendar.MONTH)) {
				continue;
			}
			if (record.tradeType == CHARGE || record.tradeType == TRANSFER_IN) {
				income = income.add(record.amount);
			} else {
				expend = expend.add(record.amount);
			}
		}
		Map<String, Object> content = ApiServer.page(list, p.getInt("currentPage", 0), PAGE_SIZE);
		content.put("accountBalance", user.balance.doubleValue());
		content.put("thisMonthInCome", income.doubleValue());
		content.put("thisMonthExPend", expend.doubleValue());
		content.put("totalCount", list.size());
		content.put("isPayPwdFlag", user.payPwd == null ? 1 : 0);
		content.put("isErrorPayPwd", 0);
		return ApiServer.ok(content);
	}

	private Object defaultCard(ApiServer.Params p) {
		Accounts.User user = me(p);
		if (user == null) {
			return notSignedIn();
		}
		for (Card card : cardsOf(user.userName)) {
			if (card.isDefault == 1) {
				Map<String, Object> content = new HashMap<String, Object>();
				content.put("id", card.id);
				content.put("cardId", card.cardId);
				content.put("cardType", card.cardType);
				content.put("bankCardImg", card.bankCardImg);
				content.put("bankname", card.bankName);
				return ApiServer.ok(content);
			}
		}
		return ApiServer.fail(1, "尚未绑定银行卡");
	}

	private Object cardList(ApiServer.Params p) {
		Accounts.User user = me(p);
		if (user == null) {
			return notSignedIn();
		}
		Map<String, Object> page = new HashMap<String, Object>();
		page.put("data", new ArrayList<Card>(cardsOf(user.userName)));
		page.put("totalPages", 1);
		return ApiServer.ok(page);
	}

	private Object addCard(ApiServer.Params p) {
		Accounts.User user = me(p);
		String cardId = p.get("cardId");
		if (user == null) {
			return notSignedIn();
		} else if (cardId == null || !cardId.matches("\\d{16,19}")) {
			return ApiServer.fail(1, "银行卡号位数不正确");
		}
		List<Card> list = cardsOf(user.userName);
		for (Card card : list) {
			if (card.cardId.equals(cardId)) {
				return ApiServer.fail(1, "该银行卡已添加");
			}
		}
		if (list.size() >= MAX_CARDS) {
			return ApiServer.fail(1, "最多添加" + MAX_CARDS + "张银行卡");
		}
		Card card = new Card();
		card.id = nextCardId++;
		card.userName = user.userName;
		card.cardId = cardId;
		card.bankName = "银行卡";
		card.cardType = "储蓄卡";
		// the longest matching prefix names the bank
		int matched = 0;
		if (server.data.has("bankCardBins")) {
			for (JsonElement element : server.data.getAsJsonArray("bankCardBins")) {
				JsonObject bin = element.getAsJsonObject();
				String prefix = bin.get("bin").getAsString();
				if (cardId.startsWith(prefix) && prefix.length() > matched) {
					matched = prefix.length();
					card.bankName = string(bin, "bankName", card.bankName);
					card.bankCardOwnership = card.bankName;
					card.cardType = string(bin, "cardType", card.cardType);
					card.bankCardImg = string(bin, "bankCardImg", null);
				}
			}
		}
		card.isDefault = list.isEmpty() ? 1 : 0;
		list.add(card);
		return ApiServer.ok(null);
	}

	private static String string(JsonObject object, String name, String defaultValue) {
		return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : defaultValue;
	}

	private Object deleteCard(ApiServer.Params p) {
		Accounts.User user = me(p);
		if (user == null) {
			return notSignedIn();
		} else if (!"delete".equals(p.get("operation"))) {
			return ApiServer.fail(1, "不支持的操作");
		}
		List<Card> list = cardsOf(user.userName);
		for (Card card : list) {
			if (String.valueOf(card.id).equals(p.get("id"))) {
				list.remove(card);
				if (card.isDefault == 1 && !list.isEmpty()) {
					list.get(0).isDefault = 1;
				}
				return ApiServer.ok(null);
			}
		}
		return ApiServer.fail(1, "银行卡不存在");
	}

	/**
	 * id "0" creates an order and answers its sourceId; the order's id confirms it, which credits
	 * the balance once the platform's notice has marked the order paid.
	 */
	private Object charge(ApiServer.Params p) {
		Accounts.User user = me(p);
		if (user == null) {
			return notSignedIn();
		}
		String id = p.get("id");
		if (id == null || id.length() == 0 || "0".equals(id)) {
			BigDecimal amount = amount(p.get("tradeNum"));
			if (amount == null || amount.compareTo(MAX_CHARGE) > 0) {
				return ApiServer.fail(1, "充值金额不正确");
			} else if (p.get("cardId") == null || p.get("cardId").length() == 0) {
				return ApiServer.fail(1, "请选择银行卡");
			}
			Order order = new Order();
			order.id = nextOrderId++;
			order.userName = user.userName;
			order.cardId = p.get("cardId");
			order.amount = amount;
			orders.put(order.id, order);
			return ApiServer.ok(sourceId(order));
		}
		Order order = id.matches("\\d+") ? orders.get(Integer.valueOf(id)) : null;
		if (order == null || !order.userName.equals(user.userName)) {
			return ApiServer.fail(1, "充值订单不存在");
		} else if (order.credited) {
			return ApiServer.fail(1, "该订单已入账");
		} else if (!order.paid) {
			return ApiServer.fail(1, "未收到支付结果，订单未支付");
		}
		order.credited = true;
		user.balance = user.balance.add(order.amount);
		Record record = record(CHARGE, order.amount, "银行卡充值（尾号" + tail(order.cardId) + "）");
		record.sourceUserName = user.userName;
		record.sourceRealName = user.realName;
		record.sourceUserImg = user.picture;
		recordsOf(user.userName).add(0, record);
		return ApiServer.ok(sourceId(order));
	}

	private static Map<String, Object> sourceId(Order order) {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("sourceId", order.id);
		return content;
	}

	/**
	 * The payment platform's notice: payResult 1 and the order's amount in fen mark it paid.
	 */
	private Object payNotice(ApiServer.Params p) {
		String orderNo = p.get("orderNo");
		Order order = orderNo != null && orderNo.matches("\\d+") ? orders.get(Integer.valueOf(orderNo)) : null;
		if (order == null) {
			return ApiServer.fail(1, "订单不存在");
		} else if (!"1".equals(p.get("payResult"))
				|| !order.amount.movePointRight(2).toBigInteger().toString().equals(p.get("orderAmount"))) {
			return ApiServer.fail(1, "支付结果不符");
		}
		order.paid = true;
		return ApiServer.ok(null);
	}

	private Object withdraw(ApiServer.Params p) {
		Accounts.User user = me(p);
		if (user == null) {
			return notSignedIn();
		}
		Map<String, Object> refused = checkPayment(user, p.get("payPwd"), amount(p.get("tradeNum")));
		if (refused != null) {
			return refused;
		} else if (p.get("cardId") == null || p.get("cardId").length() == 0) {
			return ApiServer.fail(1, "请选择银行卡");
		}
		BigDecimal amount = amount(p.get("tradeNum"));
		user.balance = user.balance.subtract(amount);
		Record record = record(WITHDRAW, amount, "提现到银行卡（尾号" + tail(p.get("cardId")) + "）");
		record.sourceUserName = user.userName;
		record.sourceRealName = user.realName;
		record.sourceUserImg = user.picture;
		recordsOf(user.userName).add(0, record);
		return ApiServer.ok(null);
	}

	private Object transfer(ApiServer.Params p) {
		Accounts.User user = me(p);
		if (user == null) {
			return notSignedIn();
		} else if (p.get("sourceUserName") != null && !p.get("sourceUserName").equals(user.userName)) {
			return ApiServer.fail(1, "转出账户与登录账户不符");
		}
		Accounts.User target = p.get("targetUserName") == null ? null : server.accounts.users.get(p.get("targetUserName"));
		if (target == null) {
			return ApiServer.fail(7, "收款用户不存在");
		} else if (target == user) {
			return ApiServer.fail(1, "不能转账给自己");
		}
		BigDecimal amount = amount(p.get("transferMoney"));
		Map<String, Object> refused = checkPayment(user, p.get("payPwd"), amount);
		if (refused != null) {
			return refused;
		}
		user.balance = user.balance.subtract(amount);
		target.balance = target.balance.add(amount);
		String remark = p.get("tradeRemark") == null ? "" : p.get("tradeRemark");
		Record out = record(TRANSFER_OUT, amount, remark);
		Record in = record(TRANSFER_IN, amount, remark);
		for (Record record : new Record[] { out, in }) {
			record.sourceUserName = user.userName;
			record.sourceRealName = user.realName;
			record.sourceUserImg = user.picture;
			record.targetUserName = target.userName;
			record.targetRealrName = target.realName;
			record.targetUserImg = target.picture;
		}
		recordsOf(user.userName).add(0, out);
		recordsOf(target.userName).add(0, in);
		return ApiServer.ok(null);
	}

	private Object transferToPlatform(ApiServer.Params p) {
		Accounts.User user = me(p);
		if (user == null) {
			return notSignedIn();
		} else if (p.get("sourceUserName") != null && !p.get("sourceUserName").equals(user.userName)) {
			return ApiServer.fail(1, "转出账户与登录账户不符");
		}
		BigDecimal amount = amount(p.get("transferMoney"));
		Map<String, Object> refused = checkPayment(user, p.get("payPwd"), amount);
		if (refused != null) {
			return refused;
		}
		user.balance = user.balance.subtract(amount);
		platformRevenue = platformRevenue.add(amount);
		Record record = record(TRANSFER_OUT, amount, p.get("tradeRemark") == null ? "" : p.get("tradeRemark"));
		record.sourceUserName = user.userName;
		record.sourceRealName = user.realName;
		record.sourceUserImg = user.picture;
		record.targetRealrName = PLATFORM_NAME;
		recordsOf(user.userName).add(0, record);
		return ApiServer.ok(null);
	}

	/**
	 * The refusal for a payment out of the user's balance, or null when it may go ahead.
	 */
	private static Map<String, Object> checkPayment(Accounts.User user, String payPwd, BigDecimal amount) {
		if (user.payPwd == null) {
			return ApiServer.fail(3, "请先设置支付密码");
		} else if (!user.payPwd.equals(payPwd)) {
			return ApiServer.fail(4, "支付密码错误");
		} else if (amount == null) {
			return ApiServer.fail(1, "金额不正确");
		} else if (amount.compareTo(user.balance) > 0) {
			return ApiServer.fail(5, "余额不足");
		}
		return null;
	}

	private Object checkPayPswSmsCode(ApiServer.Params p) {
		Accounts.User user = me(p);
		if (user == null) {
			return notSignedIn();
		} else if (!server.accounts.checkSmsCode(user.userName, p.get("validateNo"))) {
			return ApiServer.fail(2, "验证码错误");
		}
		payPswChecked.add(user.userName);
		return ApiServer.ok(null);
	}

	private Object resetPayPsw(ApiServer.Params p) {
		Accounts.User user = me(p);
		String payPwd = p.get("payPwd");
		if (user == null) {
			return notSignedIn();
		} else if (!payPswChecked.contains(user.userName)) {
			return ApiServer.fail(1, "请先验证手机号");
		} else if (payPwd == null || !payPwd.matches("\\d{6}")) {
			return ApiServer.fail(4, "支付密码必须为6位数字");
		}
		payPswChecked.remove(user.userName);
		user.payPwd = payPwd;
		Map<String, Object> reply = ApiServer.ok(null);
		reply.put("describe", "支付密码设置成功");
		return reply;
	}

	/**
	 * A positive amount in yuan with at most two decimals, or null.
	 */
	private static BigDecimal amount(String text) {
		try {
			BigDecimal amount = new BigDecimal(text.trim());
			if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
				return null;
			}
			return amount.setScale(2);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private Record record(int type, BigDecimal amount, String remark) {
		Record record = new Record();
		record.id = nextRecordId++;
		record.tradeType = type;
		record.amount = amount;
		record.tradeNum = (type == CHARGE || type == TRANSFER_IN ? "+" : "-") + amount.setScale(2).toPlainString();
		record.tradeRemark = remark;
		record.time = System.currentTimeMillis();
		record.tradeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(record.time);
		return record;
	}

	private static String tail(String cardId) {
		return cardId.length() > 4 ? cardId.substring(cardId.length() - 4) : cardId;
	}

	private List<Record> recordsOf(String userName) {
		if (!records.containsKey(userName)) {
			records.put(userName, new ArrayList<Record>());
		}
		return records.get(userName);
	}

	private List<Card> cardsOf(String userName) {
		if (!cards.containsKey(userName)) {
			cards.put(userName, new ArrayList<Card>());
		}
		return cards.get(userName);
	}

}
