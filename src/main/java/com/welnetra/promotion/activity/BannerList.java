/*
 * Gson model for a JSON banner list: the "banners" array binds to the field banner, and each
 * Banner holds a type string and a payload with image source, link, alt text and id. A caller
 * reaches a banner's link through getBanner, getPayLoad and getLink in turn.
 */
package com.welnetra.promotion.activity;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

public class BannerList extends BaseResponse<BannerList> {

    @SerializedName("banners")
    public List<Banner> banner;

    /**
     * Boxed Integer, so an absent expire key leaves null rather than 0.
     */
    @SerializedName("expire")
    public Integer expire;

    public final List<Banner> getBanner() {
        return banner;
    }

    public static final class Banner {

        @SerializedName("type")
        private String type;

        @SerializedName("payload")
        public BannerPayload payLoad;

        public final BannerPayload getPayLoad() {
            return payLoad;
        }

        public static final class BannerPayload {
            @SerializedName("alt")
            private String alt;
            @SerializedName("src")
            public String src;
            @SerializedName("link")
            public String link;
            @SerializedName("id")
            private String id;

            public final String getLink() {
                return link;
            }
        }

    }

}
