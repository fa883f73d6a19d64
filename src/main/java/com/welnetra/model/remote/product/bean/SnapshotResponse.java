/*
 * Product snapshot response. Id, title, description and thumbnail are private, and only the
 * snapshot_list image list is public. That list is null when its key is absent.
 */
package com.welnetra.model.remote.product.bean;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

public class SnapshotResponse extends BaseResponse<SnapshotResponse> {
    // 产品Id
    @SerializedName("product_id")
    private String mProductId;
    // 产品标题
    @SerializedName("title")
    private String mTitle;
    // 产品描述
    @SerializedName("description")
    private String mDescription;
    // 产品缩略图
    @SerializedName("thumbnail")
    private String mThumbnail;
    // 产品图
    @SerializedName("snapshot_list")
    public List<String> mSnapshotList;
}
