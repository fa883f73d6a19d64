/*
 * Paging values written as index and size; Integer lets either be null.
 */
package com.welnetra.json.model;

import com.google.gson.annotations.SerializedName;

public final class Paginator {

    @SerializedName(value = "index")
    public Integer index;
    @SerializedName(value = "size")
    public Integer size;
}
