package com.welnetra.od.ui.record;

import static com.welnetra.testing.Backend.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.od.balance.cache.OrderApi;
import com.welnetra.od.balance.cache.OrderResult;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.od.product.campaign.WishlistApi;
import com.welnetra.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The records screen asks for the user's order history and lists what stubs/server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordsBackendTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Backend.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.currentActivity = activity;
        account(AccountTask.loginTask());
        LoginRequest register = new LoginRequest();
        register.mEmail = "records" + System.nanoTime() + "@example.com";
        register.mPassword = "secret1";
        account(new AccountTask<>(3, register));
    }

    @Test
    public void recordsListTheRoundsIJoined() throws Exception {
        final List<ProductItem> round = new ArrayList<>();
        ServiceLocator.getInstance(WishlistApi.class).getProductInfo("102", round::add);
        Backend.await(() -> !round.isEmpty());
        final List<OrderResult> bought = new ArrayList<>();
        ServiceLocator.getInstance(OrderApi.class).order(round.get(0).mCampaignId, 2, bought::add);
        Backend.await(() -> !bought.isEmpty());

        final RecordTabView[] tabs = new RecordTabView[1];
        final boolean[] answered = {false};
        tabs[0] = new RecordTabView(activity, (code, bundle, extra) -> {
            if (code == 14601) {
                ServiceLocator.getInstance(com.welnetra.od.order.OrderApi.class).queryHistory(response -> {
                    ((RecordContentView) tabs[0].tabViewAt(0)).setNormalOrderData(response);
                    answered[0] = true;
                });
            }
            return true;
        });
        activity.setContentView(tabs[0]);
        tabs[0].refresh(true);
        ((RecordContentView) tabs[0].tabViewAt(0)).onConfirm();
        Backend.await(() -> answered[0]);

        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View page = tabs[0].tabViewAt(0);
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 2000);
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.order_rv);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("Phone Mini 32GB", ((TextView) row.findViewById(R.id.product_name_text_view)).getText().toString());
        assertEquals("Participation: 2 pieces", ((TextView) row.findViewById(R.id.join_number_text_view)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.join_time_text_view)).getText().toString().startsWith("Time: "));
    }
}
