/*
 * Paging numbers read from a list response; all three are primitive ints with getters only, so a
 * missing key such as totalPages reads as 0.
 */
package com.belvaro.common.entity.baseentity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分页信息：currentPage 从 1 开始，totalPages 为总页数，totalResults 为总条数。
 */
public class PageInfo implements Serializable {

    @SerializedName("currentPage")
    public int currentPage;

    @SerializedName("totalPages")
    public int totalPages;

    @SerializedName("totalResults")
    public int totalResults;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalResults() {
        return totalResults;
    }
}
