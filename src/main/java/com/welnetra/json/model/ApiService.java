/*
 * Holds the sign, token and vno values sent as the token member of request envelopes; equals
 * compares all three, while toString prints only token and vno.
 */
package com.welnetra.json.model;

import com.google.gson.annotations.SerializedName;

public final class ApiService {

    @SerializedName(value = "sign")
    public String mSign;
    @SerializedName(value = "token")
    public String mToken;
    @SerializedName(value = "vno")
    public Long mVno;

    private ApiService() {
    }

    @Override
    public String toString() {
        return "token=" + mToken + "`vno=" + mVno;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ApiService)) {
            return false;
        }
        ApiService other = (ApiService) o;
        // All three fields of this instance must be non-null, or equals throws
        // NullPointerException.
        return mToken.equals(other.mToken) &&
                mVno.equals(other.mVno) &&
                mSign.equals(other.mSign);
    }
}
