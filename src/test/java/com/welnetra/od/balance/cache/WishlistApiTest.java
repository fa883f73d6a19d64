/*
 * Creates wishlists for a registered account and checks that a created wishlist comes back with
 * its share URL. A second wishlist is refused while the first one is running. The helper blocks on
 * a latch until the callback delivers its result.
 */
package com.welnetra.od.balance.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.welnetra.base.instance.ServiceLocator;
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
public class WishlistApiTest {

    @Before
    public void setUp() throws Exception {
        // Each test registers first; the one-wishlist limit below counts the wishlist made in the
        // same test.
        Backend.register();
    }

    private static WishlistResult create(String productId, int copies) throws Exception {
        AtomicReference<WishlistResult> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        ServiceLocator.getInstance(WishlistApi.class).create(productId, copies, wishlistResult -> {
            result.set(wishlistResult);
            done.countDown();
        });
        Backend.await(done);
        return result.get();
    }

    @Test
    public void createdWishlistComesWithItsShareUrl() throws Exception {
        // Product 101 with 5 copies is expected to succeed with code 0.
        WishlistResult created = create("101", 5);
        assertEquals(0, created.code);
        assertNotNull(created.getData().shareUrl);

        // One running wishlist per account.
        assertEquals(13, create("102", 5).code);
    }
}
