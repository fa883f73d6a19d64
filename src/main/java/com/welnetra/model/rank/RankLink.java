/*
 * Response carrying one "url" string, exposed read-only through getUrl because the field is
 * package-private.
 */
package com.welnetra.model.rank;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class RankLink extends BaseResponse<RankLink> {
    @SerializedName("url")
    String url;

    public final String getUrl() {
        return this.url;
    }
}
