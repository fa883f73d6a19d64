/*
 * Requests the banner list over HTTP and passes a successful result to the last callback given to
 * load. The request and callback are held in fields that responseListener reads when the response
 * arrives.
 */
package com.welnetra.od.promotion;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.promotion.activity.BannerList;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;

public class BannerLoader {
    public static final String bannerUrl = String.format("https://%s/promotion/v1/banner", ServiceLocator.getInstance(HostConfig.class).getFrontendHost());
    public HttpTask pendingRequest;
    /**
     * Overwritten by each load, so a response to an earlier request goes to the newest callback.
     */
    public Callback<BannerList> bannerCallback;

    public HttpTask.HttpTaskCallback responseListener = new HttpTask.HttpTaskCallback() {
        @Override
        public final void onComplete(HttpTask task) {
            // On failure or a non-zero code the callback is never called, unlike the other loaders
            // here; nor is it posted to UiThread.
            if (task.isSuccessful()) {
                ApiResult<BannerList> bannerListModel = task.bodyAsResult(BannerList.class);
                if (bannerListModel != null && bannerListModel.mCode == 0) {
                    if(bannerCallback != null) {
                        BannerList bannerList = bannerListModel.mData;
                        bannerCallback.accept(bannerList);
                    }
                }
            }
        }
    };

    private BannerLoader() {}

    public final void load(Callback<BannerList> callback) {
        bannerCallback = callback;
        pendingRequest = HttpTask.newRequest(HttpClientFactory.client(), responseListener);
        pendingRequest.url(bannerUrl).post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), null).execute();
    }
}
