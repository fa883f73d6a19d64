/*
 * Sends install-referrer broadcasts to the receiver and reads back what GooglePlayReferrer
 * reports. Only the Play Store referrer action with a referrer extra stores a value. The stored
 * string is kept exactly as received.
 */
package com.welnetra.od.core.referrer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    @Test
    public void playStoreReferrerIsKeptWhereGooglePlayReferrerReadsIt() {
        AppContext.appContext = RuntimeEnvironment.getApplication();
        // Clearing the locator makes sure the GooglePlayReferrer instance starts with nothing
        // stored by an earlier test.
        ServiceLocator.clearAll();
        GooglePlayReferrer referrer = ServiceLocator.getInstance(GooglePlayReferrer.class);
        InstallReferrerReceiver receiver = new InstallReferrerReceiver();

        // Another action, or no extra, leaves nothing stored.
        receiver.onReceive(AppContext.appContext, new Intent("other").putExtra("referrer", "x"));
        receiver.onReceive(AppContext.appContext, new Intent("com.android.vending.INSTALL_REFERRER"));
        // With nothing stored, the referrer reads as an empty string, not null.
        assertEquals("", referrer.getReferrer());

        receiver.onReceive(AppContext.appContext, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=friend&utm_campaign=invite"));
        assertEquals("utm_source=friend&utm_campaign=invite", referrer.getReferrer());
    }
}
