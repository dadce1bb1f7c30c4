/*
 * A data holder for one video record: title, picture, remark, several string fields named by
 * format or size, a task id and status, and a count plus a flag for each of praise, store and
 * attention. Accessors copy values in and out with no checks, so any string field may read null if
 * it was never set, and callers must choose among the string fields themselves.
 */
package com.valleto.lawyer.bean.response.video;

public class VideoResponse {
    private String  address;
    /**
     * h4 and h5 are separate strings with their own accessors; neither is filled from address or
     * from the other.
     */
    private String  h4;
    /**
     * id and typeId are separate ints and read 0 when unset.
     */
    private int     id;
    private String  picture;
    private String  remark;
    private int     status;
    private String  title;
    private int     typeId;
    /**
     * These four string fields are independent; none falls back to another when empty, so a reader
     * that wants whichever one is available must test each in turn.
     */
    private String  v360p;
    private String  v3gp;
    private String  v480p;
    private String  v720p;
    /**
     * taskId and taskStatus are raw ints that default to 0; nothing here ties their values
     * together.
     */
    private int     taskId;
    private int     taskStatus;
    private String  h5;
    /**
     * Counts and flags are not linked: setPraiseFlag leaves praiseCount unchanged, and the same
     * holds for store and attention, so a toggle must update both.
     */
    private int     praiseCount;
    private int     storeCount;
    private int     attentionCount;
    /**
     * These booleans default to false and are read through is-prefixed getters.
     */
    private boolean praiseFlag;
    private boolean attentionFlag;
    private boolean storeFlag;

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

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

    public int getAttentionCount() {
        return attentionCount;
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

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setV360p(String v360p) {
        this.v360p = v360p;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setV720p(String v720p) {
        this.v720p = v720p;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setV3gp(String v3gp) {
        this.v3gp = v3gp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setV480p(String v480p) {
        this.v480p = v480p;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getV360p() {
        return v360p;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getV720p() {
        return v720p;
    }

    public int getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public String getV3gp() {
        return v3gp;
    }

    public String getTitle() {
        return title;
    }

    public String getV480p() {
        return v480p;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getAddress() {
        return address;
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
