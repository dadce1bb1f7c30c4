/*
 * Adds nothing to the Umeng WXCallbackActivity; all callback handling is inherited.
 */
package com.valleto.lawyer.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
