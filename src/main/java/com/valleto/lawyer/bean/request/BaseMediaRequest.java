package com.valleto.lawyer.bean.request;

/**
 * 上传媒体文件的请求
 */
public class BaseMediaRequest extends BaseAuthedRequest {

}
