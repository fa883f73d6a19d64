/*
 * Sends a POST request carrying an ExchangeType whose type field is the caller's string, and hands
 * the decoded ExchangeRate to the caller's callback on the UI thread. The endpoint URL is built
 * once, when the class loads, from the backend host in HostConfig. The request body is built from
 * the app info, the ApiService taken from AccountService and the query object. A failed transfer,
 * an undecodable body or a nonzero result code all deliver null instead of a rate.
 */
package com.welnetra.od.member.point2;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.json.model.ApiResult;
import com.welnetra.json.model.ApiService;
import com.welnetra.model.remote.user.exchange.bean.ExchangeType;
import com.welnetra.model.remote.user.exchange.bean.ExchangeRate;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.config.host.HostConfig;

public class PointQuery {
    /**
     * This runs during class initialization, so HostConfig must be reachable through
     * ServiceLocator before PointQuery is first touched.
     */
    private static final String url = String.format(
            "https://%s/member/point/v1/query",
            ServiceLocator.getInstance(HostConfig.class).getBackendHost() );

    private PointQuery() {
    }

    public final void queryPoints( String type, final Callback<ExchangeRate> callback ) {
        final ApiService service = ServiceLocator.getInstance( AccountService.class ).getApiService();
        ExchangeType q = new ExchangeType();
        q.type = type;

        HttpTask client = HttpTask.newRequest( HttpClientFactory.client(), new HttpTask.HttpTaskCallback() {
            @Override
            public final void onComplete( HttpTask task ) {
                ApiResult result = null;
                ExchangeRate response = null;

                // The assignment inside the condition relies on short-circuit evaluation: the body
                // is decoded only after a successful transfer, and mCode is read only when
                // decoding returned non-null.
                if( task.isSuccessful() && (result = task.bodyAsResult( ExchangeRate.class)) != null && result.mCode == 0 ) {
                    response = (ExchangeRate) result.mData;
                }

                // deliver the result on the UI thread
                final ExchangeRate finalResponse = response;
                // finalResponse exists because the Runnable can capture only an effectively final
                // local, and response is reassigned above.
                UiThread.post( new Runnable() {
                    @Override
                    public void run() {
                        callback.accept( finalResponse );
                    }
                });
            }
        });
        // Only the request is set up and started here; the callback runs later from onComplete,
        // never from within this method.
        client.url( url ).post( AppInfoHolder.getAppInfo(), service, q );
        client.execute();
    }

}
