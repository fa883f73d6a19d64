/*
 * Requests one page of wishlist products and reports it to an OnSecondaryListener on the UI
 * thread. The caller supplies the page position and size plus a SparseBundle, into which the
 * result is put before the listener is called.
 */
package com.welnetra.od.wishlist;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.model.remote.product.bean.Product;
import com.welnetra.json.model.ApiResult;
import com.welnetra.json.model.ApiService;
import com.welnetra.json.model.Paginator;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.view.web.AppInfoHolder;

import java.util.List;

public class WishlistProductLoader {
    public static final String productListUrl = String.format("https://%s/product/wishlist/v1/product_list", ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    private WishlistProductLoader() {}

    /**
     * 获取心愿单商品列表
     */
    public final void loadProductList(Integer index, Integer size, final SparseBundle bundle, final OnSecondaryListener listener) {
        // Index and size are passed through as given; no bounds or null checks are made here.
        Paginator paginator = new Paginator();
        paginator.index = index;
        paginator.size = size;
        ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
        HttpTask request = HttpTask.newRequest(HttpClientFactory.client(), new HttpTask.HttpTaskCallback() {
            @Override
            public final void onComplete(HttpTask task) {
                List<Product> data = null;
                if (task.isSuccessful()) {
                    ApiResult<List<Product>> apiResult = task.bodyAsList(Product.class);
                    // Only code 0 yields data; a failure or any other code gives null.
                    if (apiResult != null && apiResult.mCode == 0) {
                        data = apiResult.mData;
                    }
                }
                final List<Product> finalData = data;
                UiThread.post(new Runnable() {
                    @Override
                    public final void run() {
                        // The product list, or null, is put under key 2 of the caller's bundle,
                        // which is then passed with event 501.
                        listener.onSecondaryPair(501, bundle.put(2, finalData), null);
                    }
                });
            }
        });
        // The request body argument is null and the Paginator is passed as an extra argument.
        request.url(productListUrl).post(AppInfoHolder.getAppInfo(), apiService, null, paginator);
        request.execute();
    }
}
