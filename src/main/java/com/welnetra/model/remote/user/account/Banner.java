/*
 * Banner with an image url, a click link and an expiry time.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class Banner extends BaseResponse<Banner>{
    @SerializedName("img_url")
    public String imgUrl;
    /**
     * A Long, so it is null when expire_at is absent, and unboxing it would then throw.
     */
    @SerializedName("expire_at")
    public Long expireAt;
    @SerializedName("click_link")
    public String clickLink;
}
