/*
 * Stores splash-ad state in a FeedbackBase store named per process. It answers three checks from
 * the stored values: whether the stored expiry time has been reached, whether more than three
 * hours have passed since the save time, and whether the last image download succeeded.
 */
package com.welnetra.od.member.config;

import com.welnetra.base.device.DeviceUtils;
import com.welnetra.storage.FeedbackBase;

import java.util.concurrent.TimeUnit;

public class MemberDataCache extends FeedbackBase {

    // 启动广告图
    public final static String SPLASH_EXPIRE_TIME = "Member%splash_expire_time";
    public final static String SPLASH_SAVE_TIME = "Member%splash_save_time";
    public final static String SPLASH_DOWNLOAD_RESULT = "Member%splash_download_result";
    public final static String SPLASH_CLICK_LINK = "Member%splash_click_link";

    protected MemberDataCache() {
        // Appending the process name gives each process its own separately named store.
        super("MemberData" + DeviceUtils.getProcessName());
    }

    public final boolean checkSplashData() {
        long now = System.currentTimeMillis();
        long expire = getLong(SPLASH_EXPIRE_TIME);
        // True once now reaches the stored expiry. For example, with an expiry of 1000 and now at
        // 1000, the result is true.
        return (now - expire) >= 0;
    }

    public final boolean checkTimeThree() {
        long now = System.currentTimeMillis();
        long fetchTime = getLong(SPLASH_SAVE_TIME);

        // Strictly more than 10,800,000 ms, so exactly three hours after the save returns false.
        return (now - fetchTime) > TimeUnit.HOURS.toMillis(3);

    }

    public final boolean checkImage() {
        // Defaults to true when no download result has been stored yet.
        return getBoolean(SPLASH_DOWNLOAD_RESULT, true);
    }
}
