/*
 * Exchange rate response. Only amount is public, while the base type and the Float rate are
 * private.
 */
package com.welnetra.model.remote.user.exchange.bean;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

/**
 * 兑换汇率模型
 * 包含基础货币类型、基础货币数额、兑换汇率等字段。
 */
public class ExchangeRate extends BaseResponse<ExchangeRate> {
    @SerializedName("type")
    private String type;          // 基础货币类型
    /**
     * Boxed, so it is null when amount is absent.
     */
    @SerializedName("amount")
    public Integer amount;        // 基础货币数额
    @SerializedName("exchange_rate")
    private Float exchangeRate;   // 兑换汇率
}
