/*
 * Callback contract through which an implementer receives an android.os.Message in obtainMsg.
 */
package com.valleto.system;

import android.os.Message;

/**
 * 
 * Description:Handler消息回调
 */
public interface HandlerCallBackListener {

	void obtainMsg(Message msg);
}
