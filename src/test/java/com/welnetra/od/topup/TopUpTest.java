package com.welnetra.od.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.Uri;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.payment.PaymentRequest;
import com.welnetra.od.CommerceBackend;
import com.welnetra.od.balance.BalanceRepository;
import com.welnetra.od.balance.cache.PayApi;
import com.welnetra.od.ui.pay.ProductInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopUpTest {
    @Before
    public void setUp() throws Exception {
        CommerceBackend.register();
    }

    /** The pay type the user picked on the recharge screen. */
    private static final ProductInfo BANK = new ProductInfo() {
        public int getPriceType() { return 0; }
        public String getOperatorDesc() { return "Bank transfer"; }
        public String getSuperscript() { return null; }
        public String getIconUrl() { return null; }
        public String getPayTypeId() { return "web_bank"; }
        public ArrayList<PriceInfo> getPrices() { return null; }
        public List<String> getPriceRegs() { return null; }
    };

    /** Starts a charge of 10 the way the recharge screen does and returns the web pay page's balance id. */
    private static String charge() throws Exception {
        AtomicReference<String> payUrl = new AtomicReference<>();
        CountDownLatch opened = new CountDownLatch(1);
        TopUpManager manager = new TopUpManager((what, bundle, current) -> {
            assertEquals(102011, what);
            payUrl.set(bundle.get(7));
            opened.countDown();
            return true;
        });
        PaymentRequest request = new PaymentRequest();
        request.payType = "web_bank";
        request.amount = BigInteger.TEN;
        ServiceLocator.getInstance(PayApi.class).charge(request, new TopUpInitCallback(manager, BANK, BigInteger.TEN));
        CommerceBackend.await(opened);
        return Uri.parse(payUrl.get()).getQueryParameter("balance_id");
    }

    private static boolean paid(String balanceId) throws Exception {
        AtomicReference<Boolean> paid = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        BalanceRepository.queryBalance(balanceId, result -> {
            paid.set(result);
            done.countDown();
        });
        CommerceBackend.await(done);
        return paid.get();
    }

    @Test
    public void webChargeOpensThePayPageAndStaysUnpaid() throws Exception {
        assertFalse(paid(charge()));
    }
}
