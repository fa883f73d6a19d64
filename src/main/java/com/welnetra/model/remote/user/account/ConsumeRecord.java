/*
 * Wraps one nested consume_detail object parsed into ConsumeDetail. The field is null if that
 * object is absent.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class ConsumeRecord extends BaseResponse<ConsumeRecord> {
    @SerializedName("consume_detail")
    public ConsumeDetail consumeDetail;
}
