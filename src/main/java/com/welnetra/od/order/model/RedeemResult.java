/*
 * Holds a redeem reply's code, message and data in final fields; only code is public.
 */
package com.welnetra.od.order.model;

import com.welnetra.data.remote.order.model.RedeemData;

public final class RedeemResult {
  private final RedeemData data;
  public final int code;
  private final String message;

  public RedeemResult(int code, String message, RedeemData data) {
    this.code = code;
    this.message = message;
    this.data = data;
  }
}
