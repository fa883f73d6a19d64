/*
 * Adapts a payment-types response to the ProductCatalog shape by wrapping each payTypeWrapInfos
 * entry, in order, in a ProductInfoImpl, with the given CatalogHeaderImpl as header. A null
 * response leaves the item list null, while a response with no entries gives an empty list.
 */
package com.welnetra.od.ui.pay;

import com.welnetra.model.payment.PayTypesResponse;
import com.welnetra.model.payment.ProductResponse;

import java.util.ArrayList;
import java.util.List;

public final class PayTypeList implements ProductCatalog {
    List<ProductInfo> payTypes;
    CatalogHeaderImpl listener;

    public PayTypeList(PayTypesResponse response, CatalogHeaderImpl listener) {
        if (response != null) {
            payTypes = new ArrayList<>();
            List<ProductResponse> payInfos = response.payTypeWrapInfos;
            if (payInfos != null) {
                for (ProductResponse info : payInfos) {
                    payTypes.add(new ProductInfoImpl(info));
                }
            }
        }
        this.listener = listener;
    }

    @Override
    public final ProductCatalog.CatalogHeader getHeader() {
        return listener;
    }

    @Override
    public final List<ProductInfo> getItems() {
        return payTypes;
    }
}
