/*
 * Pairs a list of IndexResponse entries with a nested ContentEntity that carries paged
 * InformationTypeContent items, plus an int status and a describe text. Every member is a plain
 * getter or setter that stores or returns its field as given.
 */
package com.valleto.lawyer.bean.response;

import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;
import com.valleto.lawyer.pagemain.bean.response.IndexResponse;

import java.util.List;

public class InformationResponseForIndexNews {

    private List<IndexResponse> lbdata;
    private ContentEntity content;
    private int status;
    private String describe;


    public void setLbdata(List<IndexResponse> lbdata) {
        this.lbdata = lbdata;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<IndexResponse> getLbdata() {
        return lbdata;
    }

    /**
     * Returns null until setContent is called, so callers reading getContent().getData() must
     * check for null first.
     */
    public ContentEntity getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * Static nested class, so it can be built without an outer instance; totalCount and totalPages
     * are independent ints and nothing checks that they agree with the size of data.
     */
    public static class ContentEntity {

        private int totalCount;
        private int totalPages;
        private List<InformationTypeContent> data;


        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setData(List<InformationTypeContent> data) {
            this.data = data;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<InformationTypeContent> getData() {
            return data;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }
}
