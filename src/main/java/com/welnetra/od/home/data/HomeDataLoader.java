/*
 * Starts two home-screen requests through query objects taken from ServiceLocator: a POST for
 * recent lottery winners and a GET for one page of campaigns. Each method builds an HttpTask
 * around the query's listener and executes it, then sets the query's callback, through which the
 * result comes back. Winners are posted straight to the UI thread, while campaign pages go through
 * CampaignListCallback.
 */
package com.welnetra.od.home.data;

import okhttp3.HttpUrl;

import com.welnetra.base.ui.UiThread;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.AppInfo;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.product.campaign.CampaignPageQuery;
import com.welnetra.od.lottery.RecentLotteriesQuery;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.model.remote.lottery.bean.LotteryWinnerList;

public class HomeDataLoader {


    private HomeDataLoader() {
    }

    /**
     * Posts the app info to the recent lotteries URL and delivers the LotteryWinnerList on the UI
     * thread.
     */
    public final void loadBanners(final Callback<LotteryWinnerList> callback) {
        RecentLotteriesQuery query = ServiceLocator.getInstance(RecentLotteriesQuery.class);
        query.task = HttpTask.newRequest(HttpClientFactory.client(), query.listener);
        query.task.url(RecentLotteriesQuery.recentLotteriesUrl)
                .post(AppInfoHolder.getAppInfo(), null, null);
        query.task.execute();
        // The callback is assigned after execute, so the listener has to read it only when the
        // response arrives.
        query.callback = new Callback() {
            @Override
            public final void accept(Object obj) {
                final LotteryWinnerList result = (LotteryWinnerList) obj;
                UiThread.post(new Runnable() {
                    @Override
                    public final void run() {
                        callback.accept(result);
                    }
                });
            }
        };

    }

    public final void loadPage(int page, int pageSize, Callback<SparseBundle> callback) {
        CampaignPageQuery query = ServiceLocator.getInstance(CampaignPageQuery.class);
        query.client = HttpTask.newRequest(HttpClientFactory.client(), query.listener);
        // For example, page 2 with size 20 adds pkg, page_count=20 and page_index=2 to the
        // campaign URL.
        HttpUrl body = HttpUrl.get(CampaignPageQuery.url).newBuilder()
                .addQueryParameter("pkg", AppInfo.getPackageName())
                .addQueryParameter("page_count", String.valueOf(pageSize))
                .addQueryParameter("page_index", String.valueOf(page))
                .build();
        query.client.url(body).execute();
        // CampaignListCallback adds participation data and moves delivery to the UI thread.
        query.callback = new CampaignListCallback(this, callback);

    }
}
