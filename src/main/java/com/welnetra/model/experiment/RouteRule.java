/*
 * Gson-mapped rule with a type, a name, a URI to match, a deploy time stored as a primitive long,
 * and a final value string.
 */
package com.welnetra.model.experiment;

import com.google.gson.annotations.SerializedName;

public final class RouteRule {
  @SerializedName("type") public String mType;
  @SerializedName("name") public String mName;
  @SerializedName("match_uri") public String mMatchUri;
  @SerializedName("deploy_time") public long mDeployTime;
  @SerializedName("final_value") public String mFinalValue;
}
