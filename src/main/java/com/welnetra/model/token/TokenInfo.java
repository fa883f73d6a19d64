/*
 * Token payload that pairs an "access_token" string with a referrer string.
 */
package com.welnetra.model.token;

import com.google.gson.annotations.SerializedName;

public final class TokenInfo {
    @SerializedName("access_token")
    public String mAccessToken;
    @SerializedName("referrer")
    public String referrer;
}
