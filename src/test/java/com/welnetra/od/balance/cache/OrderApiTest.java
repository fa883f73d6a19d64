/*
 * Places orders against the test backend and checks the result codes and how many copies of a
 * campaign remain. Two helpers turn the callback APIs into blocking calls: each one stores the
 * callback's value in an AtomicReference and waits on a latch through Backend.await. A product
 * lookup gives the campaign id, which is what orders use. Refusals are checked only by their
 * numeric codes.
 */
package com.welnetra.od.balance.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.testing.Backend;
import com.welnetra.od.product.campaign.WishlistApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderApiTest {

    @Before
    public void setUp() throws Exception {
        Backend.setUp();
    }

    /**
     * The lookup takes a product id but yields the campaign currently running for it; the test
     * orders by that campaign's id.
     */
    private static ProductItem currentCampaign(String productId) throws Exception {
        AtomicReference<ProductItem> item = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        ServiceLocator.getInstance(WishlistApi.class).getProductInfo(productId, campaign -> {
            item.set(campaign);
            done.countDown();
        });
        Backend.await(done);
        return item.get();
    }

    /**
     * The callback may arrive on another thread; the latch makes the result visible before it is
     * read.
     */
    private static OrderResult order(String campaignId, int copies) throws Exception {
        AtomicReference<OrderResult> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        ServiceLocator.getInstance(OrderApi.class).order(campaignId, copies, orderResult -> {
            result.set(orderResult);
            done.countDown();
        });
        Backend.await(done);
        return result.get();
    }

    @Test
    public void buyingCopiesHandsOutLuckyNumbersAndLowersTheRemainingCount() throws Exception {
        Backend.register();
        ProductItem before = currentCampaign("102");

        OrderResult bought = order(before.mCampaignId, 5);
        assertEquals(0, bought.code);
        assertEquals(5, bought.data.pieceNo.size());
        // The remaining count falls by exactly the copies bought, for example 100 before gives 95
        // after an order of 5.
        assertEquals(before.getRemain() - 5, currentCampaign("102").getRemain());

        // The new account's balance of 10 does not cover 30 copies.
        OrderResult tooMany = order(before.mCampaignId, 30);
        assertEquals(11, tooMany.code);
        // A refused order carries no data at all, not an empty piece list.
        assertNull(tooMany.data);
    }

    @Test
    public void refusedOrdersMapToTheAppsResults() throws Exception {
        String campaignId = currentCampaign("102").mCampaignId;
        // This order is placed before Backend.register in this test and is expected to be refused
        // with code 12.
        assertEquals(12, order(campaignId, 1).code);

        Backend.register();
        // Zero copies and an unknown campaign id both map to code 1.
        assertEquals(1, order(campaignId, 0).code);
        assertEquals(1, order("999999", 1).code);
    }
}
