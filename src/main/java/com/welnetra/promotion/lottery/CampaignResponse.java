/*
 * Gson model of one campaign's full state: counters, ratio, timestamps, a share link, the product
 * and user, join info, lucky-user info and a participant list of MyJoinRecord entries. Nested
 * static classes model the product, user, join and lucky sections.
 */
package com.welnetra.promotion.lottery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignResponse {

    @SerializedName("campaign_id")
    public String mCampaignId;

    /**
     * Time values here are boxed Long, so each is null rather than 0 when its key is missing; the
     * int counters default to 0 instead.
     */
    @SerializedName("create_time")
    private Long mCreateTime;

    @SerializedName("state")
    public String mState;

    @SerializedName("remain")
    public int mRemain;

    @SerializedName("remain_time")
    public Long mRemainTime;

    @SerializedName("cent")
    public int mCent;

    @SerializedName("amount")
    public int mAmount;

    @SerializedName("ratio")
    public int mRatio;

    @SerializedName("expire_at")
    private Long mExpireAt;

    @SerializedName("product")
    public LotteryProduct mProduct;

    @SerializedName("user")
    public LotteryUser mUser;

    @SerializedName("join_info")
    public LotteryJoinInfo mJoinInfo;

    @SerializedName("lucky_info")
    public LotteryLuckyInfo mLuckyInfo;

    @SerializedName("pre_order_piece")
    private int mPreOrderPiece;

    @SerializedName("share_link")
    public String mShareLink;

    @SerializedName("participant_list")
    public List<MyJoinRecord> mParticipantList;

    public static final class LotteryUser {
        @SerializedName("username")
        public String mUsername;

        @SerializedName("nickname")
        public String mNickname;

        @SerializedName("avatar")
        public String mAvatar;
    }

    public static final class LotteryProduct {
        @SerializedName("product_id")
        public String mProductId;

        @SerializedName("title")
        public String mTitle;

        @SerializedName("thumbnail")
        private String mThumbnail;
    }

    public static final class LotteryLuckyInfo {
        @SerializedName("is_self")
        private boolean mIsSelf;

        /**
         * Reuses LotteryUser, so each lucky user has the same username, nickname and avatar fields
         * as mUser.
         */
        @SerializedName("user_list")
        public List<LotteryUser> mUserList;
    }

    public static final class LotteryJoinInfo {
        @SerializedName("piece")
        public int mPiece;

        @SerializedName("recent_time")
        public Long mRecentTime;
    }

}
