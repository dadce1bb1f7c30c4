/*
 * A data holder for one list item: author details, text and media strings, two dates, several ids
 * and type codes, and a count plus a boolean flag for each of praise, store and attention.
 * Accessors only copy values in and out, with no range or null checks, so a count can hold any
 * int, including a negative one, and unset strings or dates read back null. The boolean fields use
 * is-prefixed getters, following the JavaBeans naming convention.
 */
package com.valleto.lawyer.bean.response.newslist;

public class InformationTypeContent {
    /**
     * newsDate and createDate are separate NewsDate fields with their own accessors, and neither
     * is derived from the other.
     */
    private NewsDate newsDate;
    private NewsDate    createDate;
    /**
     * clickCount and accessNo are separate ints with separate accessors; nothing here keeps them
     * in step.
     */
    private int         clickCount;
    /**
     * attentionCount, storeCount and praiseCount each pair with a boolean flag below, but setting
     * a flag does not change its count, so a caller that toggles one must adjust the other itself.
     */
    private int         attentionCount;
    private int         storeCount;
    private int         lawyerGrade;
    private int         commentCount;
    private String      video;
    private String      content;
    private int         praiseCount;
    /**
     * praiseFlag, storeFlag and attentionFlag default to false until they are set.
     */
    private boolean     praiseFlag;
    private boolean     storeFlag;
    private boolean     attentionFlag;
    private String      realName;
    /**
     * remark and remarks are distinct fields; writing one leaves the other as it was.
     */
    private String      remark;
    private String      remarks;
    /**
     * newsId, blogId and id are stored independently; a caller needs to know which one the source
     * filled, since an unset id reads 0.
     */
    private int         newsId;
    private int         blogId;
    private int         accessNo;
    /**
     * type, typeId and templateType are raw int codes with no meaning enforced here, and all
     * default to 0.
     */
    private int         type;
    private int         typeId;
    private int         templateType;
    private String      userName;
    private String      userImg;
    /**
     * status defaults to 0 like the other ints, so a 0 can mean either that zero was sent or that
     * the field was never set.
     */
    private int         status;
    private String      picture;
    private int         id;
    private String      title;
    private String      uploadId;
    private String      note;

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setPraiseFlag(boolean praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public int getPraiseCount() {

        return praiseCount;
    }

    /**
     * This boolean getter uses the is prefix, matching isStoreFlag and isAttentionFlag.
     */
    public boolean isPraiseFlag() {

        return praiseFlag;
    }

    public NewsDate getNewsDate() {

        return newsDate;
    }

    public void setNewsDate(NewsDate newsDate) {

        this.newsDate = newsDate;
    }

    public void setAttentionCount(int attentionCount) {

        this.attentionCount = attentionCount;
    }

    public void setStoreCount(int storeCount) {

        this.storeCount = storeCount;
    }

    public void setStoreFlag(boolean storeFlag) {

        this.storeFlag = storeFlag;
    }

    public void setAttentionFlag(boolean attentionFlag) {

        this.attentionFlag = attentionFlag;
    }

    public int getAttentionCount() {

        return attentionCount;
    }

    public int getStoreCount() {

        return storeCount;
    }

    public boolean isStoreFlag() {

        return storeFlag;
    }

    public boolean isAttentionFlag() {

        return attentionFlag;
    }

    public void setRemark(String remark) {

        this.remark = remark;
    }

    public void setTypeId(int typeId) {

        this.typeId = typeId;
    }

    public void setTemplateType(int templateType) {

        this.templateType = templateType;
    }

    public void setUserName(String userName) {

        this.userName = userName;
    }

    public String getRemark() {

        return remark;
    }

    public int getTypeId() {

        return typeId;
    }

    public int getTemplateType() {

        return templateType;
    }

    public String getUserName() {

        return userName;
    }

    public void setClickCount(int clickCount) {

        this.clickCount = clickCount;
    }

    public void setStatus(int status) {

        this.status = status;
    }

    public void setRemarks(String remarks) {

        this.remarks = remarks;
    }

    public void setAccessNo(int accessNo) {

        this.accessNo = accessNo;
    }

    public void setCommentCount(int commentCount) {

        this.commentCount = commentCount;
    }

    public void setType(int type) {

        this.type = type;
    }

    public void setContent(String content) {

        this.content = content;
    }

    public void setId(int id) {

        this.id = id;
    }

    public void setPicture(String picture) {

        this.picture = picture;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public void setUploadId(String uploadId) {

        this.uploadId = uploadId;
    }

    public void setNote(String note) {

        this.note = note;
    }

    public void setVideo(String video) {

        this.video = video;
    }

    public int getClickCount() {

        return clickCount;
    }

    public int getStatus() {

        return status;
    }

    public String getRemarks() {

        return remarks;
    }

    public int getAccessNo() {

        return accessNo;
    }

    public int getCommentCount() {

        return commentCount;
    }

    public int getType() {

        return type;
    }

    public String getContent() {

        return content;
    }

    public int getId() {

        return id;
    }

    public String getPicture() {

        return picture;
    }

    public String getTitle() {

        return title;
    }

    public String getUploadId() {

        return uploadId;
    }

    public String getNote() {

        return note;
    }

    public String getVideo() {

        return video;
    }

    public void setCreateDate(NewsDate createDate) {

        this.createDate = createDate;
    }

    public void setNewsId(int newsId) {

        this.newsId = newsId;
    }

    public void setBlogId(int blogId) {

        this.blogId = blogId;
    }

    public NewsDate getCreateDate() {

        return createDate;
    }

    public int getNewsId() {

        return newsId;
    }

    public int getBlogId() {

        return blogId;
    }

    public void setLawyerGrade(int lawyerGrade) {

        this.lawyerGrade = lawyerGrade;
    }

    public void setRealName(String realName) {

        this.realName = realName;
    }

    public int getLawyerGrade() {

        return lawyerGrade;
    }

    public String getRealName() {

        return realName;
    }
}
