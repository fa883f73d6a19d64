package com.welnetra.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * Private nickname and phone are still serialized, since Gson reads fields by reflection.
 */
public final class LoginRequest {
  @SerializedName(a = "username") public String mUsername;
  @SerializedName(a = "nickname") private String mNickname;
  @SerializedName(a = "password") public String mPassword;
  @SerializedName(a = "phone") private String mPhone;
  @SerializedName(a = "email") public String mEmail;
  @SerializedName(a = "referrer") public String referrer;
}
