/*
 * Holds the user name and the image File for an avatar change, both set before sending.
 */
package com.valleto.lawyer.bean.request;

import java.io.File;

/**
 * 修改头像请求参数，以multipart发送：userImage作为文件发送
 */
public class ModifyAvatarRequest extends BaseAuthedRequest {

	private String userName;
	private File userImage;// 裁剪后的头像图片

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserImage(File userImage) {
		this.userImage = userImage;
	}

}
