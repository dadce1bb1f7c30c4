/*
 * Holds the upload parameters for a video blog post or a video message: the video file, title,
 * remarks, category id, user name, message title and content, real name and receiver. Values are
 * set through setters only.
 */
package com.valleto.request;

import java.io.File;

/**
 * 
 * Description:上传视频博客或视频留言的请求参数，file以文件发送
 */
public class AddVideoBlogRequest {

	// 视频文件
	private File file;

	// 标题
	private String title;

	// 备注
	private String remarks;

	// 分类id，不选分类时不发送
	private Integer typeId;

	// 用户名
	private String userName;

	// 留言标题
	private String messageTitle;

	// 留言内容
	private String messageContent;

	// 姓名
	private String realName;

	// 接收人
	private String receiver;

	public void setFile(File file) {
		this.file = file;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Takes an int but stores an Integer, so typeId is null until this runs and cannot be set back
	 * to null afterwards.
	 */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
}
