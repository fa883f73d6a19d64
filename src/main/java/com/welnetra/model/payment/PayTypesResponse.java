package com.welnetra.model.payment;

import com.google.gson.annotations.SerializedName;
import com.google.gson.n;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

/**
 * Each "pay_types" entry parses as a ProductResponse; the getter returns the stored list itself.
 */
public class PayTypesResponse extends BaseResponse<PayTypesResponse> {
    @SerializedName(a = "pay_types")
    public List<ProductResponse> payTypeWrapInfos;
    @SerializedName(a = "activity_desc")
    private n activityDesc;

    public final List<ProductResponse> getPayTypeWrapInfos() {
        return this.payTypeWrapInfos;
    }
}
