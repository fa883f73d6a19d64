/*
 * Gson model of one campaign: id, title, state, timing values, counters, a step and a ratio, plus
 * nested CampaignUser and CampaignProduct objects and a list of tag strings. Each field binds to
 * the JSON key in its annotation, not its Java name.
 */
package com.welnetra.promotion.campaign;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Campaign {

    @SerializedName("campaign_id")
    public String mCampaignId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("remain_time")
    public long mRemainTime;

    @SerializedName("create_time")
    private long mCreateTime;

    @SerializedName("state")
    private String mState;

    @SerializedName("remain")
    public int mRemain;

    @SerializedName("amount")
    public int mAmount;

    @SerializedName("cent")
    public int mCent;

    @SerializedName("expire_at")
    private long mExpireAt;

    @SerializedName("step")
    private int mStep;

    @SerializedName("ratio")
    public int mRatio;

    @SerializedName("user")
    public CampaignUser mUser;

    @SerializedName("tags")
    private List<String> mTags;

    /**
     * Binds to "pre_order_piece", a key whose name differs from the field.
     */
    @SerializedName("pre_order_piece")
    private int mPiece;

    @SerializedName("product")
    public CampaignProduct mProduct;

}
