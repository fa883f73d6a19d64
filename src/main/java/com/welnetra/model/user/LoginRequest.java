/*
 * Account request body with username, nickname, password, phone, email and referrer. Nickname and
 * phone are private with no accessors.
 */
package com.welnetra.model.user;

import com.google.gson.annotations.SerializedName;

public final class LoginRequest {
  @SerializedName("username") public String mUsername;
  @SerializedName("nickname") private String mNickname;
  @SerializedName("password") public String mPassword;
  @SerializedName("phone") private String mPhone;
  @SerializedName("email") public String mEmail;
  @SerializedName("referrer") public String referrer;
}
