/*
 * Startup initializer whose init looks up the PushTokenRegistrar in the ServiceLocator and calls
 * bindNoticeToken with false.
 */
package com.welnetra.od.startup2;

import android.content.Context;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.startup.Initializer;
import com.welnetra.od.push.PushTokenRegistrar;

public final class PushDisabler extends Initializer {
    @Override
    public final void init(Context context) {
        ServiceLocator.getInstance(PushTokenRegistrar.class).bindNoticeToken(false);
    }
}
