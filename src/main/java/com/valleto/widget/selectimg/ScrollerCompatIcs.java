/*
 * Returns a Scroller's current velocity through getCurrVelocity, a call annotated as needing Ice
 * Cream Sandwich or later.
 */
package com.valleto.widget.selectimg;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.Scroller;

class ScrollerCompatIcs {
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static float getCurrVelocity(Scroller scroller) {
		return scroller.getCurrVelocity();
	}
}
