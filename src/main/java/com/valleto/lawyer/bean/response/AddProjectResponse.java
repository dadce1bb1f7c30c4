package com.valleto.lawyer.bean.response;

/**
 * 提交讯问
 */
public class AddProjectResponse {
}
