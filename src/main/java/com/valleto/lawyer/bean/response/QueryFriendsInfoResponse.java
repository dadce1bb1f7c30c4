/*
 * Holds the profile of another user as strings, counters and int status codes, each reached
 * through one getter and one setter that store the value unchanged. No member derives one field
 * from another, so callers read codes such as checkStatus, checkFriend or lawyerGrade raw and must
 * map them to meaning themselves. Unset ints read as 0, which for several of these codes is itself
 * a listed value, and unset strings read as null.
 */
package com.valleto.lawyer.bean.response;

/**
 * 其它用户的详细信息
 */
public class QueryFriendsInfoResponse {

    private String userName;
    private int userType;//是否实名认证 1,实名认证，0未实名认证
    private int fansNum; //粉丝数
    /**
     * Kept as a String, so this class does no date parsing; the text is returned exactly as set.
     */
    private String empAge; //加入时间
    private String bgPicture;
    private String address;//地址
    private String adept;//擅长领域
    private int lyunMoney;//T币
    ////状态是否被认证 1,被邀请方还未审核 2，被邀请方审核通过 3，被邀请方审核未通过 4，被邀请方员工被删除,5,该用户是自己，6 身份证未上传, 7 身份证上传了但是没真实
    private int checkStatus;

    //  启动关注标志 0 标识有启动权限
    //  1 标识无启动权限
    private int startFlag;
    //0:律师未认证;1:实习律师;2:执业律师;3:高级律师;	4:资深律师;5:金牌律师
    private int lawyerGrade;
    ///0,关注该用户, 1,已经关注该用户(无法再关注)
    private int checkFriend;

    ///律师特有
    private String price;


    //////0 无医
    ///证
    ////1	一般企业 5	民营
    ///公司
    ////2	上市公司 6	事
    ///业单位
    ////3	私企 7	公检法
    ///
    ////4	国企 8	驻厂律师

    private int checkType;

    ////VARCHAR2(255)	真实姓名
    private String realName;


    ////vc 关注数
    private int attentionNum;
    ///vc 收藏数
    private int storeNum;
    ///头像
    private String picture;

    ////用户身份 0,普通用户; 1,律师; 2,律所, 3 其它	string
    private String userRole;

    /**
     * userRole is text, not an int, so role checks compare strings such as "1", while lawyerGrade
     * and checkType are int codes.
     */
    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    /**
     * The default of 0 matches the code listed for a user not yet followed, so an object whose
     * setter was never called reads as not followed.
     */
    public void setCheckFriend(int checkFriend) {
        this.checkFriend = checkFriend;
    }

    public void setEmpAge(String empAge) {
        this.empAge = empAge;
    }

    public void setBgPicture(String bgPicture) {
        this.bgPicture = bgPicture;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setStoreNum(int storeNum) {
        this.storeNum = storeNum;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setLyunMoney(int lyunMoney) {
        this.lyunMoney = lyunMoney;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setLawyerGrade(int lawyerGrade) {
        this.lawyerGrade = lawyerGrade;
    }

    public void setStartFlag(int startFlag) {
        this.startFlag = startFlag;
    }

    /**
     * Stores any int; the listed codes run from 1 to 7, so the default 0 falls outside that set.
     */
    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCheckFriend() {
        return checkFriend;
    }

    public String getEmpAge() {
        return empAge;
    }

    public String getBgPicture() {
        return bgPicture;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getStoreNum() {
        return storeNum;
    }

    public int getUserType() {
        return userType;
    }

    public int getLyunMoney() {
        return lyunMoney;
    }

    public String getPicture() {
        return picture;
    }

    public int getLawyerGrade() {
        return lawyerGrade;
    }

    /**
     * Returns the raw flag; by the field's comment 0 means the start permission is present, so an
     * unset field also reads as permitted.
     */
    public int getStartFlag() {
        return startFlag;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getAddress() {
        return address;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public int getCheckType() {
        return checkType;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public String getAdept() {
        return adept;
    }

    public String getPrice() {
        return price;
    }
}
