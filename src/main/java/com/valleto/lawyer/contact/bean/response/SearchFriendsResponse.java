/*
 * Holds one user record as returned by a friend search, with each of its 23 private fields exposed
 * through a plain getter and setter pair. The class has no constructor of its own, no validation
 * and no derived values. Every setter stores its argument unchanged, and every getter returns the
 * stored field directly, so any formatting or range rules depend on whatever fills the object.
 * String fields read as null and int fields as 0 until set, so callers cannot tell an unset count
 * from a real zero.
 */
package com.valleto.lawyer.contact.bean.response;

public class SearchFriendsResponse {

    private String address;
    /**
     * Counts such as this one and counselNo are plain ints with no lower or upper bound enforced
     * here.
     */
    private int attentionNo;
    private String cardType;
    private int counselNo;
    /**
     * Dates here and in lastSignDate are kept as raw strings; nothing parses or checks their
     * format.
     */
    private String createDate;
    private String email;
    private String fyouFlag;
    private String identityCardNo;
    private String indentityCardImg;
    private String lastSignDate;
    private int lyunMoney;
    private String mobilePhone;
    private String picture;
    private String realName;
    private String sex;
    /**
     * This count and signCountStr are stored separately, and nothing here keeps the text in step
     * with the number.
     */
    private int signCount;
    private String signCountStr;
    /**
     * A plain int with no listed meaning for its values in this class.
     */
    private int status;
    private String tablePartiting;
    private String telePhone;
    private String uploadIdFix;
    private String userName;
    /**
     * Declared last but given the first setter and getter; the order of accessors has no effect on
     * behaviour.
     */
    private String userRole;

    /**
     * Like every setter in this class, it replaces the stored value without checks, and null is
     * accepted.
     */
    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttentionNo(int attentionNo) {
        this.attentionNo = attentionNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCounselNo(int counselNo) {
        this.counselNo = counselNo;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFyouFlag(String fyouFlag) {
        this.fyouFlag = fyouFlag;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    public void setIndentityCardImg(String indentityCardImg) {
        this.indentityCardImg = indentityCardImg;
    }

    public void setLastSignDate(String lastSignDate) {
        this.lastSignDate = lastSignDate;
    }

    public void setLyunMoney(int lyunMoney) {
        this.lyunMoney = lyunMoney;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setSignCountStr(String signCountStr) {
        this.signCountStr = signCountStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTablePartiting(String tablePartiting) {
        this.tablePartiting = tablePartiting;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public void setUploadIdFix(String uploadIdFix) {
        this.uploadIdFix = uploadIdFix;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The getters below simply return each stored field, so a caller that changes nothing sees
     * exactly what was set.
     */
    public String getAddress() {
        return address;
    }

    public int getAttentionNo() {
        return attentionNo;
    }

    public String getCardType() {
        return cardType;
    }

    public int getCounselNo() {
        return counselNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEmail() {
        return email;
    }

    public String getFyouFlag() {
        return fyouFlag;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public String getIndentityCardImg() {
        return indentityCardImg;
    }

    public String getLastSignDate() {
        return lastSignDate;
    }

    public int getLyunMoney() {
        return lyunMoney;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getPicture() {
        return picture;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public int getSignCount() {
        return signCount;
    }

    public String getSignCountStr() {
        return signCountStr;
    }

    public int getStatus() {
        return status;
    }

    public String getTablePartiting() {
        return tablePartiting;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public String getUploadIdFix() {
        return uploadIdFix;
    }

    /**
     * Returns the value most recently stored by setUserName, or null if it was never set.
     */
    public String getUserName() {
        return userName;
    }
}
