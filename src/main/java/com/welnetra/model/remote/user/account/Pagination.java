/*
 * Paging query with a start time, a type, a page index and a page size. Only the index and the
 * size have setters, and those setters can be chained.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;

public final class Pagination {
    // 记录的开始时间戳
    @SerializedName("from")
    private Long from;
    // 查询类型
    @SerializedName("type")
    private Integer type;
    // 页码
    @SerializedName("page_index")
    public Integer pageIndex;
    // 每页条数
    @SerializedName("page_count")
    public Integer pageCount;

    /**
     * Returns this so the calls chain. For example, new
     * Pagination().setPageIndex(1).setPageCount(20) sets both fields in one expression.
     */
    public final Pagination setPageIndex(Integer index) {
        pageIndex = index;
        return this;
    }

    public final Pagination setPageCount(Integer count) {
        pageCount = count;
        return this;
    }
}
