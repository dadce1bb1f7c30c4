/*
 * Serializable contact record that holds a contact's identity, display and relationship fields.
 * Setting the real name also derives the index letter: the first character is run through
 * HanziToPinyin, and the first letter of its first token is upper-cased. If any step fails, the
 * letter becomes "#". getFirstLetter reports "★" for starred contacts so they sort into their own
 * group, while the derived letter itself stays unchanged. setFirstLetter can overwrite the derived
 * letter at any time, and a later setContactRealName call recomputes it.
 */
package com.valleto.easemob.domain;

import com.easemob.util.HanziToPinyin;
import com.easemob.util.HanziToPinyin.Token;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联系人
 *
 */
public class LYunContacts implements Serializable {
    private String contactUserType;//0：委托方  1：律师  2：助理
    private String contactUserName;
    private String id;
    private String contactRealName;//联系人姓名
    /**
     * Filled as a side effect of setContactRealName or set directly; read only through
     * getFirstLetter, which may mask it with the star symbol.
     */
    private String firstLetter;
    private String adept;//擅长
    private String picture;//头像
    private String userRole;//联系人角色
    private String userName;//联系人用户名字
    private int lawyerGrade;//律师等级
    private int friReqState = 1;//好友申请状态，1：是我在申请好友，2：是对方申请好友
    private int friStartState;//好友星标状态，1收藏，0非收藏。


    public String getAdept() {
        return adept;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public String getContactRealName() {
        return contactRealName;
    }

    public void setContactRealName(String contactRealName) {
        this.contactRealName = contactRealName;
        // The whole derivation sits in one try block because several inputs throw. A null name
        // fails on substring, an empty name makes substring(0, 1) go out of range, and an empty
        // token list fails on get(0). Each of these ends in "#".
        try {
            ArrayList<Token> tokenArrayList = HanziToPinyin.getInstance().get(contactRealName.substring(0, 1));
            Token token = tokenArrayList.get(0);
            // Only the first character of the first token's target is kept and upper-cased, so a
            // name whose first token target begins with "z" files under "Z".
            this.firstLetter = token.target.substring(0, 1).toUpperCase();

        } catch (Exception e) {
            this.firstLetter = "#";
        }
    }

    public String getContactUserName() {
        return contactUserName;
    }

    public void setContactUserName(String contactUserName) {
        this.contactUserName = contactUserName;
    }

    public String getContactUserType() {
        return contactUserType;
    }

    public void setContactUserType(String contactUserType) {
        this.contactUserType = contactUserType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Exposed as getContactUserRole/setContactUserRole even though the field is userRole, so
     * property-name-based mappers see "contactUserRole".
     */
    public String getContactUserRole() {
        return userRole;
    }

    public void setContactUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getLawyerGrade() {
        return lawyerGrade;
    }

    public void setLawyerGrade(int lawyerGrade) {
        this.lawyerGrade = lawyerGrade;
    }

    /**
     * The star check runs before the stored letter is returned, so a starred contact answers "★"
     * even when firstLetter is null or "#".
     */
    public String getFirstLetter() {
        // 星标好友排在星号分组下
        if (friStartState == 1) {
            return "★";
        }
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public int getFriReqState() {
        return friReqState;
    }

    public void setFriReqState(int friReqState) {
        this.friReqState = friReqState;
    }

    public int getFriStartState() {
        return friStartState;
    }

    public void setFriStartState(int friStartState) {
        this.friStartState = friStartState;
    }
}
