/*
 * Declares read-only accessors for a title, a description, a status, and a minimum and a maximum
 * amount.
 */
package com.welnetra.od.ui.pay;

import java.math.BigInteger;

public interface OrderSummary {
    String getTitle();
    String getDescription();
    String getStatus();
    BigInteger getMinAmount();
    BigInteger getMaxAmount();
}
