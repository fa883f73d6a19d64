/*
 * Loads the first page of home campaigns through the HomeDataLoader held by the ServiceLocator and
 * checks the bundle it delivers. The backend is set up before each test. The test thread waits on
 * a latch, and the bundle comes back through an AtomicReference so the test thread sees what the
 * callback stored.
 */
package com.welnetra.od.home.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.campaign.bean.HomeStats;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeDataLoaderTest {

    @Before
    public void setUp() throws Exception {
        Backend.setUp();
    }

    @Test
    public void campaignPageComesWithParticipantCounts() throws Exception {
        AtomicReference<SparseBundle> page = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // Page 1, 20 per page. The callback stores the bundle before counting the latch down, so
        // the bundle is set once await returns.
        ServiceLocator.getInstance(HomeDataLoader.class).loadPage(1, 20, bundle -> {
            page.set(bundle);
            done.countDown();
        });
        Backend.await(done);

        List<ProductItem> items = page.get().get(201);
        assertFalse(items.isEmpty());
        ProductItem first = items.get(0);
        assertNotNull(first.mState);
        // Key 202 holds HomeStats, whose participant-count map has one entry per item on the page,
        // so both sizes must match.
        HomeStats stats = page.get().get(202);
        assertEquals(items.size(), stats.participateUserCountMap.size());
    }
}
