package com.welnetra.od.member.point;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.net.HttpTask;
import com.welnetra.od.d.g.config.host.HostConfig;

/**
 * 查询用户积分兑换记录
 */
public class PointRecordListApi {
    /**
     * Resolved once when the class loads, so the backend host must already be configured by then.
     */
    public static final String pointRecordListUrl;
    static {
        // 获取后台请求地址
        pointRecordListUrl = String.format("https://%s/member/activity/pointredeem/v1/get_point_record_list",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    public HttpTask request;

    private PointRecordListApi() {
    }
}
