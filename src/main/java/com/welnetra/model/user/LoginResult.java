package com.welnetra.model.user;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.ApiService;
import com.welnetra.json.model.BaseResponse;
import com.welnetra.json.model.RequestInfo;

/**
 * mExpire is a boxed Integer and stays null when the JSON has no "expire" key.
 */
public class LoginResult extends BaseResponse<LoginResult> {
    @SerializedName(a = "uuid") public String mUuid;
    @SerializedName(a = "ip") private String mIp;
    @SerializedName(a = "token") public ApiService mToken;
    @SerializedName(a = "info") private RequestInfo mInfo;
    @SerializedName(a = "action") public String mAction;
    @SerializedName(a = "state") public String mState;
    @SerializedName(a = "expire") public Integer mExpire;

    /**
     * Setters return this so calls can be chained.
     */
    public final LoginResult setToken(ApiService apiService) {
        this.mToken = apiService;
        return this;
    }

    public final LoginResult setState(String str) {
        this.mState = str;
        return this;
    }

    /**
     * Takes a primitive int but stores it boxed, so a value set here is never null.
     */
    public final LoginResult setExpire(int num) {
        this.mExpire = Integer.valueOf(num);
        return this;
    }
}
