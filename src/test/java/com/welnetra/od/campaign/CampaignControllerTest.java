/*
 * Drives the campaign controller through its event bus and checks the report it sends out for a
 * product. The test wires the controller's bus, repository, product id and report callback
 * directly. It registers the controller on the bus and posts a StateEvent to start the lookup. It
 * then waits on a latch until the callback has delivered the report bundle.
 */
package com.welnetra.od.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.testing.Backend;
import com.welnetra.od.product.campaign.WishlistApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CampaignControllerTest {

    @Before
    public void setUp() throws Exception {
        Backend.setUp();
    }

    @Test
    public void reportsTheProductsCurrentCampaign() throws Exception {
        AtomicReference<SparseBundle> report = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        CampaignController controller = ServiceLocator.getInstance(CampaignController.class);
        // A fresh EventBus keeps this controller away from subscribers registered elsewhere in the
        // JVM.
        controller.eventBus = new EventBus();
        controller.repository = ServiceLocator.getInstance(WishlistApi.class);
        controller.productId = "101";
        // The report must arrive under code 10312; a mismatch fails inside the callback before the
        // latch is released.
        controller.cache = (what, bundle, current) -> {
            assertEquals(10312, what);
            report.set(bundle);
            done.countDown();
            return true;
        };
        // Registering has to come before the post, or the event finds no subscriber and the latch
        // never opens.
        controller.eventBus.register(controller);
        // A StateEvent with the controller as source and values 1 and 0 is what triggers the
        // lookup.
        controller.eventBus.post(new StateEvent(controller, 1, 0));
        Backend.await(done);

        // The campaign is stored under key 11503 in the reported bundle.
        ProductItem campaign = report.get().get(11503);
        assertEquals("101", campaign.getProductId());
        assertEquals("in_progress", campaign.mState);
        assertTrue(campaign.getRemain() > 0);
    }
}
