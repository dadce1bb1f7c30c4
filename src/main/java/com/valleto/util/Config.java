/*
 * Both display flags copy the inverse of isAppReleased once, at class load, so later changes to it
 * do not reach them.
 */
package com.valleto.util;

/**
 * 
 * Description:Debug Log和Toast的开关
 */
public class Config {

	public static boolean isAppReleased = false;

	public static boolean isDevLogDisplayOn = !isAppReleased;

	public static boolean isDevToastDisplayOn = !isAppReleased;
}
