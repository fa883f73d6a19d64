/*
 * Holds the balance postback URL and a callback that turns a response into a boolean: true only
 * when the request succeeded, the body parses as BalanceInfo and the code is 0. resultCallback
 * must be set before the task completes, because onComplete calls it for every outcome.
 */
package com.welnetra.od.d.g.balance;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.net.HttpTask;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.payment.BalanceInfo;
import com.welnetra.od.d.g.config.host.HostConfig;

public class BalancePostback {
    public static final String postbackUrl
            = String.format("https://%s/balance/v1/postback/gw",
            ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    public HttpTask task;
    public HttpTask.HttpTaskCallback callback = new HttpTask.HttpTaskCallback() {
        @Override
        public final void onComplete(HttpTask httpTask) {
            boolean postbackResult = false;
            if (httpTask.isSuccessful()) {
                ApiResult apiResult = httpTask.bodyAsResult(BalanceInfo.class);
                if (apiResult != null && apiResult.mCode == 0) {
                    postbackResult = true;
                }
            }
            // Reached for both success and failure, so each completed task gives exactly one
            // answer.
            resultCallback.accept(postbackResult);
        }
    };
    public Callback<Boolean> resultCallback;

    protected BalancePostback() {
    }
}
