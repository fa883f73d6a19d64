/*
 * Body for syncing profile fields: avatar, nickname, phone, username, a post info list sent as a
 * single string, email and password.
 */
package com.welnetra.model.user;

import com.google.gson.annotations.SerializedName;

public final class SyncRequest {
  @SerializedName("avatar") private String mAvatar;
  @SerializedName("nickname") public String mNickname;
  @SerializedName("phone") public String mPhone;
  @SerializedName("username") private String mUsername;
  @SerializedName("post_info_list") public String mPostInfoList;
  @SerializedName("email") public String mEmail;
  @SerializedName("password") public String mPassword;

}
