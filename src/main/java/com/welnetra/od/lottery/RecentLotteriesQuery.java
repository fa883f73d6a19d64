/*
 * Holds the recent-lotteries URL and a completion listener that parses a finished HttpTask into a
 * LotteryWinnerList for the public callback field. The callback has to be set before the task
 * completes, because a null callback drops the result.
 */
package com.welnetra.od.lottery;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.lottery.bean.LotteryWinnerList;
import com.welnetra.net.HttpTask;
import com.welnetra.od.d.g.config.host.HostConfig;

public class RecentLotteriesQuery {
    /**
     * Built from the frontend host at class initialisation, as history_order in OrderApi is,
     * rather than the backend host.
     */
    public static final String recentLotteriesUrl = String.format("https://%s/notification/v1/recent_lotteries",
            ServiceLocator.getInstance(HostConfig.class).getFrontendHost());
    public HttpTask task;
    public Callback<LotteryWinnerList> callback;

    // Only successful responses are delivered; failures are ignored.
    public HttpTask.HttpTaskCallback listener = new HttpTask.HttpTaskCallback() {

        @Override
        public final void onComplete(HttpTask task) {
            if (task.isSuccessful()) {
                ApiResult<LotteryWinnerList> result = task.bodyAsResult(LotteryWinnerList.class);
                if (result != null && result.mCode == 0) {
                    if (callback != null) {
                        // mData is passed as it is, so a zero-code reply with no data still
                        // reaches the callback as null.
                        LotteryWinnerList data = result.mData;
                        callback.accept(data);
                    }
                }
            }
        }
    };

    private RecentLotteriesQuery() {
    }
}
