package com.welnetra.model.user;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

/**
 * Keys come from the annotations, not field names. mRegisterTime is a boxed Long, so it stays null
 * when "register_time" is absent.
 */
public class UserProfile extends BaseResponse<UserProfile> {
  @SerializedName(a = "nickname") public String mNickname;
  @SerializedName(a = "uuid") private String mUuid;
  @SerializedName(a = "phone") public String mPhone;
  @SerializedName(a = "register_time") private Long mRegisterTime;
  @SerializedName(a = "avatar") public String mAvatar;
  @SerializedName(a = "username") private String mUsername;
  @SerializedName(a = "email") public String mEmail;
  /**
   * mPostInfoList is a String, not a list.
   */
  @SerializedName(a = "post_info_list") public String mPostInfoList;

}
