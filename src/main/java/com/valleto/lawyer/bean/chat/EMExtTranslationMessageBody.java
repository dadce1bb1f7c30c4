/*
 * Builds the payload for a translation-session chat message. A caller sets an int event code, and
 * convertMsg2Str fills in a user-side text, a translator-side text and a visibility flag for each
 * side. toString runs that conversion first and then serializes the whole object to JSON with
 * Gson, so the texts and flags always match the type at the moment of serialization. The nested
 * Type class lists the codes 0 to 15 that the switch handles; any other code leaves both texts
 * empty and both flags false.
 */
package com.valleto.lawyer.bean.chat;

import com.google.gson.Gson;

public class EMExtTranslationMessageBody {
	/**
	 * Text for the requesting user; convertMsg2Str overwrites it, so a value set by hand does not
	 * survive toString.
	 */
	private String userStr;
	private String translatorStr;
	/**
	 * The event code from Type; it alone decides which texts and flags convertMsg2Str writes.
	 */
	private int type;
	/**
	 * Both visibility flags start true, but convertMsg2Str overwrites them for every code, unknown
	 * ones included.
	 */
	private boolean userVisable = true;
	private boolean translatorVisable = true;
	
	
	
	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	public boolean isUserVisable() {
		return userVisable;
	}


	public void setUserVisable(boolean userVisable) {
		this.userVisable = userVisable;
	}


	public boolean isTranslatorVisable() {
		return translatorVisable;
	}


	public void setTranslatorVisable(boolean translatorVisable) {
		this.translatorVisable = translatorVisable;
	}


	public String getUserStr() {
		return userStr;
	}


	public void setUserStr(String userStr) {
		this.userStr = userStr;
	}


	public String getTranslatorStr() {
		return translatorStr;
	}


	public void setTranslatorStr(String translatorStr) {
		this.translatorStr = translatorStr;
	}

	/**
	 * Event codes matched by convertMsg2Str; being compile-time constants, they can serve as case
	 * labels even inside this non-static inner class.
	 */
	public class Type{
		//用户请求翻译
		public static final int USER_REQUEST_TRANSLATION = 0;
		//翻译人员未应答
		public static final int TRANSLATOR_NOT_RESPONSE_AFTER_3_MINUTE = 1;
		//翻译人员应答
		public static final int TRANSLATOR_RESPONSE_IN_3_MINUTE = 2;
		//用户取消订单
		public static final int USRE_CACEL_ORDER = 3;
		//翻译人员取消请求
		public static final int TRANSLATOR_CANCEL_ORDER_SELF = 4;
		//翻译正式开始
		public static final int TRANSLATION_START = 5;
		//余额超过4分钟
		public static final int TRANSLATION_GOES_4_MINUTE_BALANCE_ENOUGH = 6;
		//余额不足4分钟提示
		public static final int TRANSLATION_GOES_4_MINUTE_BALANCE_NOT_ENOUGH = 7;
		//剩余五分钟时提示
		public static final int TRANSLATION_5_MINUTE = 8;
		//免费试用60或90秒
		public static final int TRANSLATION_TRIAL_60_OR_90_SECOND = 9;
		//免费试用时间结束
		public static final int TRANSLATION_TRIAL_FINISH = 10;
		//用户频繁发起翻译请求
		public static final int TRANSLATION_REQUEST_FREQUENTLY = 11;
		//翻译人员收到支付请求
		public static final int TRANSLATOR_REQUEST_PAY = 12;
		//翻译已完成订单
		public static final int TRANSLATION_ORDER_FINISH = 13;
		//翻译开始前用户取消
		public static final int USRE_CACEL_ORDER_EARLY = 14;
		//翻译开始前翻译人员取消
		public static final int TRANSLATOR_CANCEL_ORDER_USER = 15;
		
	}
	
	/**
	 * Rewrites all four display fields from type alone, so repeated calls give the same result;
	 * for example, type 3 gives a hidden empty user text and a visible translator text.
	 */
	public void convertMsg2Str(){
		switch (type) {
		case Type.USER_REQUEST_TRANSLATION:
			this.setUserStr("正在连接翻译人员,请稍后");
			this.setUserVisable(true);
			this.setTranslatorStr("用户请求翻译服务,回复开始免费试用");
			this.setTranslatorVisable(true);
			break;
		case Type.TRANSLATOR_NOT_RESPONSE_AFTER_3_MINUTE:
			this.setUserStr("翻译人员暂无应答,您可以重新选择");
			this.setUserVisable(true);
			this.setTranslatorStr("响应超时,服务已结束");
			this.setTranslatorVisable(true);
			break;
		case Type.TRANSLATOR_RESPONSE_IN_3_MINUTE:
			this.setUserStr("连接成功,进入免费试用时间");
			this.setUserVisable(true);
			this.setTranslatorStr("试用开始,请做好准备");
			this.setTranslatorVisable(true);
			break;
		case Type.USRE_CACEL_ORDER:
			this.setUserStr("");
			this.setUserVisable(false);
			this.setTranslatorStr("用户取消了订单,服务已结束");
			this.setTranslatorVisable(true);
			break;
		case Type.TRANSLATOR_CANCEL_ORDER_SELF:
			this.setUserStr("翻译人员取消了订单，您可以重新选择");
			this.setUserVisable(true);
			this.setTranslatorStr("");
			this.setTranslatorVisable(false);
			break;
		case Type.TRANSLATION_START:
			this.setUserStr("已开始收费服务,正在计时");
			this.setUserVisable(true);
			this.setTranslatorStr("已开始收费服务,正在计时");
			this.setTranslatorVisable(true);
			break;
		case Type.TRANSLATION_GOES_4_MINUTE_BALANCE_ENOUGH:
			this.setUserStr("服务时间即将结束,继续使用将再次收费");
			this.setUserVisable(true);
			this.setTranslatorStr("");
			this.setTranslatorVisable(false);
			break;
		case Type.TRANSLATION_GOES_4_MINUTE_BALANCE_NOT_ENOUGH:
			this.setUserStr("服务时间即将结束,马上充值可继续使用");
			this.setUserVisable(true);
			this.setTranslatorStr("");
			this.setTranslatorVisable(false);
			break;
		case Type.TRANSLATION_5_MINUTE:
			this.setUserStr("服务已结束,点击继续使用");
			this.setUserVisable(true);
			this.setTranslatorStr("");
			this.setTranslatorVisable(false);
			break;
		// Codes 9, 10, 12, 13 and 14 hide both sides, exactly like the default branch.
		case Type.TRANSLATION_TRIAL_60_OR_90_SECOND:
			this.setUserStr("");
			this.setUserVisable(false);
			this.setTranslatorStr("");
			this.setTranslatorVisable(false);
			break;
		case Type.TRANSLATION_TRIAL_FINISH:
			this.setUserStr("");
			this.setUserVisable(false);
			this.setTranslatorStr("");
			this.setTranslatorVisable(false);
			break;
		case Type.TRANSLATION_REQUEST_FREQUENTLY:
			this.setUserStr("您已试用过免费服务,需等待翻译确认");
			this.setUserVisable(true);
			this.setTranslatorStr("");
			this.setTranslatorVisable(false);
			break;
		case Type.TRANSLATOR_REQUEST_PAY:
			this.setUserStr("");
			this.setUserVisable(false);
			this.setTranslatorStr("");
			this.setTranslatorVisable(false);
			break;
		case Type.TRANSLATION_ORDER_FINISH:
			this.setUserStr("");
			this.setUserVisable(false);
			this.setTranslatorStr("");
			this.setTranslatorVisable(false);
			break;
		// Code 15 shows the same user text as code 4 and hides the translator side.
		case Type.TRANSLATOR_CANCEL_ORDER_USER:
			this.setUserStr("翻译人员取消了订单，您可以重新选择");
			this.setUserVisable(true);
			this.setTranslatorStr("");
			this.setTranslatorVisable(false);
			break;
		case Type.USRE_CACEL_ORDER_EARLY:
			this.setUserStr("");
			this.setUserVisable(false);
			this.setTranslatorStr("");
			this.setTranslatorVisable(false);
			break;
		// Any code outside 0 to 15, negative values included, empties and hides both texts.
		default:
			this.setUserStr("");
			this.setUserVisable(false);
			this.setTranslatorStr("");
			this.setTranslatorVisable(false);
			break;
		}
	}


	/**
	 * Changes this object before serializing it, so any toString call, including implicit ones
	 * from string concatenation or logging, overwrites texts that were set by hand.
	 */
	@Override
	public String toString() {
		this.convertMsg2Str();
		return new Gson().toJson(this);
	}
	
}
