/*
 * User profile response with nickname, uuid, phone, register time, avatar, username, email and
 * post info list. The uuid, register time and username are private with no accessors, and
 * mPostInfoList stays a raw string, as in SyncRequest.
 */
package com.welnetra.model.user;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class UserProfile extends BaseResponse<UserProfile> {
  @SerializedName("nickname") public String mNickname;
  @SerializedName("uuid") private String mUuid;
  @SerializedName("phone") public String mPhone;
  @SerializedName("register_time") private Long mRegisterTime;
  @SerializedName("avatar") public String mAvatar;
  @SerializedName("username") private String mUsername;
  @SerializedName("email") public String mEmail;
  @SerializedName("post_info_list") public String mPostInfoList;

}
