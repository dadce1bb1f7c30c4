/*
 * Toast subclass whose static show displays a long toast only when the switch, copied from
 * Config.isDevToastDisplayOn at class load, is on.
 */
package com.valleto.widget;

import android.content.Context;
import android.widget.Toast;

import com.valleto.util.Config;

/**
 * 
 * Description:在显示Toast之前增加开关isDevToastDisplayOn用来关闭
 */
public class T extends Toast {

	private static boolean display = Config.isDevToastDisplayOn;

	public T(Context context) {
		super(context);
	}

	public static void show(Context context, String msg) {
		if (display)
			makeText(context, msg, LENGTH_LONG).show();

	}

}
