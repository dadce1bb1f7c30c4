package com.valleto.request;

import java.io.File;

/**
 * 
 * Description:用来上传图片的请求参数
 */
public class UploadImgRequest {

	// 用户token
	public String token;

	// 产品id
	public int appId = 1001;

	// file
	public File file;
}
