/*
 * Request body wrapper that post serializes into an object with info, token, data and paginator
 * keys; with null serialization on, absent members appear as null.
 */
package com.welnetra.json.model;

import com.google.gson.annotations.SerializedName;

public final class DataEnvelope<T> {

    @SerializedName(value = "info")
    private RequestInfo mInfo;
    @SerializedName(value = "token")
    private ApiService mToken;
    @SerializedName(value = "data")
    private T mData;
    @SerializedName(value = "paginator")
    private Paginator mPaginator;

    public DataEnvelope(RequestInfo info, ApiService token, T data, Paginator paginator) {
        this.mInfo = info;
        this.mToken = token;
        this.mData = data;
        this.mPaginator = paginator;
    }
}
