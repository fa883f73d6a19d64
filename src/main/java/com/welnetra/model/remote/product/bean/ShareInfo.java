package com.welnetra.model.remote.product.bean;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

/**
 * 分享信息模型
 */
public class ShareInfo extends BaseResponse<ShareInfo> {
    // 分享链接
    @SerializedName("share_url")
    public String shareUrl;
    // 活动ID
    @SerializedName("campaign_id")
    private String campaignId;
}
