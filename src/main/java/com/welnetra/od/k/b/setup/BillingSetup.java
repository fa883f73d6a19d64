/*
 * Starts in-app billing for an activity: it checks that the Play Store package is present and a
 * public key is set, creates an InAppBillingHelper, and binds to the billing service through
 * BillingServiceConnection. The callback gets null once setup succeeds, or an Exception describing
 * why it failed. When binding starts, that report comes later from the connection's setup
 * listener.
 */
package com.welnetra.od.k.b.setup;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welnetra.base.callback.Callback;
import com.welnetra.od.k.b.iab.BillingResult;
import com.welnetra.od.k.b.iab.BillingServiceConnection;
import com.welnetra.od.k.b.iab.InAppBillingHelper;
import com.welnetra.od.k.b.iab.Purchase;
import com.welnetra.od.util.PackageChecker;

public class BillingSetup {
    static final String TAG = "a";
    public Activity activity;

    public InAppBillingHelper helper;

    public final void setup(Activity activity, final Callback<Exception> callback) {
        // Without the store package there is no billing service to bind, so setup ends before any
        // helper is created.
        if (!PackageChecker.isPackageInstalled(activity, "com.android.vending")) {
            callback.accept(new Exception("Not found GooglePlay"));
            return;
        }
        String key = "BASE64_PUBLIC_KEY_PLACEHOLDER";
        // An empty key stops setup with an exception before the helper is built.
        if (TextUtils.isEmpty(key)) {
            callback.accept(new Exception("GooglePublicKey is Empty"));
            return;
        }
        this.activity = activity;
        // The helper keeps the activity's application context, while the activity itself is stored
        // on this object.
        this.helper = new InAppBillingHelper(activity, key);
        InAppBillingHelper localHelper = this.helper;
        // Maps a BillingResult onto the callback: a nonzero code becomes an Exception quoting the
        // result, and code 0 becomes null.
        class Listener implements InAppBillingHelper.OnSetupFinishedListener {

            @Override
            public void onSetupFinished(BillingResult result) {
                if (!result.isSuccess()) {
                    callback.accept(new Exception("Problem setting up in-app billing: " + result));
                    return;
                }
                callback.accept(null);
            }
        }

        InAppBillingHelper.OnSetupFinishedListener listener = new Listener();
        if (localHelper.setupDone) {
            listener.onSetupFinished(new BillingResult(0, "Setup successful."));
            return;
        }
        localHelper.serviceConnection = new BillingServiceConnection(localHelper, listener);
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // Binds only when the package manager resolves the billing intent; the listener then runs
        // from onServiceConnected.
        if (!localHelper.context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            // 1 == Context.BIND_AUTO_CREATE
            localHelper.context.bindService(serviceIntent, localHelper.serviceConnection, 1);
            return;
        }
        // No resolvable service gives code 3, so the callback receives an Exception mentioning
        // "3:Billing Unavailable".
        listener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
    }

    public InAppBillingHelper.OnConsumeFinishedListener consumeListener = new InAppBillingHelper.OnConsumeFinishedListener() {
        public final void onConsumeFinished(Purchase purchase, BillingResult result) {
            // The consumption result is not acted upon.
        }
    };
}
