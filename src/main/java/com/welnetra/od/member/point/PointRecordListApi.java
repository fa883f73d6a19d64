/*
 * Fetches one page of a user's point redemption records. queryRecords puts page and pageSize into
 * a PageRequest, keeps the new HttpTask in the public request field, then posts and executes it.
 * PointRecordListCallback returns the record list, or null, on the UI thread. The URL comes from
 * the backend host at class initialization.
 */
package com.welnetra.od.member.point;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.net.HttpTask;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.base.callback.Callback;
import com.welnetra.model.points.PageRequest;
import java.util.List;

/**
 * 查询用户积分兑换记录
 */
public class PointRecordListApi {
    public static final String pointRecordListUrl;
    static {
        // 获取后台请求地址
        pointRecordListUrl = String.format("https://%s/member/activity/pointredeem/v1/get_point_record_list",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    /**
     * Holds only the most recent task. Each call to queryRecords replaces it, so earlier tasks are
     * no longer reachable through this field.
     */
    public HttpTask request;

    private PointRecordListApi() {
    }

    /**
     * page and pageSize go to the server unchanged, with no range check here.
     */
    public final void queryRecords(int page, int pageSize, Callback<List> callback) {
        PageRequest query = new PageRequest();
        query.page = page;
        query.pageSize = pageSize;
        // Stored before the URL and body are set, so the field already refers to the task while it
        // is being configured and executed.
        request = HttpTask.newRequest(HttpClientFactory.client(), new PointRecordListCallback(this, callback));
        request.url(pointRecordListUrl).post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), query).execute();
    }
}
