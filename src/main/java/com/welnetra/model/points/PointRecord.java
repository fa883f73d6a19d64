/*
 * One points history entry with a creation time, an activity name, an amount and a type. The boxed
 * numbers stay null when their keys are absent.
 */
package com.welnetra.model.points;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public final class PointRecord extends BaseResponse<PointRecord> {
    @SerializedName("create_time")
    public Long createTime;
    @SerializedName("activity_name")
    public String activityName;
    @SerializedName("amount")
    public Integer amount;
    @SerializedName("type")
    public String type;
}
