/*
 * Holds a user profile: name, role, counters, coin balance, picture, address, a check status, a
 * lawyer grade and a real name. Each field is read and written through its own getter and setter
 * with no validation or conversion. The class comment lists userName, userRole, fansNum, storeNum,
 * attentionNum, adept and lyunMoney; picture, address, checkStatus, lawyerGrade and realName are
 * further fields it does not mention.
 */
package com.valleto.lawyer.bean.response;

/**
 * 发现页面 用户信息
 * <p/>
 * 用户名 userName string
 * 用户身份 userRole string 0,普通用户;1,律师;2，律所，3 其它
 * 粉丝数 fansNum vc
 * 收藏数 storeNum vc
 * 关注数 attentionNum vc
 * 擅长 adept vc
 * lyun币 lyunMoney int
 */
public class UserInfoResponse {

    private String userName;
    /**
     * A String, unlike the int lawyerGrade, so a role check compares text such as "1"; null means
     * the role was never set.
     */
    private String userRole;
    private int fansNum;
    private int storeNum;
    private int attentionNum;
    private int lyunMoney;
    private String adept;
    private String picture;
    private String address;
    private int checkStatus;

//    0:律师未认证;1:实习律师;2:执业律师;3:高级律师;	4:资深律师;5:金牌律师

    private int lawyerGrade;
    private String realName;


    /**
     * Returns the stored int as is; an unset grade reads as 0, which the comment above the field
     * lists as the uncertified case.
     */
    public int getLawyerGrade() {
        return lawyerGrade;
    }

    public void setLawyerGrade(int lawyerGrade) {
        this.lawyerGrade = lawyerGrade;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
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

    public String getRealName() {
        return realName;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    public String getAdept() {
        return adept;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public int getLyunMoney() {
        return lyunMoney;
    }

    public void setLyunMoney(int lyunMoney) {
        this.lyunMoney = lyunMoney;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
