package com.welnetra.od.balance.cache;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

public class OrderApi {

    private OrderApi() {}

    public interface OrderCallback {
        void onResult(OrderResult orderResult);
    }

    /**
     * Built once when the class loads, from the backend host registered at that moment.
     */
    public static final String orderUrl = String.format("https://%s/order/v1/order",
            ServiceLocator.getInstance(HostConfig.class).getBackendHost());
}
