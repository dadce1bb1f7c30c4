/*
 * Carries one lawyer entry of a find-lawyer result as plain fields, with a getter and a setter for
 * each and no logic beyond storing values. It implements Serializable, and every field is a String
 * or an int, so the whole object can go through Java serialization as is. String fields that were
 * never set stay null, and int fields that were never set stay 0.
 */
package com.valleto.lawyer.pagemain.bean.response;

import java.io.Serializable;

public class FindLawyerResultResponse implements Serializable  {

    private String address	;//律所地址
    private String adept	;//团队擅长领域
    private int fansNo	;//关注人数
    /**
     * An id of 0 is also what an object reports when setId was never called, so 0 cannot tell a
     * real lawyer apart from a missing one.
     */
    private int id	;//律师id
    private String introduction	;//律师寄语
    private String lawyerCardImg	;//律师执业证图片
    private String lawyerCardType	;//证件类型
    /**
     * lawyerGrade is kept apart from rank below, and nothing in this class links the two values.
     */
    private int lawyerGrade	;//律师等级
    private String lawyerNo; //律师律云号
    private String lawyerPicture;//律师头像
    private String provinces;//律所所在省份
    /**
     * setRank does not enforce the 0 to 5 range. Utils.getLevelByScore turns exactly these six
     * values into rating drawables and returns 0 for any other value.
     */
    private int rank;//律师评级(0-5)
    private String realName;//真实姓名
    private String region;//律所所在区域(市)
    private String town;//律所所在城镇
    private String userName;
    /**
     * Price is kept as text, so no rounding or number check happens here, and a value that is not
     * numeric is stored as given.
     */
    private String price; //价格

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setAddress(String address) {
     this.address = address;
 }
 public void setAdept(String adept) {
     this.adept = adept;
 }
 public void setFansNo(int fansNo) {
     this.fansNo = fansNo;
 }
 public void setId(int id) {
     this.id = id;
 }
 public void setIntroduction(String introduction) {
     this.introduction = introduction;
 }
 public void setLawyerCardImg(String lawyerCardImg) {
     this.lawyerCardImg = lawyerCardImg;
 }
 public void setLawyerCardType(String lawyerCardType) {
     this.lawyerCardType = lawyerCardType;
 }
 public void setLawyerGrade(int lawyerGrade) {
     this.lawyerGrade = lawyerGrade;
 }
 public void setLawyerNo(String lawyerNo) {
     this.lawyerNo = lawyerNo;
 }

    public void setLawyerPicture(String lawyerPicture) {
        this.lawyerPicture = lawyerPicture;
    }

    public void setProvinces(String provinces) {
     this.provinces = provinces;
 }
 public void setRank(int rank) {
     this.rank = rank;
 }
 public void setRealName(String realName) {
     this.realName = realName;
 }
 public void setRegion(String region) {
     this.region = region;
 }
 public void setTown(String town) {
     this.town = town;
 }
 public void setUserName(String userName) {
     this.userName = userName;
 }
 public String getAddress() {
     return address;
 }
 public String getAdept() {
     return adept;
 }
 public int getFansNo() {
     return fansNo;
 }
 public int getId() {
     return id;
 }
 public String getIntroduction() {
     return introduction;
 }
 public String getLawyerCardImg() {
     return lawyerCardImg;
 }
 public String getLawyerCardType() {
     return lawyerCardType;
 }
 public int getLawyerGrade() {
     return lawyerGrade;
 }
 public String getLawyerNo() {
     return lawyerNo;
 }

    public String getLawyerPicture() {
        return lawyerPicture;
    }

    public String getProvinces() {
     return provinces;
 }
 public int getRank() {
     return rank;
 }
 public String getRealName() {
     return realName;
 }
 public String getRegion() {
     return region;
 }
 public String getTown() {
     return town;
 }
 public String getUserName() {
     return userName;
 }

}
