/*
 * Takes the web payment route. It stores the balance id as a cookie for the frontend host, then
 * reports code 206 at once with the same request.
 */
package com.welnetra.od.topup.channel;

import android.webkit.CookieManager;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

public final class WebPaymentChannel extends BasePaymentChannel {
    @Override
    public final void execute() {
        // Example: balance id 42 sets the cookie value "balance_id=42".
        CookieManager.getInstance().setCookie(ServiceLocator.getInstance(HostConfig.class).getFrontendHost(), "balance_id=" + this.request.balanceId);
        this.listener.onEvent(new PaymentEvent(206, this.request));
    }
}
