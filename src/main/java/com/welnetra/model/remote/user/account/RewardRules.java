/*
 * Reward rules response with a title, a list of daily rewards and a list of rule strings. Each
 * list is null when its key is absent.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

public class RewardRules extends BaseResponse<RewardRules> {
    @SerializedName("title")
    public String title;

    @SerializedName("rewards")
    public List<DailyReward> rewards;

    @SerializedName("rules")
    public List<String> rules;
}
