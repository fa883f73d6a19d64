/*
 * Posts a pagination request to the coupon-page endpoint and reports the parsed CouponResponse
 * through the public callback field. query() builds an HttpTask around the shared listener field,
 * sends the app info, the account's ApiService and the request, then starts it. The listener
 * passes the data only when the transport succeeds, the body parses and its code is 0; otherwise
 * it passes null.
 */
package com.welnetra.od.coupon;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.json.model.ApiResult;
import com.welnetra.json.model.ApiService;
import com.welnetra.model.remote.user.account.Pagination;
import com.welnetra.model.remote.user.account.CouponResponse;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.view.web.AppInfoHolder;

public class CouponPageQuery {
  /**
   * Resolved once at class initialisation, so the backend host HostConfig gives at that moment
   * serves every later query.
   */
  private static final String couponPageUrl = String.format("https://%s/member/v1/query_coupon_page",
      ServiceLocator.getInstance(HostConfig.class).getBackendHost());

  /**
   * Replaced on each query() call, so only the latest task stays referenced.
   */
  private HttpTask task;

  public Callback<CouponResponse> callback;

  private HttpTask.HttpTaskCallback listener = new HttpTask.HttpTaskCallback() {

    @Override
    public final void onComplete(HttpTask task) {
      if (task.isSuccessful()) {
        ApiResult<CouponResponse> result = task.bodyAsResult(CouponResponse.class);
        if (result != null && result.mCode == 0) {
          if (callback != null) {
            callback.accept(result.mData);
            return;
          }
        }
      }
      callback.accept(null);
    }
  };

  private CouponPageQuery() {
  }

  public final CouponPageQuery query(Pagination request) {
    ApiService en = ServiceLocator.getInstance(AccountService.class).getApiService();
    task = HttpTask.newRequest(HttpClientFactory.client(), listener);
    task.url(couponPageUrl).post(AppInfoHolder.getAppInfo(), en, request);
    task.execute();
    return this;
  }
}
