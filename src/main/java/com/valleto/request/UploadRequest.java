package com.valleto.request;

/**
 * 
 * Description:用户上传信息到服务器的请求数据
 */
public class UploadRequest {

	// 产品id
	public int appId;

	// 垂直表ID
	public int typeId;

	// 标题
	public String title;

	// 姓名
	public String realName;

	// 用户名
	public String userName;

	// 内容
	public String content;

	// 板块名称
	public String blockName;

	// 用户token
	public String tokenKey;

	// 图片
	public String picture;

	// 备注
	public String remarks;
}
