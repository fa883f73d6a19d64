package com.welnetra.od.balance;

import com.welnetra.model.payment.ProductResponse;

public interface PayTypeFilter {
    /**
     * Whether this pay type may be offered.
     */
    boolean isAvailable(ProductResponse payType);
}
