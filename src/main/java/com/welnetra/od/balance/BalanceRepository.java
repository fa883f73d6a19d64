/*
 * Polls for the result of a recharge by balance id, and hands payment, pay-type and banner
 * responses to callers on the UI thread. queryBalance builds a BalancePoller, a small state
 * machine that sends up to three result queries with growing delays and reports true or false
 * once. The three nested Callback classes each cast the raw response, may change or store it, then
 * post it to the caller's callback with UiThread.post. PayTypesFilterCallback narrows the pay-type
 * list with the repository's filters, and BannerCacheCallback writes banner data into the
 * repository's RechargeCache.
 */
package com.welnetra.od.balance;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.device.JsonUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.model.payment.AmountInfo;
import com.welnetra.model.payment.BalanceRef;
import com.welnetra.model.payment.PayTypesResponse;
import com.welnetra.model.payment.PaymentResponse;
import com.welnetra.model.payment.ProductResponse;
import com.welnetra.promotion.activity.BannerList;
import com.welnetra.json.model.ApiResult;
import com.welnetra.json.model.ApiService;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.balance.cache.PayApi;
import com.welnetra.od.balance.cache.RechargeCache;
import com.welnetra.od.view.web.AppInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class BalanceRepository {
    public RechargeCache bannerStore;
    public PayApi payConfigStore;
    /**
     * Filters applied in list order by PayTypesFilterCallback; while the list is empty, pay-type
     * responses pass through untouched.
     */
    List<PayTypeFilter> filters = new ArrayList<>();

    private BalanceRepository() {
        payConfigStore = ServiceLocator.getInstance(PayApi.class);
        bannerStore = ServiceLocator.getInstance(RechargeCache.class);
    }

    /**
     * Fire-and-forget: the poller is kept alive only by the posted Runnables and the request
     * callback, and the return value of advance is dropped.
     */
    public static void queryBalance(String balanceId, Callback<Boolean> callback) {
        BalancePoller poller = new BalancePoller(balanceId, callback);
        poller.advance();
    }

    /**
     * Each run of advance handles states until one schedules a delayed request or the result is
     * posted; statusCallback re-enters advance when a response arrives.
     */
    static final class BalancePoller {
        // 每次查询余额前的等待时间（毫秒）
        private static final int[] retryDelays = new int[]{ 0, 2000, 4000 };
        String balanceId;
        Callback<Boolean> resultCallback;
        int retryIndex;
        boolean success;
        PayApi configStore;
        // 2: 开始, 3: 查询余额, 4: 回调结果
        private int state;

        public BalancePoller(String balanceId, Callback<Boolean> resultCallback) {
            this.balanceId = balanceId;
            this.resultCallback = resultCallback;
            this.configStore = ServiceLocator.getInstance(PayApi.class);
            this.state = 2;
        }

        private int advance() {
            boolean didSomething = true;
            do {
                int current = state;
                // Any case that does not set a new state leaves -1 here, which ends the loop.
                state = -1;
                switch (current) {
                    case 2: {
                        retryIndex = 0;
                        // Falls straight through to state 3 in the same loop pass, so the first
                        // query is scheduled with delay 0.
                        state = 3;
                    }
                    break;
                    case 3: {
                        // All three delays used up means three queries failed to settle, so the
                        // poller reports false.
                        if (retryIndex == retryDelays.length) {
                            success = false;
                            state = 4;
                        } else {
                            // Trace: retryIndex 0 waits 0 ms, then 2000 ms, then 4000 ms; on the
                            // fourth entry retryIndex is 3 and the loop above ends polling.
                            int delay = retryDelays[retryIndex];
                            retryIndex += 1;
                            UiThread.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
                                    BalanceRef balanceRef = new BalanceRef();
                                    balanceRef.balanceId = balanceId;
                                    HttpTask request = HttpTask.newRequest(HttpClientFactory.client(), new PayApi.ChargeResultCallback(configStore, statusCallback));
                                    request.url(PayApi.chargeResultUrl).post(AppInfoHolder.getAppInfo(), apiService, balanceRef);
                                    request.execute();
                                }
                            }, delay);
                            // Stops the loop after scheduling; state is still -1 here, so nothing
                            // runs until statusCallback sets a state and calls advance again.
                            didSomething = false;
                        }
                    }
                    break;
                    case 4: {
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                resultCallback.accept(success);
                            }
                        });
                    }
                    break;
                    default:
                        break;
                }
            } while (didSomething && state != -1);
            // Returns 1 when the pass stopped to wait for a request, 0 when it ended after posting
            // the result.
            return didSomething ? 0 : 1;
        }

        Callback<ApiResult<AmountInfo>> statusCallback = new Callback<ApiResult<AmountInfo>>() {
            @Override
            public void accept(ApiResult<AmountInfo> result) {
                if (result != null) {
                    if (result.mCode == 0) {
                        success = true;
                        state = 4;
                    } else if (result.mCode == 20105) {
                        success = false;
                        state = 4;
                    } else {
                        // Any other code, and a null result below, schedules the next attempt with
                        // the next delay.
                        state = 3;
                    }
                } else {
                    state = 3;
                }
                BalancePoller.this.advance();
            }
        };

    }

    public static final class ChargeResponseCallback implements Callback {
        final BalanceRepository repository;
        final Callback callback;

        public ChargeResponseCallback(BalanceRepository balanceRepository, Callback callback) {
            repository = balanceRepository;
            this.callback = callback;
        }

        @Override
        public final void accept(Object o) {
            // The cast assumes the caller passes a PaymentResponse; the same object is posted on
            // unchanged.
            final PaymentResponse response = (PaymentResponse) o;
            UiThread.post(new Runnable() {
                @Override
                public final void run() {
                    callback.accept(response);
                }
            });
        }
    }

    public static final class PayTypesFilterCallback implements Callback {
        final BalanceRepository repository;
        final Callback callback;

        public PayTypesFilterCallback(BalanceRepository balanceRepository, Callback callback) {
            repository = balanceRepository;
            this.callback = callback;
        }

        @Override
        public final void accept(final Object payTypesResponse) {
            PayTypesResponse payTypeSet = (PayTypesResponse) payTypesResponse;

            // A null response or an empty filter list skips filtering, and the response is still
            // posted.
            if (payTypeSet != null && !repository.filters.isEmpty()) {
                for (PayTypeFilter filter : repository.filters) {
                    List<ProductResponse> payTypeWrapInfos = payTypeSet.payTypeWrapInfos;
                    List<ProductResponse> result = new ArrayList<>();
                    for (ProductResponse set : payTypeWrapInfos) {
                        boolean accept = filter.isAvailable(set);
                        if (accept) {
                            result.add(set);
                        }
                    }
                    // If a filter would leave no pay types, that filter is skipped: with three
                    // options and a filter accepting none, the list stays at three for the next
                    // filter.
                    if (!result.isEmpty()) {
                        payTypeSet.payTypeWrapInfos = result;
                    }
                }
            }

            UiThread.post(new Runnable() {
                @Override
                public final void run() {

                    // Posts the same response object that was filtered in place above.
                    callback.accept(payTypesResponse);
                }
            });
        }
    }

    public static final class BannerCacheCallback implements Callback {
        final BalanceRepository repository;
        final Callback callback;

        public BannerCacheCallback(BalanceRepository balanceRepository, Callback callback) {
            repository = balanceRepository;
            this.callback = callback;
        }

        @Override
        public final void accept(final Object o) {
            final BannerList banner = (BannerList) o;
            RechargeCache bannerStore = repository.bannerStore;
            // The cache is written only when banner and banner.expire are non-null; the callback runs either way.
            if (banner != null && banner.expire != null) {
                // All three keys start with "Banner%"; the save time is in epoch milliseconds and
                // expire is stored as an int.
                bannerStore.put("Banner%json", JsonUtils.toJson(banner));
                bannerStore.put("Banner%isPayTypeExpire", banner.expire.intValue());
                bannerStore.put("Banner%saved^time", System.currentTimeMillis());
            }

            UiThread.post(new Runnable() {
                @Override
                public final void run() {
                    callback.accept(banner);
                }
            });

        }
    }
}
