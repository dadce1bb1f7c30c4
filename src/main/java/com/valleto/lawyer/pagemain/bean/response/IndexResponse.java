/*
 * Stores one home-page index entry, with a getter and a setter per field and no other logic. No
 * method checks which kind of entry an instance holds, so callers must read the fields that match
 * what they set. Unlike FindLawyerResultResponse, it does not implement Serializable.
 */
package com.valleto.lawyer.pagemain.bean.response;

/**
 * One flat holder for every kind of index entry. Lawyer fields (realName, rank, price) sit beside
 * info and news fields (infoId, title, infoType, newsId, typeName). Fields an entry does not carry
 * stay null (lawyerType ""), or 0 for ints, so a 0 id cannot be told apart from a missing one.
 */
public class IndexResponse {

     private String adept;

     private String approveFlag;

     private String area;

     private int empAge;

     private int hotState;

     private int id;

     private String intro;

     private String lawyerTag;

     private String lawyerPicture;

     private String picture;

     /**
      * praiseTimes is a String, not an int, so counts arrive as text and callers must parse them
      * before doing arithmetic.
      */
     private String praiseTimes;
     /**
      * price is also text, and it is not rounded or checked when set.
      */
     private  String price;
     /**
      * rank is stored unchecked. Utils.getLevelByScore only maps 0 to 5 to a drawable and returns
      * 0 for anything else.
      */
     private int rank;

     private String realName;

     /**
      * state and hotState are separate ints, with no rule between them in this class.
      */
     private int state;

     private String strongField;


     private String strongType;

     private String successfulCase;

     private String userName;
     /**
      * Because of the empty-string start value, getLawyerType does not return null on a fresh
      * object, so callers can call equals on it directly.
      */
     private String lawyerType = "";

    /**
     * infoId and newsId are held apart, so a caller reading an id must pick the one that fits the
     * kind of entry.
     */
    private  int  infoId;

     /**
      * Passing null here drops that guarantee, and getLawyerType will then return null.
      */
     public void setLawyerType(String lawyerType) {
          this.lawyerType = lawyerType;
     }

     public String getLawyerType() {
          return lawyerType;
     }

     public void setAdept(String adept) {
          this.adept = adept;
     }

     public String getAdept() {
          return adept;
     }

     public String getPrice() {
          return price;
     }

     public void setPrice(String price) {
          this.price = price;
     }

     public String getApproveFlag() {
          return approveFlag;
     }

     public void setApproveFlag(String approveFlag) {
          this.approveFlag = approveFlag;
     }

     public String getLawyerPicture() {
          return lawyerPicture;
     }

     public void setLawyerPicture(String lawyerPicture) {
          this.lawyerPicture = lawyerPicture;
     }

     public String getArea() {
          return area;
     }

     public void setArea(String area) {
          this.area = area;
     }

     public int getEmpAge() {
          return empAge;
     }

     public void setEmpAge(int empAge) {
          this.empAge = empAge;
     }

     public int getHotState() {
          return hotState;
     }

     public void setHotState(int hotState) {
          this.hotState = hotState;
     }

     public int getId() {
          return id;
     }

     public void setId(int id) {
          this.id = id;
     }

     public String getIntro() {
          return intro;
     }

     public void setIntro(String intro) {
          this.intro = intro;
     }

     public String getLawyerTag() {
          return lawyerTag;
     }

     public void setLawyerTag(String lawyerTag) {
          this.lawyerTag = lawyerTag;
     }

     public String getPicture() {
          return picture;
     }

     public void setPicture(String picture) {
          this.picture = picture;
     }

     public String getPraiseTimes() {
          return praiseTimes;
     }

     public void setPraiseTimes(String praiseTimes) {
          this.praiseTimes = praiseTimes;
     }

     public int getRank() {
          return rank;
     }

     public void setRank(int rank) {
          this.rank = rank;
     }

     public String getRealName() {
          return realName;
     }

     public void setRealName(String realName) {
          this.realName = realName;
     }

     public int getState() {
          return state;
     }

     public void setState(int state) {
          this.state = state;
     }

     public String getStrongField() {
          return strongField;
     }

     public void setStrongField(String strongField) {
          this.strongField = strongField;
     }

     public String getStrongType() {
          return strongType;
     }

     public void setStrongType(String strongType) {
          this.strongType = strongType;
     }

     public String getSuccessfulCase() {
          return successfulCase;
     }

     public void setSuccessfulCase(String successfulCase) {
          this.successfulCase = successfulCase;
     }

     public String getUserName() {
          return userName;
     }

     public void setUserName(String userName) {
          this.userName = userName;
     }

     public int getInfoId() {
          return infoId;
     }

     public void setInfoId(int infoId) {
          this.infoId = infoId;
     }

     /**
      * getTitle and the accessors after it read fields declared further down; Java allows this
      * because instance fields are in scope across the whole class body.
      */
     public String getTitle() {
          return title;
     }

     public void setTitle(String title) {
          this.title = title;
     }

     public int getInfoType() {
          return infoType;
     }

     public void setInfoType(int infoType) {
          this.infoType = infoType;
     }

     public int getNewsId() {
          return newsId;
     }

     public void setNewsId(int newsId) {
          this.newsId = newsId;
     }

     private String title;

     /**
      * infoType is an int, while typeName below is a String. The class never derives one from the
      * other, so a caller that sets one must set the other itself if both are shown.
      */
     private int infoType;

     private int newsId;


     public String getTypeName() {
          return typeName;
     }

     public void setTypeName(String typeName) {
          this.typeName = typeName;
     }

     private String typeName;
}
