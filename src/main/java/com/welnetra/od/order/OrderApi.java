/*
 * Groups order requests on URLs built once at class initialisation. queryParticipate posts a
 * CampaignList to get_order_participate, then puts the HomeStats reply, or null, into the caller's
 * SparseBundle under key 202 and passes the bundle to the callback field; queryHistory posts a
 * fixed RedeemRequest to history_order and hands the OrderListResponse, or null, to its listener
 * on the UI thread. PieceIdQueryCallback turns a query_piece_id reply into PieceIds or null. Both
 * query methods attach the app info and the account's ApiService.
 */
package com.welnetra.od.order;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.json.model.ApiResult;
import com.welnetra.json.model.ApiService;
import com.welnetra.model.remote.campaign.bean.HomeStats;
import com.welnetra.model.remote.campaign.bean.CampaignList;
import com.welnetra.model.remote.campaign.bean.PieceIds;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.order.model.OrderListResponse;
import com.welnetra.od.order.model.RedeemRequest;
import com.welnetra.od.view.web.AppInfoHolder;

public class OrderApi {
  public static final String pieceIdUrl = String.format("https://%s/order/v1/query_piece_id",
      ServiceLocator.getInstance(HostConfig.class).getBackendHost());

  /**
   * history_order is the only URL in this class that uses the frontend host.
   */
  private static final String historyOrderUrl = String.format("https://%s/order/v2/history_order",
      ServiceLocator.getInstance(HostConfig.class).getFrontendHost());
  private static final String redeemRecordUrl = String.format("https://%s/order/v1/redeem_record",
      ServiceLocator.getInstance(HostConfig.class).getBackendHost());
  private static final String participateUrl = String.format("https://%s/order/v1/get_order_participate",
      ServiceLocator.getInstance(HostConfig.class).getBackendHost());

  public Callback<SparseBundle> callback;

  protected OrderApi() {
  }

  /**
   * Returns at once; the bundle is filled and delivered later from onComplete, without a UiThread
   * post, unlike queryHistory.
   */
  public final OrderApi queryParticipate(final SparseBundle bundle, CampaignList request) {
    ApiService en = ServiceLocator.getInstance(AccountService.class).getApiService();
    HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new HttpTask.HttpTaskCallback() {
      @Override
      public final void onComplete(HttpTask task) {
        final ApiResult<HomeStats> result;
        HomeStats currentOrder;
        if (task.isSuccessful()) {
          result = task.bodyAsResult(HomeStats.class);
          if (result != null && result.mCode == 0) {
            currentOrder = result.mData;
          } else {
            currentOrder = null;
          }
        } else {
          currentOrder = null;
        }
        // If callback is unset when the reply arrives, the bundle is left unchanged and nothing is
        // delivered.
        if (callback != null) {
          callback.accept(bundle.put(202, currentOrder));
        }
      }
    });
    task.url(participateUrl).post(AppInfoHolder.getAppInfo(), en, request);
    task.execute();
    return this;
  }

  public final void queryHistory(final Callback<OrderListResponse> listener) {
    ApiService en = ServiceLocator.getInstance(AccountService.class).getApiService();
    // Sends count 100 and campaign type "auto"; status keeps its default "success" and the
    // remaining fields keep Java defaults.
    RedeemRequest request = new RedeemRequest();
    request.count = 100;
    request.campaignType = "auto";

    HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new HttpTask.HttpTaskCallback() {
      @Override
      public final void onComplete(HttpTask task) {
        if (task.isSuccessful()) {
          final ApiResult<OrderListResponse> result = task.bodyAsResult(OrderListResponse.class);
          if (result != null && result.mCode == 0) {
            final OrderListResponse data = result.mData;
            // Both outcomes go through UiThread.post, so the listener always runs there, receiving
            // either the data or null.
            UiThread.post(new Runnable() {
              @Override
              public final void run() {
                listener.accept(data);
              }
            });
            // Returning here keeps the null delivery below from also running.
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
    });
    task.url(historyOrderUrl).post(AppInfoHolder.getAppInfo(), en, request);
    task.execute();
  }

  /**
   * Delivers the PieceIds of a query_piece_id reply, or null for a failed request, an unparsable
   * body or a nonzero code.
   */
  public static final class PieceIdQueryCallback implements HttpTask.HttpTaskCallback {

    final OrderApi orderApi;

    final Callback<PieceIds> callback;

    public PieceIdQueryCallback(OrderApi orderApi, Callback<PieceIds> callback) {
      this.orderApi = orderApi;
      this.callback = callback;
    }

    @Override
    public final void onComplete(HttpTask task) {
      // The result is handed over directly on the thread that runs onComplete, without a UiThread
      // post.
      ApiResult<PieceIds> result = task.isSuccessful() ? task.bodyAsResult(PieceIds.class) : null;
      callback.accept(result != null && result.mCode == 0 ? result.mData : null);
    }
  }
}
