package com.welnetra.model.payment;

import com.google.gson.annotations.SerializedName;
import com.google.gson.n;

import java.util.List;

/**
 * The field names differ from their keys: prices reads "pricies" and iconUrl reads "icon".
 */
public final class ProductResponse {
    @SerializedName(a = "pay_type_id")
    public String payTypeId;
    @SerializedName(a = "icon")
    public String iconUrl;
    @SerializedName(a = "operator_desc")
    public String operatorDesc;
    @SerializedName(a = "icon_activity")
    public n iconActivity;
    @SerializedName(a = "button_activity")
    private n buttonActivity;
    @SerializedName(a = "pricies")
    public ProductPrices prices;

    /**
     * Both nested classes are non-static, so creating one in code needs a ProductResponse
     * instance.
     */
    public final class ProductPrices {
        @SerializedName(a = "type")
        public String type;
        @SerializedName(a = "price_reg")
        public List<String> priceReg;
        @SerializedName(a = "price")
        public List<PriceItem> priceList;
    }

    public final class PriceItem {
        /**
         * bonus is primitive and reads as 0 when absent; amount stays a string.
         */
        @SerializedName(a = "bonus")
        public int bonus;
        @SerializedName(a = "amount")
        public String amount;
        @SerializedName(a = "price_activity")
        public n activity;
    }


}
