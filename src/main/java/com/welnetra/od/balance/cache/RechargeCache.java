/*
 * Local key-value store for recharge data whose name has the app version code appended, so each
 * version code gets a differently named store. It clears the three cached pay type keys and parses
 * the cached pay type and banner JSON.
 */
package com.welnetra.od.balance.cache;

import com.google.gson.JsonSyntaxException;
import com.welnetra.base.device.AppInfo;
import com.welnetra.json.JsonUtil;
import com.welnetra.promotion.activity.BannerList;
import com.welnetra.model.payment.PayTypesResponse;
import com.welnetra.storage.FeedbackBase;

public class RechargeCache extends FeedbackBase {

    protected RechargeCache() {
        super("recharge_data" + AppInfo.getVersionCode()); }

    // 清除缓存的支付方式列表
    public final void clearPayCache() {
        this.remove("PayType%wrap", null);
        this.remove("PayType%isPayTypeExpire", null);
        this.remove("PayType%saved_time", null);
    }

    // 获取缓存的支付方式列表
    public final PayTypesResponse getPayType() {
        // A JsonSyntaxException is printed and null is returned instead of propagating, so a
        // malformed entry does not throw to the caller.
        try { return JsonUtil.fromJson(this.load("PayType%wrap", null), PayTypesResponse.class);}
        catch (JsonSyntaxException e) { e.printStackTrace(); return null; }
    }

    // 获取缓存的广告列表
    public final BannerList getBanner() {
        try { return JsonUtil.fromJson(this.load("Banner%json", null), BannerList.class); }
        catch (JsonSyntaxException e) { e.printStackTrace(); return null; }
    }
}
