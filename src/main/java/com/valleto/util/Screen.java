/*
 * Reads the display density and the screen width in pixels from the context's resources.
 */
package com.valleto.util;

import android.content.Context;

/**
 * 屏幕参数
 */
public class Screen {

	private Screen() {
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getWidthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
