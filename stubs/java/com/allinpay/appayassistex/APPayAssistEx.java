/*
 * Stand-in for the Allinpay payment assistant SDK (APPayAssistEx). Payment is not rebuilt:
 * startPay opens the stand-in pay screen (APPayActivity) for request code 1356, which answers at
 * once and always "unpaid". Only test code may set testPaid; the pay screen then answers paid and,
 * as the payment platform would, first notifies the order's receiveUrl.
 */
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;

public class APPayAssistEx {

	/** The request code that the pay screen's result comes back with. */
	public static final int REQUEST_CODE = 1356;

	/** Set by test code only: the next payments answer paid. Nothing else sets it. */
	public static boolean testPaid;

	/**
	 * @param payData the order as AllinPayData.toString() gives it (JSON)
	 * @param mode "00" production, "01" test; the stand-in ignores it
	 */
	public static void startPay(Activity activity, String payData, String mode) {
		Intent intent = new Intent(activity, APPayActivity.class);
		intent.putExtra("payData", payData);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

}
