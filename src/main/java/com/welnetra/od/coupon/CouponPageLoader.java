/*
 * Requests one page of coupons through CouponPageQuery and forwards the reply to the listener on
 * the UI thread as event 206, with the CouponResponse stored under key 2 of a SparseBundle and a
 * null third argument; a failed query forwards a null response.
 */
package com.welnetra.od.coupon;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.model.remote.user.account.Pagination;
import com.welnetra.model.remote.user.account.CouponResponse;
import com.welnetra.od.core.event.OnSecondaryListener;

public class CouponPageLoader {

  private CouponPageLoader() {
  }

  public final CouponPageLoader attachCallback(Pagination request, OnSecondaryListener listener) {
    CouponPageQuery apiQuery = ServiceLocator.getInstance(CouponPageQuery.class);
    apiQuery.query(request).callback = new Callback() {
      @Override
      public final void accept(Object _t) {
        CouponResponse response = (CouponResponse) _t;
        UiThread.post(new Runnable() {
          @Override
          public final void run() {
            listener.onSecondaryPair(206, SparseBundle.of(2, response), null);
          }
        });
      }
    };
    return this;
  }
}
