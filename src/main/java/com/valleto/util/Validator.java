/*
 * Checks phone numbers, passwords, digit-only passwords and ID card numbers against fixed
 * patterns; each check fails for null instead of throwing.
 */
package com.valleto.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class Validator {

	/** 手机号：1 开头的 11 位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	/** 密码：6-16 位字母、数字或符号，不含空格 */
	private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");
	/** 纯数字密码 */
	private static final Pattern ONLY_NUM = Pattern.compile("^\\d+$");
	/** 身份证号：15 位数字，或 17 位数字加一位数字或 X */
	private static final Pattern CARD_NO = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

	private Validator() {
	}

	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * 格式不正确返回 -1，正确返回 0
	 */
	public static int isPassword(String password) {
		// Returns an int rather than a boolean: "abc12" has only 5 characters and gives -1, while
		// "abc123" gives 0.
		return password != null && PASSWORD.matcher(password).matches() ? 0 : -1;
	}

	public static boolean isPasswordOnlyNum(String password) {
		// The pattern needs at least one digit, so an empty string is not a digit-only password.
		return password != null && ONLY_NUM.matcher(password).matches();
	}

	public static boolean isCardNO(String cardNo) {
		// Both 15 digits and 17 digits followed by a digit or an upper or lower case X pass; 16 or
		// 18 digits with a letter elsewhere do not.
		return cardNo != null && CARD_NO.matcher(cardNo).matches();
	}
}
