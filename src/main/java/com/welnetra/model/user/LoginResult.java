/*
 * Login response carrying a uuid, an ip, a token of type ApiService, request info, an action, a
 * state and an expiry. Each of the three setters assigns one field and returns this, so calls can
 * be chained, for example result.setToken(t).setState(s).setExpire(3600).
 */
package com.welnetra.model.user;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.ApiService;
import com.welnetra.json.model.BaseResponse;
import com.welnetra.json.model.RequestInfo;

public class LoginResult extends BaseResponse<LoginResult> {
    @SerializedName("uuid") public String mUuid;
    @SerializedName("ip") private String mIp;
    @SerializedName("token") public ApiService mToken;
    @SerializedName("info") private RequestInfo mInfo;
    @SerializedName("action") public String mAction;
    @SerializedName("state") public String mState;
    @SerializedName("expire") public Integer mExpire;

    public final LoginResult setToken(ApiService apiService) {
        this.mToken = apiService;
        return this;
    }

    public final LoginResult setState(String str) {
        this.mState = str;
        return this;
    }

    /**
     * Boxes the int into the Integer field, so mExpire is non-null after this call.
     */
    public final LoginResult setExpire(int num) {
        this.mExpire = Integer.valueOf(num);
        return this;
    }
}
