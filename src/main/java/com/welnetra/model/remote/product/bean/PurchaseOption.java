package com.welnetra.model.remote.product.bean;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

/**
 * 数字夺宝页数据选项
 */
public class PurchaseOption extends BaseResponse<PurchaseOption> {
    // 可选活动预购份数
    @SerializedName("pre_order_piece")
    public Integer preOrderPiece;
    // 货币价值
    @SerializedName("cent")
    public Integer cent;
    // 代币数额
    @SerializedName("deposit")
    public Integer deposit;
}
