/*
 * A title key paired with an int value. Only the value has a getter, and it returns 0 when the key
 * is absent.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;

public final class TitledValue {
    @SerializedName("title_key")
    private String titleKey;

    @SerializedName("value")
    private int value;

    public final int getValue() {
        return value;
    }
}
