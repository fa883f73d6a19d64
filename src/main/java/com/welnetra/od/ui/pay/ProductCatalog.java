/*
 * Describes a catalog as one header plus a list of product entries; CatalogHeaderImpl builds such
 * a header from an order item.
 */
package com.welnetra.od.ui.pay;

import java.math.BigInteger;
import java.util.List;

public interface ProductCatalog {
    CatalogHeader getHeader();

    List<ProductInfo> getItems();

    public interface CatalogHeader {
        String getName();

        int getCount();

        BigInteger getTotal();

        BigInteger getLimit();

        String getCurrency();
    }
}
