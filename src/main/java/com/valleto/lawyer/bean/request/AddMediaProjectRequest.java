/*
 * Media request with a share user name, an int type and a file.
 */
package com.valleto.lawyer.bean.request;

import java.io.File;

public class AddMediaProjectRequest extends BaseMediaRequest {
	private String shareUserName;

	private int type;

	/**
	 * Marked transient, so serializers that honor transient, such as Gson by default, leave the
	 * file out of the request body.
	 */
	private transient File file;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getShareUserName() {
		return shareUserName;
	}

	public void setShareUserName(String shareUserName) {
		this.shareUserName = shareUserName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
