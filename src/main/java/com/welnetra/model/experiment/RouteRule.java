package com.welnetra.model.experiment;

import com.google.gson.annotations.SerializedName;

public final class RouteRule {
  @SerializedName(a = "type") public String mType;
  @SerializedName(a = "name") public String mName;
  @SerializedName(a = "match_uri") public String mMatchUri;
  /**
   * mDeployTime is a primitive long, so a missing "deploy_time" reads as 0.
   */
  @SerializedName(a = "deploy_time") public long mDeployTime;
  @SerializedName(a = "final_value") public String mFinalValue;
}
