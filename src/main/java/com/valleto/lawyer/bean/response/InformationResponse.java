/*
 * Holds one paged result of information items: a total page count and the list of items, exposed
 * through plain accessors that store and return values with no checks.
 */
package com.valleto.lawyer.bean.response;

import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;

import java.util.List;

/**
 * 咨讯
 */
public class InformationResponse {
    /**
     * 分页总数
     */
    private int totalPages;
    /**
     * 返回详细信息
     */
    private List<InformationTypeContent> data;
    /**
     * Returns the stored list reference itself, not a copy, so changes made to it show through
     * this object; it is null until setData is called.
     */
    public List<InformationTypeContent> getData() {
        return data;
    }
    public int getTotalPages() {
        return totalPages;
    }
    public void setData(List<InformationTypeContent> data) {
        this.data = data;
    }
    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
