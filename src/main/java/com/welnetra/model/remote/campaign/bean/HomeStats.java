/*
 * Parses participate_user_count as a map from string keys to Integer counts. The map is null when
 * that key is absent.
 */
package com.welnetra.model.remote.campaign.bean;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.HashMap;

public class HomeStats extends BaseResponse<HomeStats> {
    // 参与用户数统计
    @SerializedName("participate_user_count")
    public HashMap<String, Integer> participateUserCountMap;
}
