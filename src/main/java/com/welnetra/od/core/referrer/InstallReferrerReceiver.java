/*
 * Broadcast receiver that stores the referrer extra of the Play install broadcast in
 * GooglePlayReferrer under the key "referrer".
 */
package com.welnetra.od.core.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnetra.base.instance.ServiceLocator;

/**
 * Keeps the Play Store's INSTALL_REFERRER extra where GooglePlayReferrer reads it.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored. A missing extra is not stored, so an
        // earlier value stays in place.
        if (intent == null || !"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            ServiceLocator.getInstance(GooglePlayReferrer.class).put("referrer", referrer);
        }
    }
}
