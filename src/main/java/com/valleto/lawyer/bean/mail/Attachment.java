/*
 * Describes one mail attachment by path, file name and size in bytes; the values are fixed at
 * construction.
 */
package com.valleto.lawyer.bean.mail;

import java.io.File;

/**
 * 写邮件时添加的一个附件：文件路径、文件名和大小（字节）。
 */
public class Attachment {

	private String filePath;
	private String fileName;
	private long fileSize;

	public Attachment(String filePath, String fileName, long fileSize) {
		this.filePath = filePath;
		this.fileName = fileName;
		this.fileSize = fileSize;
	}

	/**
	 * 按路径取文件名和大小
	 */
	public static Attachment GetFileInfo(String path) {
		// File.length() returns 0 when the path does not exist, so a missing file gives a 0-byte
		// attachment rather than an error.
		File file = new File(path);
		return new Attachment(path, file.getName(), file.length());
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

}
