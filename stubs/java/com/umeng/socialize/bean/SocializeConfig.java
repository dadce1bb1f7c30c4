/* Stand-in for the Umeng social SDK's SocializeConfig. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	/**
	 * The stand-in opens no SSO screen, so no request code belongs to one.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

}
