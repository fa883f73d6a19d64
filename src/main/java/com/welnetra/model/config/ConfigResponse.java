/*
 * Server configuration response that holds a string-to-string URL map and a map of per-key
 * statistic switches, which isStatisticEnabled reads.
 */
package com.welnetra.model.config;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.Map;

public class ConfigResponse extends BaseResponse<ConfigResponse> {
  @SerializedName("urls") public Map<String, String> mUrlMap;
  @SerializedName("statistic") private Map<String, Boolean> mStatisticMap;

  /**
   * Returns true only when the key maps to Boolean.TRUE. A null map, an absent key, or a null or
   * false value all give false.
   */
  public final boolean isStatisticEnabled(String key) {
        if (this.mStatisticMap == null || !this.mStatisticMap.containsKey(key)) {
            return false;
        }
        return Boolean.TRUE.equals(this.mStatisticMap.get(key));
    }
}
