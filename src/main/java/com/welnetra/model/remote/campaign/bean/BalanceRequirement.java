/*
 * Gson model holding a balance and a required amount. Both are Integer, so a missing key leaves
 * that field null.
 */
package com.welnetra.model.remote.campaign.bean;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class BalanceRequirement extends BaseResponse<BalanceRequirement> {
    // 资产余额
    @SerializedName("balance")
    private Integer balance;
    // 所需资产余额
    @SerializedName("need")
    private Integer need;
}
