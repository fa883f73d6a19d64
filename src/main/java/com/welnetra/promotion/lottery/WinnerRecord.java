/*
 * Gson model of one campaign's result: campaign id, a lucky number held as a string, an order id,
 * the lottery time as a long, and the nested LuckyUserInfo read from the "lucky_user" key. It
 * extends BaseResponse with itself as the type argument.
 */
package com.welnetra.promotion.lottery;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class WinnerRecord extends BaseResponse<WinnerRecord> {

    @SerializedName("campaign_id")
    public String mCampaignId;

    @SerializedName("lucky_no")
    public String mLuckyNo;

    @SerializedName("order_id")
    private String mOrderId;

    @SerializedName("lottery_time")
    public long mLotteryTime;

    @SerializedName("lucky_user")
    public LuckyUserInfo luckyUserInfo;
}
