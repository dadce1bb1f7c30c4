package com.valleto.lawyer.bean.response;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 律金币记录
 * <p/>
 * 来源 moneyInterfaceId int 1,充值;220~223,签到奖励;224,第一次发表博文;225,普通用户认证;226,律师用户
 * 数量 number int
 * 时间 moneyDate {time}
 */
public class LawCoinsHistoryResponse {

	private int moneyInterfaceId;
	private int number;
	private MoneyDate moneyDate;

	public int getMoneyInterfaceId() {
		return moneyInterfaceId;
	}

	public int getNumber() {
		return number;
	}

	public MoneyDate getMoneyDate() {
		return moneyDate;
	}

	public static class MoneyDate {

		private long time;// 毫秒

		public String getTimeString() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
		}
	}
}
