/*
 * Gson model of one participation entry, the element type of CampaignResponse's participant list,
 * with a boxed creation time and piece count.
 */
package com.welnetra.promotion.lottery;

import com.google.gson.annotations.SerializedName;

public final class MyJoinRecord {

    @SerializedName("nickname")
    private String mNickname;

    @SerializedName("avatar")
    public String mAvatar;

    @SerializedName("create_time")
    public Long mCreateTime;

    @SerializedName("piece_count")
    public int mPieceCount;

    @SerializedName("username")
    public String mUsername;

}
