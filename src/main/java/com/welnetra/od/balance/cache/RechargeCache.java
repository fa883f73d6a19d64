package com.welnetra.od.balance.cache;

import com.google.gson.r;
import com.welnetra.base.device.AppInfo;
import com.welnetra.json.JsonUtil;
import com.welnetra.model.bean.banner.entity.BannerData;
import com.welnetra.model.bean.pay.entity.PayTypeList;
import com.welnetra.storage.FeedbackBase;

public class RechargeCache extends FeedbackBase {

    protected RechargeCache() {
        // The store name includes the version code, so each app version reads its own store and
        // cached data from an earlier version is not seen after an upgrade.
        super("recharge_data" + AppInfo.getVersionCode()); }

    // 清除缓存的支付方式列表
    public final void clearPayCache() {
        // Removes all three PayType entries together.
        this.remove("PayType%wrap", null);
        this.remove("PayType%isPayTypeExpire", null);
        this.remove("PayType%saved_time", null);
    }

    // 获取缓存的支付方式列表
    public final PayTypeList getPayType() {
        try { return JsonUtil.fromJson(this.load("PayType%wrap", null), PayTypeList.class);}
        catch (r e) { e.printStackTrace(); return null; }
    }

    // 获取缓存的广告列表
    public final BannerData getBanner() {
        try { return JsonUtil.fromJson(this.load("Banner%json", null), BannerData.class); }
        catch (r e) { e.printStackTrace(); return null; }
    }
}
