/*
 * Handles the reply to a top-up initialisation request and hands the payment to a channel chosen
 * from the reply's pay URL. The URL is wrapped in an OdWebPage, and its module name picks an entry
 * in the manager's channel map. A page that is not enabled falls back to the "web" channel.
 * Failures do not throw; they are reported to the manager as PaymentEvent codes.
 */
package com.welnetra.od.topup;

import com.google.gson.Gson;
import com.welnetra.base.callback.Callback;
import com.welnetra.model.payment.PaymentResponse;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.hybrid.OdWebPage;
import com.welnetra.od.topup.channel.PaymentChannel;
import com.welnetra.od.topup.channel.PaymentEvent;
import com.welnetra.od.topup.channel.PaymentRequest;
import com.welnetra.od.ui.pay.ProductInfo;

import java.math.BigInteger;

public final class TopUpInitCallback implements Callback {
    /**
     * Amount and product go into every PaymentRequest built here, including the failure ones, so
     * listeners see what was attempted.
     */
    final BigInteger amount;
    final TopUpManager manager;
    final ProductInfo product;

    public TopUpInitCallback(TopUpManager topUpManager, ProductInfo productInfo, BigInteger bigInteger) {
        this.manager = topUpManager;
        this.product = productInfo;
        this.amount = bigInteger;
    }

    @Override
    public final void accept(Object obj) {
        // A non-null argument of another type fails this cast with ClassCastException; null passes
        // and takes the failure path at the end.
        PaymentResponse paymentResponse = (PaymentResponse) obj;
        Gson gson = new Gson();
        // serialized response; the result is not used
        Object[] objArr = new Object[1];
        objArr[0] = gson.toJson(paymentResponse);
        if (paymentResponse != null) {
            AnalyticsTracker.logEvent("Top-up_3rd_Init", "Channel_id", this.product.getOperatorDesc(), "Amount", this.amount.toString(), "Balance_id", paymentResponse.balanceId);
            OdWebPage odWebPage = new OdWebPage(paymentResponse.payUrl);
            String moduleName = odWebPage.moduleName;
            // Example: a payUrl whose page is not enabled gives moduleName "web", so the request
            // goes to the WebPaymentChannel registered under that key.
            if (!odWebPage.enabled) {
                moduleName = "web";
            }
            // The manager's constructor registers only "web" and "google"; a name with no entry
            // takes the 2032 branch below.
            PaymentChannel paymentChannel = this.manager.channels.get(moduleName);
            if (paymentChannel == null) {
                // The request carries the unmatched module name but no balance id or URL, because
                // nothing was started.
                this.manager.onEvent(new PaymentEvent(2032, new PaymentRequest(null, this.amount, moduleName, null, this.product.getPayTypeId())));
                return;
            }
            TopUpManager topUpManager = this.manager;
            // Set before start so later onActivityResult and dispatchAction calls on the manager
            // reach this channel.
            topUpManager.currentChannel = paymentChannel;
            paymentChannel.start(new PaymentRequest(paymentResponse.balanceId, this.amount, moduleName, paymentResponse.payUrl, this.product.getPayTypeId()), this.manager, odWebPage.extras);
            return;
        }
        // A null response becomes code 2042 with only the amount and pay type id filled in.
        this.manager.onEvent(new PaymentEvent(2042, new PaymentRequest(null, this.amount, null, null, this.product.getPayTypeId())));
    }
}
