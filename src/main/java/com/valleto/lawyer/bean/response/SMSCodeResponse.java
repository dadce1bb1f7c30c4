package com.valleto.lawyer.bean.response;

/**
 * 发送短信
 * <p/>
 * validateNo 验证码,展示哈
 */
public class SMSCodeResponse {

    /**
     * Only a getter and setter exist; nothing in this class checks or compares the code.
     */
    private String validateNo;//返回字符串 不用管

    public String getValidateNo() {
        return validateNo;
    }

    public void setValidateNo(String validateNo) {
        this.validateNo = validateNo;
    }
}
