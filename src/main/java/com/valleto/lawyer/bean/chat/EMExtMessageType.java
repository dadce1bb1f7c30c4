/*
 * Holds one static int field, TRANSLATOR, whose value is 1.
 */
package com.valleto.lawyer.bean.chat;

public class EMExtMessageType {

	public static int TRANSLATOR = 1;
	
}
