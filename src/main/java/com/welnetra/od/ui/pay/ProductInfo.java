/*
 * Defines the read side of a payable product and its price options. ProductInfoImpl builds both
 * from a ProductResponse, keeping each amount as a raw string beside its preformatted text.
 */
package com.welnetra.od.ui.pay;

import java.util.ArrayList;
import java.util.List;

public interface ProductInfo {
    int getPriceType();

    String getOperatorDesc();

    String getSuperscript();

    String getIconUrl();

    String getPayTypeId();

    ArrayList<PriceInfo> getPrices();

    List<String> getPriceRegs();

    public interface PriceInfo {
        String getAmount();

        String getAmountText();

        Integer getBonus();
    }
}
