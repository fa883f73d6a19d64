/*
 * Point reward response with a nested DailyReward and a point total, which reads as 0 when absent.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class PointReward extends BaseResponse<PointReward> {
    @SerializedName("reward")
    public DailyReward reward;

    @SerializedName("point")
    public int point;
}
