/*
 * Holds the values returned after registration: a token key, identifiers, a picture path and three
 * counters, each with a plain getter and setter. Its fields match a subset of LoginResponse's in
 * name and type, but neither class extends the other, so one cannot be passed where the other is
 * expected.
 */
package com.valleto.lawyer.bean.response;

/**
 * 注册
 * <p/>
 * tokenKey	VARCHAR（40）	tokenKey
 * “hxUserId”	“string”	Reserve 1	预留字段
 * “userName”	"VARCHAR2(255)"	用户名
 * “fansNum”	"int"	粉丝数
 * “storeNum”	"int"	收藏
 * “attentionNum”	"int"	可能认识
 * “picture”	"varchar2(255)"	头像地址
 */
public class RegisterResponse {

    private String tokenKey;
    private String hxUserId;
    private String userName;
    /**
     * The three counters are ints, so absent values read as 0 rather than as missing.
     */
    private int fansNum;
    private int storeNum;
    private int attentionNum;
    private String picture;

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
}
