/*
 * Paging parameters with a page number and a page size, both nullable Integers.
 */
package com.welnetra.model.points;

import com.google.gson.annotations.SerializedName;

public final class PageQuery {
    @SerializedName("page") public Integer page;
    @SerializedName("page_size") public Integer pageSize;
}
