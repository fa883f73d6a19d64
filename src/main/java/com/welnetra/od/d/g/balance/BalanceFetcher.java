/*
 * Fetches the account balance from the backend and hands it to a listener on the UI thread.
 * fetchBalance stores the listener, builds a POST carrying the app info and the account's
 * ApiService, and executes it. The shared callback parses the body as BalanceInfo and, only when
 * the result code is 0, posts event 207 with the balance under key 3. Any other outcome ends
 * without a call to the listener.
 */
package com.welnetra.od.d.g.balance;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.json.model.ApiResult;
import com.welnetra.json.model.ApiService;
import com.welnetra.model.payment.BalanceInfo;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.view.web.AppInfoHolder;

import java.math.BigInteger;

public class BalanceFetcher {
    private static final String tag = "a";
    /**
     * Built once when the class loads, so a backend host saved later in the same process does not
     * change this URL.
     */
    private static final String balanceUrl =
            String.format("https://%s/balance/v1/balance",
                    ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    private HttpTask task;
    private HttpTask.HttpTaskCallback callback = new HttpTask.HttpTaskCallback() {
        @Override
        public final void onComplete(HttpTask httpTask) {
            if (httpTask.isSuccessful()) {
                ApiResult apiResult = httpTask.bodyAsResult(BalanceInfo.class);
                // A null result or a non-zero code returns here, so on failure the listener hears
                // nothing at all.
                if (apiResult == null || apiResult.mCode != 0) {
                    return;
                }
                final BigInteger balance = ((BalanceInfo) apiResult.mData).balance;
                UiThread.post(new Runnable() {
                    public final void run() {
                        listener.onSecondaryPair(207,
                                SparseBundle.of(3, balance),
                                null);
                    }
                });
            }
        }
    };
    private OnSecondaryListener listener;

    private BalanceFetcher() {
    }

    public final void fetchBalance(OnSecondaryListener listener) {
        // One field shared by every call: the callback reads it when the Runnable runs, so a
        // second fetch before the first completes sends both results to the newer listener.
        this.listener = listener;
        ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
        task = HttpTask.newRequest(HttpClientFactory.client(), callback);
        task.url(balanceUrl).post(AppInfoHolder.getAppInfo(), apiService, null);
        task.execute();
    }
}
