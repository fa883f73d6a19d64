/*
 * Adapts a ProductResponse into ProductInfo for the pay screen. The constructor does all the work
 * in one pass: it reads the optional superscript from the icon activity JSON, maps the price type
 * string to a numeric code, and wraps each price item in a PriceInfoImpl whose display text comes
 * from the shared ProductFormatters formatter. Later getters either return these precomputed
 * fields or read straight through to the source response.
 */
package com.welnetra.od.ui.pay;

import com.welnetra.model.payment.ProductResponse;

import java.util.ArrayList;
import java.util.List;

public final class ProductInfoImpl implements ProductInfo {
    public ProductResponse source;
    String currencySymbol;
    String superscript;
    public ArrayList<PriceInfo> prices;
    public int priceType;
    public List<String> priceRegion;

    public ProductInfoImpl(ProductResponse productResponse) {
        this.source = productResponse;
        // The symbol is read once at construction; it is not updated if the shared formatter
        // changes afterwards.
        currencySymbol = ProductFormatters.getInstance().getSymbol();
        // Both the activity object and its superscript key are optional, and superscript stays
        // null if either one is missing.
        if (productResponse.iconActivity != null) {
            com.google.gson.JsonElement element = productResponse.iconActivity.get("superscript");
            if (element != null) superscript = element.getAsString();
        }
        // The list is created before either early return, so getPrices gives an empty list rather
        // than null when prices or priceList is missing.
        prices = new ArrayList<>();
        ProductResponse.ProductPrices productPrices = productResponse.prices;
        // Returning here leaves priceType at 0 and priceRegion null, values the switch below never
        // produces.
        if (productPrices == null) return;
        String productPriceType = productPrices.type;
        char typeIndex = 65535;
        // The type must not be null, because hashCode is called on it directly; the hash test is
        // only a fast path and the equals call confirms the match.
        int hashCode = productPriceType.hashCode();
        if (hashCode != 96748) {
            if (hashCode == 3387192 && productPriceType.equals("none"))
                typeIndex = 0;
        } else if (productPriceType.equals("any")) typeIndex = 1;
        // Maps "none" to 3 and "any" to 4; any other string, including an empty one, becomes 1.
        switch (typeIndex) {
            case 0:
                priceType = 3;
                break;
            case 1:
                priceType = 4;
                break;
            default:
                priceType = 1;
        }
        priceRegion = productPrices.priceReg;
        // A null price list keeps the empty list, while priceRegion has already been set.
        if (productPrices.priceList == null) return;
        for (ProductResponse.PriceItem priceItem : productPrices.priceList) {
            prices.add(new PriceInfoImpl(priceItem));
        }
    }

    @Override
    public final int getPriceType() {
        return priceType;
    }

    @Override
    public final String getOperatorDesc() {
        return source.operatorDesc;
    }

    @Override
    public final String getIconUrl() {
        return source.iconUrl;
    }

    @Override
    public final String getSuperscript() {
        return superscript;
    }

    @Override
    public final String getPayTypeId() {
        return source.payTypeId;
    }

    @Override
    public final ArrayList<PriceInfo> getPrices() {
        return this.prices;
    }

    @Override
    public final List<String> getPriceRegs() {
        return priceRegion;
    }

    /**
     * Holds one price option; the amount string is kept for the request and amountText for
     * display.
     */
    public static final class PriceInfoImpl implements PriceInfo {
        String amount;
        Integer bonus;
        String amountText;
        String superscriptText;
        String buttonText;

        /**
         * Builds an option from ready values, with no formatter call and no activity texts.
         */
        public PriceInfoImpl(String amount, String amountText, Integer bonus) {
            this.amount = amount;
            this.amountText = amountText;
            this.superscriptText = null;
            this.buttonText = null;
            this.bonus = bonus;
        }

        public PriceInfoImpl(ProductResponse.PriceItem priceItem) {
            this.amount = priceItem.amount;
            this.bonus = priceItem.bonus;
            // The display text is produced here by the shared formatter, so every option of every
            // product uses the same currency format.
            this.amountText = ProductFormatters.getInstance().format(priceItem.amount);
            // The superscript and button_text keys are read independently, so either one may be
            // present without the other.
            if (priceItem.activity != null) {
                com.google.gson.JsonElement superscriptElement = priceItem.activity.get("superscript");
                if (superscriptElement != null) {
                    this.superscriptText = superscriptElement.getAsString();
                }
                com.google.gson.JsonElement buttonElement = priceItem.activity.get("button_text");
                if (buttonElement != null) {
                    this.buttonText = buttonElement.getAsString();
                }
            }
        }

        @Override
        public final String getAmount() {
            return amount;
        }

        @Override
        public final String getAmountText() {
            return amountText;
        }

        @Override
        public final Integer getBonus() {
            return bonus;
        }
    }
}
