/*
 * Listens for and routes top-up payments. It owns the channel map keyed by module name, remembers
 * the channel most recently started, and forwards each PaymentEvent to the tracker listener. Host
 * screens feed it activity results and numeric actions, which it passes on only when the current
 * channel is of the matching kind. currentChannel stays null until a TopUpInitCallback starts a
 * channel, so before then both forwarding methods do nothing.
 */
package com.welnetra.od.topup;

import android.content.Intent;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.balance.BalanceRepository;
import com.welnetra.topup.purchase.TopUpPurchase;
import com.welnetra.od.topup.channel.ActivityResultChannel;
import com.welnetra.od.topup.channel.PaymentChannel;
import com.welnetra.od.topup.channel.PaymentEvent;
import com.welnetra.od.topup.channel.PaymentListener;
import com.welnetra.od.topup.channel.WebPaymentChannel;

import java.util.HashMap;
import java.util.Map;

public class TopUpManager implements PaymentListener {
    static final String TAG = "a";
    /**
     * Public and mutable; TopUpInitCallback reads it to look up a channel by the OdWebPage module
     * name.
     */
    public final Map<String, PaymentChannel> channels;
    public PaymentChannel currentChannel;
    public final BalanceRepository balanceRepository;
    private final OnSecondaryListener tracker;

    @Override
    public final void onEvent(PaymentEvent paymentEvent) {
        PaymentEvent paymentEvent2 = paymentEvent;
        int i = paymentEvent2.code;
        // Codes 205 and 206 get their own tracker codes. Any other code, including failures such
        // as 2032 and 2042, goes to 13101 with the whole event under key 10301.
        if (i == 205) {
            this.tracker.onSecondaryPair(13102, SparseBundle.of(10301, paymentEvent2), null);
        } else if (i != 206) {
            this.tracker.onSecondaryPair(13101, SparseBundle.of(10301, paymentEvent2), null);
        } else {
            // For 206, which WebPaymentChannel emits after setting its cookie, only the request's
            // payUrl is sent, under key 7.
            this.tracker.onSecondaryPair(102011, SparseBundle.of(7, paymentEvent2.request.payUrl), null);
        }
    }

    public TopUpManager(OnSecondaryListener trackingListener) {
        this.tracker = trackingListener;
        HashMap<String, PaymentChannel> hashMap = new HashMap<>();
        hashMap.put("web", new WebPaymentChannel());
        hashMap.put("google", new TopUpPurchase());
        this.channels = hashMap;
        this.balanceRepository = ServiceLocator.getInstance(BalanceRepository.class);
    }

    public final void onActivityResult(int i, Intent intent) {
        PaymentChannel paymentChannel = this.currentChannel;
        // instanceof is false for null, so a result that arrives before any channel has started is
        // dropped.
        if (paymentChannel instanceof ActivityResultChannel) {
            ((ActivityResultChannel) paymentChannel).onActivityResult(i, intent);
        }
    }

    public final void dispatchAction(int i) {
        PaymentChannel paymentChannel = this.currentChannel;
        if (paymentChannel instanceof WebPaymentChannel) {
            WebPaymentChannel webChannel = (WebPaymentChannel) paymentChannel;
            // Actions 101, 102 and 103 become events 201, 2041 and 202 sent to the web channel's
            // listener. That listener is this manager when TopUpInitCallback started the channel.
            // Other actions are ignored.
            switch (i) {
                case 101:
                    webChannel.listener.onEvent(new PaymentEvent(201, webChannel.request));
                    return;
                case 102:
                    webChannel.listener.onEvent(new PaymentEvent(2041, webChannel.request));
                    return;
                case 103:
                    webChannel.listener.onEvent(new PaymentEvent(202, webChannel.request));
                    break;
                default:
                    break;
            }
        }
    }
}
