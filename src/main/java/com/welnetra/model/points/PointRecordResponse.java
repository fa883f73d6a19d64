/*
 * Response wrapping the "pointrecordlist" array as a list of PointRecord entries.
 */
package com.welnetra.model.points;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

public class PointRecordResponse extends BaseResponse<PointRecordResponse> {
    @SerializedName("pointrecordlist")
    public List<PointRecord> pointrecordlist;
}
