/*
 * Loads the first coupon page for a newly registered account and checks how many coupons it holds.
 * The loader reports through a callback with code 206 and the page under key 2. A latch blocks the
 * test until that callback has run.
 */
package com.welnetra.od.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.user.account.CouponResponse;
import com.welnetra.model.remote.user.account.Pagination;
import com.welnetra.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponPageLoaderTest {

    @Before
    public void setUp() throws Exception {
        // Registering before each test gives an account whose coupons are only the ones a new
        // account receives.
        Backend.register();
    }

    @Test
    public void couponPageListsTheNewAccountsCoupons() throws Exception {
        AtomicReference<CouponResponse> page = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // Page 1 with up to 20 entries holds every coupon of a new account.
        ServiceLocator.getInstance(CouponPageLoader.class).attachCallback(new Pagination().setPageIndex(1).setPageCount(20),
                (what, bundle, current) -> {
                    assertEquals(206, what);
                    page.set(bundle.get(2));
                    done.countDown();
                    return true;
                });
        Backend.await(done);

        // A newly registered account is expected to hold exactly two coupons.
        assertEquals(2, page.get().coupons.size());
    }
}
