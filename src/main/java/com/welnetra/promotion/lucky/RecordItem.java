/*
 * Gson model of one record row: campaign id, state, role, counters, ratio, times, and nested user,
 * product and lucky-info objects. Its nested classes are separate from CampaignResponse's: the
 * product exposes id, title and thumbnail publicly, and LuckyInfo carries only a public isSelf
 * flag.
 */
package com.welnetra.promotion.lucky;

import com.google.gson.annotations.SerializedName;

public class RecordItem {

    @SerializedName("campaign_id")
    public String campaignId;

    @SerializedName("user")
    public RecordUser user;

    @SerializedName("product")
    public RecordProduct product;

    @SerializedName("state")
    public String state;

    /**
     * remain_time binds to an int, so a JSON value outside the int range fails to parse, while
     * create_time and expire_at take longs.
     */
    @SerializedName("remain_time")
    private int remainTime;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("remain")
    public int remain;

    @SerializedName("cent")
    private int cent;

    @SerializedName("amount")
    public int amount;

    @SerializedName("piece")
    public int piece;

    @SerializedName("expire_at")
    private long expireAt;

    @SerializedName("lucky_info")
    public LuckyInfo luckyInfo;

    @SerializedName("ratio")
    public int ratio;

    @SerializedName("role")
    public String role;

    public static final class LuckyInfo {
        @SerializedName("is_self")
        public boolean isSelf;
    }

    public static final class RecordUser {
        @SerializedName("username")
        private String username;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("avatar")
        public String avatar;
    }

    public static final class RecordProduct {
        @SerializedName("product_id")
        public String productId;

        @SerializedName("title")
        public String title;

        @SerializedName("thumbnail")
        public String thumbnail;
    }

}
