/*
 * Carries the same two nullable paging fields as PageQuery, under identical JSON keys.
 */
package com.welnetra.model.points;

import com.google.gson.annotations.SerializedName;

public final class PageRequest {
    @SerializedName("page") public Integer page;
    @SerializedName("page_size") public Integer pageSize;
}
