/*
 * Campaign entry that contains a nested product. The JSON product object is parsed into
 * PresaleProduct, and the getters flatten it. The numeric fields are boxed, so a missing key stays
 * null, and the getters turn that into 0, or into 1 for step.
 */
package com.welnetra.model.remote.product.bean;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

/**
 * 产品信息数据模型类
 */
public class ProductItem extends BaseResponse<ProductItem> {
    // 产品数据
    @SerializedName("product")
    private PresaleProduct mProduct;
    // 活动id
    @SerializedName("campaign_id")
    public String mCampaignId;
    // 活动类型
    @SerializedName("campaign_type")
    private String mCampaignType;
    // 活动标题
    @SerializedName("title")
    private String mCampaignTitle;
    // 数额
    @SerializedName("amount")
    private Long mAmount;
    // 活动创建时间
    @SerializedName("create_time")
    private Long mCreateTime;
    // 夺宝份数
    @SerializedName("step")
    private Integer mStep;
    // 活动标签列表
    @SerializedName("tags")
    public List<String> mTags;
    // 活动状态
    @SerializedName("state")
    public String mState;
    // 剩余参与份数
    @SerializedName("remain")
    private Long mRemain;
    // 活动进度
    @SerializedName("ratio")
    private Float mRatio;

    /**
     * Unboxes mAmount and gives 0 instead of throwing when amount was absent.
     */
    public final long getAmount() {
        return (this.mAmount == null) ? 0 : this.mAmount;
    }

    public final long getRemain() {
        return (this.mRemain == null) ? 0 : this.mRemain;
    }

    /**
     * The ternary mixes 0 and Float, so the result is a float, and a missing ratio gives 0.0.
     */
    public final float getRatio() {
        return (this.mRatio == null) ? 0 : this.mRatio;
    }

    /**
     * Defaults to 1, not 0. JSON without step gives 1, while "step": 5 gives 5.
     */
    public final int getStep() {
        return (this.mStep == null) ? 1 : this.mStep;
    }

    /**
     * Returns null instead of throwing when the product object was missing. The next two getters
     * use the same guard for title and thumbnail.
     */
    public final String getProductId() {
        return this.mProduct != null ? this.mProduct.mProductId : null;
    }

    public final String getProductTitle() {
        return this.mProduct != null ? this.mProduct.mTitle : null;
    }

    public final String getProductThumbnail() {
        return this.mProduct != null ? this.mProduct.mThumbnail : null;
    }

    /**
     * The fields are package-private, so code outside this package reaches them only through the
     * getters above.
     */
    public static final class PresaleProduct {
        // 产品id
        @SerializedName("product_id")
        String mProductId;
        // 产品标题
        @SerializedName("title")
        String mTitle;
        // 产品缩略图
        @SerializedName("thumbnail")
        String mThumbnail;
    }
}
