/*
 * Response wrapping the "productlist" array as a list of PointProduct items.
 */
package com.welnetra.model.points;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

public class ProductListResponse extends BaseResponse<ProductListResponse> {
    @SerializedName("productlist")
    public List<PointProduct> productlist;
}
