package com.welnetra.model.rank;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class UserRank extends BaseResponse<UserRank> {
  @SerializedName(a = "username") public String mUsername;
  @SerializedName(a = "uuid") public String mUuid;
  @SerializedName(a = "avatar") public String mAvatar;
  /**
   * mBalance is a String here, while BalanceInfo parses "balance" as a BigInteger.
   */
  @SerializedName(a = "balance") public String mBalance;

}
