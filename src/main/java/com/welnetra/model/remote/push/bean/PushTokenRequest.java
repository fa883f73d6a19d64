/*
 * Holds a token and its type, under the JSON keys token and token_type.
 */
package com.welnetra.model.remote.push.bean;

import com.google.gson.annotations.SerializedName;

public final class PushTokenRequest {
    @SerializedName("token_type")
    public String tokenType;

    @SerializedName("token")
    public String token;
}
