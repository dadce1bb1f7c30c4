/*
 * Read-only upload result that exposes the returned path through one getter.
 */
package com.valleto.response;

/**
 * 
 * Description:上传文件的返回，path为服务器上的文件名
 */
public class UploadImgResponse {

	private String path;

	public String getPath() {
		return path;
	}
}
