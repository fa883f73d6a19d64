/*
 * Describes one payment type: its id, icon URL, operator text, two activity blobs kept as raw
 * JsonObject, and a nested price block. ProductPrices groups a price type, a list of price strings
 * and a list of PriceItem entries. Each PriceItem pairs an amount string with an integer bonus and
 * its own activity JSON.
 */
package com.welnetra.model.payment;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import java.util.List;

public final class ProductResponse {
    @SerializedName("pay_type_id")
    public String payTypeId;
    @SerializedName("icon")
    public String iconUrl;
    @SerializedName("operator_desc")
    public String operatorDesc;
    @SerializedName("icon_activity")
    public JsonObject iconActivity;
    @SerializedName("button_activity")
    private JsonObject buttonActivity;
    /**
     * The JSON key is spelled "pricies", so the payload must use exactly that key for prices to be
     * filled.
     */
    @SerializedName("pricies")
    public ProductPrices prices;

    public final class ProductPrices {
        @SerializedName("type")
        public String type;
        @SerializedName("price_reg")
        public List<String> priceReg;
        @SerializedName("price")
        public List<PriceItem> priceList;
    }

    public final class PriceItem {
        @SerializedName("bonus")
        public int bonus;
        @SerializedName("amount")
        public String amount;
        @SerializedName("price_activity")
        public JsonObject activity;
    }


}
