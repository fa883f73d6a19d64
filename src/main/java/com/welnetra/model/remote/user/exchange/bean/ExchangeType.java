/*
 * Carries a single type string.
 */
package com.welnetra.model.remote.user.exchange.bean;

import com.google.gson.annotations.SerializedName;

public final class ExchangeType {
    @SerializedName("type")
    public String type;
}
