/*
 * Wraps the "pay_records" JSON array as a list of PayRecord objects.
 */
package com.welnetra.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PayRecordList {

    @SerializedName("pay_records")
    public List<PayRecord> payRecords;
}
