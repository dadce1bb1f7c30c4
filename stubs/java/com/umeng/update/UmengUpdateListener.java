/* Stand-in for the Umeng update SDK's UmengUpdateListener: receives the update check's answer. */
package com.umeng.update;

public interface UmengUpdateListener {

	/**
	 * updateStatus: 0 update found, 1 no update, 2 no Wi-Fi, 3 timeout.
	 */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);

}
