/*
 * Describes one media item: ids, title, picture, remark, status codes, play addresses, and for
 * each of praise, store and attention both a count and a flag. Counts and flags are separate
 * fields with separate setters, so nothing keeps them consistent; setting praiseFlag to true does
 * not change praiseCount. Since it extends BaseAuthedRequest, it also carries whatever members
 * that class declares.
 */
package com.valleto.lawyer.bean.response.audio;

import com.valleto.lawyer.bean.request.BaseAuthedRequest;

public class AudioResponse extends BaseAuthedRequest {

    /**
     * The four address strings are independent; none is derived from another, and any may be null
     * when never set.
     */
    private String address;         //视频播放页地址
    private int attentionCount;     //关注数
    private boolean attentionFlag;  //是否已经关注
    private String h4;              //视频播放地址
    private String h5;              //视频播放地址
    private String html5;           //音频播放页地址
    /**
     * id, taskId and typeId are plain ints, so 0 is both the default and a storable value, and the
     * class cannot tell the two apart.
     */
    private int id;
    private String picture;
    private int praiseCount;        //点赞数
    private boolean praiseFlag;     //是否已经点赞
    private String remark;
    private int status;
    private int storeCount;         //收藏数
    private boolean storeFlag;      //是否已经收藏
    private int taskId;
    private int taskStatus;
    private String title;
    private int typeId;

    /**
     * Counts are ints returned as stored; nothing stops a negative or outdated number from being
     * set.
     */
    public int getAttentionCount() {
        return attentionCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    /**
     * Boolean flags default to false, so an unset flag reads the same as an explicit false.
     */
    public boolean isStoreFlag() {
        return storeFlag;
    }

    public void setStoreFlag(boolean storeFlag) {
        this.storeFlag = storeFlag;
    }

    public boolean isAttentionFlag() {
        return attentionFlag;
    }

    public void setAttentionFlag(boolean attentionFlag) {
        this.attentionFlag = attentionFlag;
    }

    public boolean isPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(boolean praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHtml5(String html5) {
        this.html5 = html5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public void setH4(String h4) {
        this.h4 = h4;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getPicture() {
        return picture;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * taskStatus and status are separate int codes with no meanings defined in this class; both
     * are returned exactly as set.
     */
    public int getTaskStatus() {
        return taskStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddress() {
        return address;
    }

    public String getHtml5() {
        return html5;
    }

    public String getH5() {
        return h5;
    }

    public String getH4() {
        return h4;
    }

    public int getTypeId() {
        return typeId;
    }
}
