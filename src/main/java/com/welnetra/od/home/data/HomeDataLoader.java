package com.welnetra.od.home.data;

import a.r;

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
import com.welnetra.protocol.model.lottery.recent.RecentLotteriesResult;

public class HomeDataLoader {


    private HomeDataLoader() {
    }

    /**
     * The query comes from ServiceLocator, so each call replaces the task and callback on that
     * instance. The result is passed to the caller on the UI thread.
     */
    public final void loadBanners(final Callback<RecentLotteriesResult> callback) {
        RecentLotteriesQuery query = ServiceLocator.getInstance(RecentLotteriesQuery.class);
        query.task = HttpTask.create(HttpClientFactory.get(), query.listener);
        query.task.url(RecentLotteriesQuery.url)
                .params(AppInfoHolder.getAppInfo(), null, null);
        query.task.execute();
        query.callback = new Callback() {
            @Override
            public final void accept(Object obj) {
                final RecentLotteriesResult result = (RecentLotteriesResult) obj;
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
        query.client = HttpTask.create(HttpClientFactory.get(), query.listener);
        // Values are sent as strings; page 2 with size 20 gives page_index=2 and page_count=20.
        r body = r.d(CampaignPageQuery.url).h()
                .a("pkg", AppInfo.getPackageName())
                .a("page_count", String.valueOf(pageSize))
                .a("page_index", String.valueOf(page))
                .b();
        query.client.url(body).execute();
        // The page reaches the caller through CampaignListCallback, which posts to the UI thread.
        query.callback = new CampaignListCallback(this, callback);

    }
}
