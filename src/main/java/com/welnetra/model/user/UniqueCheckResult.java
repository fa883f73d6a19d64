/*
 * Response whose boxed Boolean "unique" stays null if the payload omits it.
 */
package com.welnetra.model.user;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class UniqueCheckResult extends BaseResponse<UniqueCheckResult> {
  @SerializedName("unique") public Boolean mUnique;
}
