package com.welnetra.model.remote.product.bean;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

/**
 * mCategoryId is private and read through getCategoryId, while mIcon and mDesc are read directly.
 */
public class Category extends BaseResponse<Category> {
    // 类别id
    @SerializedName("category_id")
    private String mCategoryId;
    // 类别图标
    @SerializedName("icon")
    public String mIcon;
    // 类别描述
    @SerializedName("desc")
    public String mDesc;

    public String getCategoryId() {
        return mCategoryId;
    }
}
