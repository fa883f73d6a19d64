package com.welnetra.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * Uses the same JSON keys as the matching UserProfile fields; private fields are serialized too.
 */
public final class SyncRequest {
  @SerializedName(a = "avatar") private String mAvatar;
  @SerializedName(a = "nickname") public String mNickname;
  @SerializedName(a = "phone") public String mPhone;
  @SerializedName(a = "username") private String mUsername;
  @SerializedName(a = "post_info_list") public String mPostInfoList;
  @SerializedName(a = "email") public String mEmail;

}
