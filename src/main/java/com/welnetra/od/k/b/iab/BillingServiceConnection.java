/*
 * Receives the binder for the billing service that BillingSetup binds, stores it on the shared
 * InAppBillingHelper, checks that version 3 in-app billing is supported, and reports the outcome
 * to the optional setup listener. Disconnection clears the helper's service, so queryPurchases
 * returns null until the next connection.
 */
package com.welnetra.od.k.b.iab;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

public final class BillingServiceConnection implements ServiceConnection {
    final InAppBillingHelper helper;
    final InAppBillingHelper.OnSetupFinishedListener listener;

    public BillingServiceConnection(InAppBillingHelper helper, InAppBillingHelper.OnSetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        helper.service = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // A disposed helper ignores the connection entirely, and the listener is not called.
        if (helper.disposed)
            return;
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        String packageName = helper.context.getPackageName();

        try {
            // Check for in-app billing v3 support.
            int response = helper.service.isBillingSupported(3, packageName, "inapp");
            // Any nonzero code ends setup with setupDone left false, and the listener receives
            // that code, e.g. 3 for billing unavailable.
            if (response != 0) {
                if (listener != null)
                    listener.onSetupFinished(new BillingResult(response, "Error checking for billing v3 support."));
                return;
            }
            helper.setupDone = true;
        } catch (RemoteException e) {
            if (listener != null)
                listener.onSetupFinished(new BillingResult(InAppBillingHelper.IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
            e.printStackTrace();
            return;
        }

        // Reached only after setupDone is set, so the listener sees success with code 0.
        if (listener != null)
            listener.onSetupFinished(new BillingResult(InAppBillingHelper.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }
}
