/*
 * Response listing piece id strings.
 */
package com.welnetra.model.remote.campaign.bean;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

public class PieceIds extends BaseResponse<PieceIds> {
    /**
     * Null, not empty, when piece_ids is missing from the JSON.
     */
    @SerializedName("piece_ids")
    public List<String> pieceIds;
}
