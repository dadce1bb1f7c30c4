package com.valleto.lawyer.bean.response;

/**
 * 上传图片的返回（MediaManager.uploadImg只用它作解析类型）
 */
public class UploadImg {
}
