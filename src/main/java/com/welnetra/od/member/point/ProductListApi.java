/*
 * Fetches one page of products that can be redeemed with points. queryProducts fills a PageQuery
 * with page and pageSize, posts it with the app info and account ApiService to the product list
 * URL, and executes the task. ProductListCallback delivers the list, or null, on the UI thread.
 * The URL is built once from the backend host.
 */
package com.welnetra.od.member.point;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.base.callback.Callback;
import com.welnetra.model.points.PageQuery;
import java.util.List;

/**
 * 查询可兑换产品列表
 */
public class ProductListApi {
    public static final String productListUrl;
    static {
        // 获取后台请求地址
        productListUrl = String.format("https://%s/member/activity/pointredeem/v1/get_product_list",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    private ProductListApi() { }

    /**
     * page and pageSize go to the server with no range check. Unlike the record list request, the
     * created task is not kept in a field.
     */
    public final void queryProducts(int page, int pageSize, Callback<List> callback) {
        PageQuery query = new PageQuery();
        query.page = page;
        query.pageSize = pageSize;
        HttpTask.newRequest(HttpClientFactory.client(), new ProductListCallback(this, callback)).url(productListUrl)
                .post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), query).execute();
    }
}
