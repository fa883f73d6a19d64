/*
 * Turns a finished redeem request into a RedeemResult for the listener, delivered through
 * UiThread.post on every path. A failed transport yields null; a parsed reply keeps its code,
 * message and data whatever the code is, so the listener has to check code itself.
 */
package com.welnetra.od.order;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.ui.UiThread;
import com.welnetra.json.model.ApiResult;
import com.welnetra.data.remote.order.model.RedeemData;
import com.welnetra.net.HttpTask;
import com.welnetra.od.order.model.RedeemResult;

public final class OrderRedeemCallback implements HttpTask.HttpTaskCallback {
  final OrderRedeemApi api;
  final Callback listener;

  public OrderRedeemCallback(OrderRedeemApi api, Callback listener) {
    this.api = api;
    this.listener = listener;
  }

  @Override
  public final void onComplete(HttpTask task) {
    if (!task.isSuccessful()) {
      UiThread.post(new Runnable() {
        @Override
        public final void run() {
          listener.accept(null);
        }
      });
      return;
    }
    ApiResult<RedeemData> result = task.bodyAsResult(RedeemData.class);
    // An unparsable response is reported to the listener as null.
    if (result != null) {
      // Nonzero codes are passed on rather than collapsed to null, unlike the other callbacks
      // here, so a failed redeem keeps its mMsg.
      final RedeemResult redeemResult = new RedeemResult(result.mCode, result.mMsg, result.mData);
      UiThread.post(new Runnable() {
        @Override
        public final void run() {
          listener.accept(redeemResult);
        }
      });
      return;
    }
    UiThread.post(new Runnable() {
      @Override
      public final void run() {
        listener.accept(null);
      }
    });
  }
}
