/*
 * Carries a single order_id string.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;

public final class OrderInfo {
    @SerializedName("order_id")
    public String orderId;
}
