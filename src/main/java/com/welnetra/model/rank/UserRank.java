/*
 * One ranking entry with username, uuid, avatar and balance, all kept as strings, so balance is
 * not parsed as a number here.
 */
package com.welnetra.model.rank;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class UserRank extends BaseResponse<UserRank> {
  @SerializedName("username") public String mUsername;
  @SerializedName("uuid") public String mUuid;
  @SerializedName("avatar") public String mAvatar;
  @SerializedName("balance") public String mBalance;

}
