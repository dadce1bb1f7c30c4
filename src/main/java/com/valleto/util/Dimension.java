/*
 * Static converters between dp, sp and pixels, all scaled by Screen.getDensity; adding 0.5f before
 * the int cast rounds positive results to nearest, e.g. 3dp at density 1.5 gives 4.5+0.5=5px.
 */
package com.valleto.util;

import android.content.Context;

/**
 * 
 * 单位转换类
 */
public class Dimension {

	/**
	 * The private constructor stops instances of this static-only helper.
	 */
	private Dimension() {
	};

	public static int dp2px(Context context, float dpValue) {
		final float scale = Screen.getDensity(context);
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dp(Context context, float pxValue) {
		final float scale = Screen.getDensity(context);
		return (int) (pxValue / scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
        final float fontScale = Screen.getDensity(context);
        return (int) (spValue * fontScale + 0.5f);
    }
	
	public static int px2sp(Context context,float pxValue){
		 final float fontScale = Screen.getDensity(context);
	        return (int) (pxValue / fontScale + 0.5f);
	}
}
