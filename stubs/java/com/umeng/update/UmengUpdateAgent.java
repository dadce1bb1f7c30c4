/* Stand-in for the Umeng update SDK's UmengUpdateAgent: the update check always answers "no update". */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}

}
