/*
 * Single-field payload that names a balance by its "balance_id" string.
 */
package com.welnetra.model.payment;

import com.google.gson.annotations.SerializedName;

public final class BalanceRef {
    @SerializedName("balance_id")
    public String balanceId;

}
