/*
 * A plain data holder for one comment: its text, the author's names and alias, status, grade,
 * picture, avatar, a date object and the id of the item it belongs to. Every accessor stores or
 * returns its field as is, with no checks or conversion, so strings and the date that were never
 * set read back as null and numbers as 0.
 */
package com.valleto.lawyer.bean.response.comment;

import com.valleto.lawyer.bean.response.newslist.NewsDate;

public class CommentContent {
    /**
     * These two are public and have no accessors, so callers read and set them directly; both
     * start false on each new instance, whichever constructor runs.
     */
    public boolean isFull = false;
    public boolean isNoneContent = false;
    private int    id;
    private String content;
    private int    status;
    private String userName;
    private String realName;
    private int    lawyerGrade;
    /**
     * This long is kept apart from the String userAlias below; each has its own accessors and
     * neither is filled from the other.
     */
    private long   user_alisa;
    private String userAlias;
    /**
     * This is held as the raw String it was given, while commentDate below holds a NewsDate
     * object.
     */
    private String off_time;
    private String commentId;
    private NewsDate commentDate;
    private String   picture;
    private String   userImg;

    /**
     * Starts at 0; only the one-argument constructor or setFlag changes it.
     */
    private int flag = 0;
    private int newsId;

    public CommentContent(int flag) {

        this.flag = flag;
    }

    /**
     * Leaves every field at its default: 0 for numbers, false for the two public flags and null
     * for strings and the date.
     */
    public CommentContent() {

    }

    public NewsDate getCommentDate() {

        return commentDate;
    }

    public void setCommentDate(NewsDate commentDate) {

        this.commentDate = commentDate;
    }

    public int getFlag() {

        return flag;
    }

    public void setFlag(int flag) {

        this.flag = flag;
    }

    public int getId() {

        return id;
    }

    public String getContent() {

        return content;
    }

    public long getUser_alisa() {

        return user_alisa;
    }

    public String getOff_time() {

        return off_time;
    }

    public void setId(int id) {

        this.id = id;
    }

    public void setContent(String content) {

        this.content = content;
    }

    public void setUser_alisa(long user_alisa) {

        this.user_alisa = user_alisa;
    }

    public void setOff_time(String off_time) {

        this.off_time = off_time;
    }

    public void setStatus(int status) {

        this.status = status;
    }

    public void setUserName(String userName) {

        this.userName = userName;
    }

    public void setRealName(String realName) {

        this.realName = realName;
    }

    public void setCommentId(String commentId) {

        this.commentId = commentId;
    }

    public int getStatus() {

        return status;
    }

    public String getUserName() {

        return userName;
    }

    public String getRealName() {

        return realName;
    }

    public String getCommentId() {

        return commentId;
    }

    public void setNewsId(int newsId) {

        this.newsId = newsId;
    }

    public void setUserAlias(String userAlias) {

        this.userAlias = userAlias;
    }

    public int getNewsId() {

        return newsId;
    }

    public String getUserAlias() {

        return userAlias;
    }

    public void setPicture(String picture) {

        this.picture = picture;
    }

    public String getPicture() {

        return picture;
    }

    public int getLawyerGrade() {

        return lawyerGrade;
    }

    public void setLawyerGrade(int lawyerGrade) {

        this.lawyerGrade = lawyerGrade;
    }

    public String getUserImg() {

        return userImg;
    }

    public void setUserImg(String userImg) {

        this.userImg = userImg;
    }
}
