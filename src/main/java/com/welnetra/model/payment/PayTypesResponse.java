/*
 * Response listing the available payment types, each one a ProductResponse, plus an activity
 * description kept as a raw JsonObject. The getter returns the same list reference the field
 * holds.
 */
package com.welnetra.model.payment;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

public class PayTypesResponse extends BaseResponse<PayTypesResponse> {
    @SerializedName("pay_types")
    public List<ProductResponse> payTypeWrapInfos;
    @SerializedName("activity_desc")
    private JsonObject activityDesc;

    public final List<ProductResponse> getPayTypeWrapInfos() {
        return this.payTypeWrapInfos;
    }
}
