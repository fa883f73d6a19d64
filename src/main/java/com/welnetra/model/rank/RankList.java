/*
 * Response wrapping the "ranklist" array as a list of UserRank entries.
 */
package com.welnetra.model.rank;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

public class RankList extends BaseResponse<RankList> {
  @SerializedName("ranklist") public List<UserRank> ranklist;
}
