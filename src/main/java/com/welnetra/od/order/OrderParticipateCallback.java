/*
 * Parses a finished request's body as OrderInfo and passes the data to the listener through
 * UiThread.post, or null when the transport failed, the body was unparsable or the code was
 * nonzero. Exactly one post happens per completion, since the success branch returns before the
 * null post.
 */
package com.welnetra.od.order;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.ui.UiThread;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.user.account.OrderInfo;
import com.welnetra.net.HttpTask;

public final class OrderParticipateCallback implements HttpTask.HttpTaskCallback {
  final OrderApi api;
  final Callback listener;

  public OrderParticipateCallback(OrderApi api, Callback listener) {
    this.api = api;
    this.listener = listener;
  }

  @Override
  public final void onComplete(HttpTask task) {
    if (task.isSuccessful()) {
      ApiResult<OrderInfo> result = task.bodyAsResult(OrderInfo.class);
      if (result != null && result.mCode == 0) {
        // Held in a final local so the anonymous Runnable can read it.
        final OrderInfo data = result.mData;
        UiThread.post(new Runnable() {
          @Override
          public final void run() {
            listener.accept(data);
          }
        });
        return;
      }
    }
    UiThread.post(new Runnable() {
      @Override
      public final void run() {
        listener.accept(null);
      }
    });
  }
}
