/*
 * Holds the order_redeem endpoint URL, built from the backend host at class initialisation; the
 * constructor is private.
 */
package com.welnetra.od.order;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

public class OrderRedeemApi {
  public static final String redeemUrl = String.format("https://%s/order/v1/order_redeem",
      ServiceLocator.getInstance(HostConfig.class).getBackendHost());

  private OrderRedeemApi() {
  }
}
