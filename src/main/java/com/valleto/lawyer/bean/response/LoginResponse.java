/*
 * Carries the values returned for a signed-in user: a token key, account and profile fields,
 * counters and several int codes. Each accessor reads or writes one private field with no
 * checking, so unset ints stay 0 and unset strings stay null.
 */
package com.valleto.lawyer.bean.response;

/**
 * 登录
 */
public class LoginResponse {
    private String tokenKey;
    private String hxUserId;
    private String userName;
    private int fansNum;
    private int storeNum;
    private int attentionNum;
    private String picture;
    private String password;
    private String adept; //擅长领域

    //用户类型 0 注册用户,1 律所,2 律师,3 翻译
    private int userType;

    ////0， 没有参与； 1，已参与
    private int istranslateExper;


    /**
     * An int, so an absent id and an id of 0 read the same through getRelevanceId.
     */
    private int relevanceId;//关联的债权人id

    public String getAdept() {
        return adept;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getHxUserId() {
        return hxUserId;
    }

    public void setHxUserId(String hxUserId) {
        this.hxUserId = hxUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(int storeNum) {
        this.storeNum = storeNum;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the int code as stored; its default of 0 is also the code the field comment gives
     * for not having taken part, so an unset value reads as that case.
     */
    public int getIstranslateExper() {
        return istranslateExper;
    }

    public void setIstranslateExper(int istranslateExper) {
        this.istranslateExper = istranslateExper;
    }

    /**
     * Returns the raw code; nothing maps or limits it to the four values listed on the field, so
     * any other int passes through unchanged.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getRelevanceId() {
        return relevanceId;
    }

    public void setRelevanceId(int relevanceId) {
        this.relevanceId = relevanceId;
    }
}
