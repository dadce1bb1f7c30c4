/*
 * Shows messages as short toasts; showTips and showNewTips both hand msg to show, which builds and
 * shows a short toast.
 */
package com.valleto.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类
 * type: 0 成功, 1 提示, 2 警告/错误, 3 通知
 */
public class ToastUtil {

	private ToastUtil() {
	}

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showTips(Context context, int type, String msg) {
		show(context, msg);
	}

	public static void showNewTips(Context context, int type, String msg) {
		show(context, msg);
	}
}
