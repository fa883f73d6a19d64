package com.welnetra.model.remote.campaign.bean;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

/**
 * 下单结果响应模型
 */
public class PieceOrder extends BaseResponse<PieceOrder> {
    // 活动ID
    @SerializedName("campaign_id")
    private String campaignId;
    // 订单单号
    @SerializedName("order_id")
    public String orderId;
    // 下单时间戳
    @SerializedName("create_time")
    public Long createTime;
    // 本次下单获得的号码
    @SerializedName("piece_no")
    public List<String> pieceNo;
}
