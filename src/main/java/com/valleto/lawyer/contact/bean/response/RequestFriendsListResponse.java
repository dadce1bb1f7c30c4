/*
 * Holds one friend request as received from the server, with both parties' names, the contact's
 * profile fields and the request state. FriendsRequestListAdapter reads the names, remark, picture
 * and state to draw a row. After a successful accept, the adapter calls setFriReqState(2) on the
 * shared instance, so the row redraws in the accepted state. All fields are plain values with no
 * checks in their setters.
 */
package com.valleto.lawyer.contact.bean.response;

public class RequestFriendsListResponse {

    /**
     * id : 用户id
     * adept : 擅长
     * contactRealName : 好友昵称
     * contactUserName : 好友用户名
     * contactUserType : 好友用户类型 0=客户 1=律师
     * friReqState : 加好友状态 0 未通过 1未审核 2已通过
     * lawyerGrade : 律师分数
     * picture : 好友头像
     * userName : 当前用户名
     */
    private int id;
    private String adept;
    private String contactRealName;
    private String contactUserName;
    /**
     * Stored as a String even though the listed values are numeric codes; the adapter copies it
     * into the local contact as text.
     */
    private String contactUserType;
    /**
     * FriendsRequestListAdapter.setDatas discards entries whose value is neither 1 nor 2, so the
     * pending-but-rejected value never reaches a row.
     */
    private int friReqState;
    private int lawyerGrade;
    private String picture;
    private String userName;
    /**
     * Not in the field list above; the adapter shows this text as the request's validation
     * message.
     */
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public void setContactRealName(String contactRealName) {
        this.contactRealName = contactRealName;
    }

    public void setContactUserName(String contactUserName) {
        this.contactUserName = contactUserName;
    }

    public void setContactUserType(String contactUserType) {
        this.contactUserType = contactUserType;
    }

    public void setFriReqState(int friReqState) {
        this.friReqState = friReqState;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLawyerGrade(int lawyerGrade) {
        this.lawyerGrade = lawyerGrade;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAdept() {
        return adept;
    }

    public String getContactRealName() {
        return contactRealName;
    }

    public String getContactUserName() {
        return contactUserName;
    }

    public String getContactUserType() {
        return contactUserType;
    }

    public int getFriReqState() {
        return friReqState;
    }

    public int getId() {
        return id;
    }

    public int getLawyerGrade() {
        return lawyerGrade;
    }

    public String getPicture() {
        return picture;
    }

    public String getUserName() {
        return userName;
    }
}
