/*
 * Stand-in for the EaseMob chat SDK's NormalFileMessageBody: a file. The file is not uploaded;
 * the message keeps its name and local path.
 */
package com.easemob.chat;

import java.io.File;

public class NormalFileMessageBody extends MessageBody {

	private final String fileName;

	private final String localUrl;

	public NormalFileMessageBody(File file) {
		fileName = file.getName();
		localUrl = file.getAbsolutePath();
	}

	public String getFileName() {
		return fileName;
	}

	public String getLocalUrl() {
		return localUrl;
	}

}
