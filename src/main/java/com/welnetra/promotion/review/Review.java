/*
 * Gson model of one review: a title, a boxed priority, comment text, picture URLs and a nested
 * ReviewUser with an icon and a nick name.
 */
package com.welnetra.promotion.review;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class Review extends BaseResponse<Review> {

    @SerializedName("create_time")
    private long createTime;

    @SerializedName("title")
    public String title;

    @SerializedName("priority")
    public Integer priority;

    @SerializedName("comment")
    public String comment;

    /**
     * Starts as an empty list, so a review without a pictures key yields an empty list rather than
     * null.
     */
    @SerializedName("pictures")
    public List<String> pictures = new ArrayList<>();

    @SerializedName("user_info")
    public ReviewUser userInfo;

    /**
     * Non-static inner class, so building one in code needs an enclosing Review instance.
     */
    public final class ReviewUser {
        @SerializedName("icon")
        public String icon;
        @SerializedName("nick_name")
        public String nickName;
    }

}
