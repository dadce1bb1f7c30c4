/*
 * Wraps one page of comments with the total page count and a describe text; data stays null until
 * setData runs, so readers must check it before iterating.
 */
package com.valleto.lawyer.bean.response.comment;

import java.util.List;

public class CommentResponse {
    private List<CommentContent> data;
    private int                totalPages;
    private String             describe;

    public List<CommentContent> getData() {
        return data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setData(List<CommentContent> data) {
        this.data = data;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
