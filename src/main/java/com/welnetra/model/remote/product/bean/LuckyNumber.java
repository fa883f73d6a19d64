/*
 * Lucky number response. Only the piece number string is public, while the full piece id and
 * campaign id are private.
 */
package com.welnetra.model.remote.product.bean;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class LuckyNumber extends BaseResponse<LuckyNumber> {
    // 幸运数字
    @SerializedName("piece_no")
    public String mPieceNo;
    // 幸运数字完整ID
    @SerializedName("piece_id")
    private String mPieceId;
    // 活动ID
    @SerializedName("campaign_id")
    private String mCampaignId;
}
