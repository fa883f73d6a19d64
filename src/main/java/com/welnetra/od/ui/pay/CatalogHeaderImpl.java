/*
 * Copies five fields of an OrderItem into a catalog header when it is built, and hands them out
 * through the CatalogHeader getters. The getters only read the stored fields and compute nothing.
 */
package com.welnetra.od.ui.pay;

import com.welnetra.od.balance.cache.OrderItem;

import java.math.BigInteger;

public final class CatalogHeaderImpl implements ProductCatalog.CatalogHeader {
    BigInteger total;
    String name;

    int count;
    String currency;
    BigInteger limit;
    String code;


    /**
     * Values are copied once, so assigning new values to the OrderItem's fields later does not
     * change this header.
     */
    public CatalogHeaderImpl(OrderItem orderItem) {
        name = orderItem.productName;
        count = orderItem.quantity;
        currency = orderItem.imageUrl;
        limit = orderItem.totalAmount;
        code = orderItem.spec;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final BigInteger getLimit() {
        return total;
    }

    @Override
    public final String getCurrency() {
        return code;
    }

    @Override
    public final BigInteger getTotal() {
        return limit;
    }
}
