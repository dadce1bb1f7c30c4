/*
 * Shows a user's avatar in an ImageView by looking the user up in the local lawyer table and
 * loading their picture, or showing the bundled default.
 */
package com.valleto.easemob.utils;

import android.content.Context;
import android.widget.ImageView;

import com.valleto.R;
import com.valleto.easemob.db.LYunLawyerDao;
import com.valleto.easemob.domain.LYunLawyer;
import com.valleto.util.LYunImageLoader;

/**
 * 用户头像
 */
public class UserUtils {

	/**
	 * 按用户名设置头像：用户表里有头像时加载，否则为默认头像
	 */
	public static void setUserAvatar(Context context, String username, ImageView imageView) {
		// A new DAO is made per call, and the lookup may return null for a user name that is not
		// stored.
		LYunLawyer user = new LYunLawyerDao(context).getUser(username);
		// An unknown user, or a null or empty picture name, falls back to the default drawable, so
		// both branches write to the view.
		if (user != null && user.getPicture() != null && user.getPicture().length() > 0) {
			LYunImageLoader.displayAvatar("https://api.service.example:8444/api/user-img.htm?name=" + user.getPicture(), imageView);
		} else {
			imageView.setImageResource(R.drawable.ic_default_avatar);
		}
	}

}
