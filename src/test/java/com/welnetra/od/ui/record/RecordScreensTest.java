/*
 * Tests the record tabs: a RecordTabView with two tabs, an orders tab that shows OrderListResponse
 * rows filtered by record type, and a wishlist tab that pages RecordItem results. Each test
 * confirms a tab and checks the code and request bundle it sends to the recording listener. It
 * then passes a parsed response back directly and inspects the laid-out rows. The listener only
 * records and returns true, so no response arrives through it.
 */
package com.welnetra.od.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.google.gson.Gson;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.json.model.ApiResult;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.order.model.OrderListResponse;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.promotion.lucky.RecordItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordScreensTest {

    /**
     * Every code sent, in order, paired by index with bundles.
     */
    private final List<Integer> sent = new ArrayList<>();
    private final List<SparseBundle> bundles = new ArrayList<>();
    private final OnSecondaryListener listener = (code, bundle, extra) -> {
        sent.add(code);
        bundles.add(bundle);
        return true;
    };
    private Activity activity;

    @Before
    public void setUp() {
        AppContext.appContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.currentActivity = activity;
    }

    /**
     * Idles pending looper work, lays the whole screen out at 480 by 4000, and then finds
     * order_rv, so the returned list has its rows attached. Both tab views are searched by this
     * same id.
     */
    private static RecyclerView list(View view) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        return (RecyclerView) view.findViewById(R.id.order_rv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Three orders: 11 won by me (is_self true), 12 won by Dee, and 13 still running with 50 of
     * 200 left. Order 13 shows as 75% because (200 - 50) / 200 = 0.75.
     */
    private static final String ORDERS = "{\"orders\":["
            + "{\"campaign_id\":\"11\",\"product_id\":\"p1\",\"product_name\":\"Watch\",\"state\":\"draw_complete\",\"winner\":\"Me\",\"is_self\":true,\"total\":10,\"join_num\":4},"
            + "{\"campaign_id\":\"12\",\"product_id\":\"p2\",\"product_name\":\"Bike\",\"state\":\"draw_complete\",\"winner\":\"Dee\",\"total\":10,\"join_num\":1},"
            + "{\"campaign_id\":\"13\",\"product_id\":\"p3\",\"product_name\":\"Lamp\",\"state\":\"in_progress\",\"total\":200,\"remain\":50,\"join_num\":2}]}";

    private static OrderListResponse orders() {
        return new Gson().fromJson(ORDERS, OrderListResponse.class);
    }

    @Test
    public void recordsShowMyOrdersAndWinsFilteredByTheDropDown() {
        RecordTabView tabs = new RecordTabView(activity, listener);
        activity.setContentView(tabs);
        // refresh(true) builds the tabs, and tabViewAt is used only after it.
        tabs.refresh(true);
        TabLayout strip = (TabLayout) tabs.findViewById(R.id.tab_layout);
        assertEquals(2, strip.getTabCount());

        RecordContentView orders = (RecordContentView) tabs.tabViewAt(0);
        orders.onConfirm();
        assertEquals(Integer.valueOf(14601), sent.get(sent.size() - 1));
        // Only the type of the value under key 11301 is checked, not its contents.
        assertTrue(bundles.get(bundles.size() - 1).get(11301) instanceof RecordTabView.TabInfo);
        orders.setNormalOrderData(orders());
        RecyclerView rows = list(orders);
        // With the record type left at its starting value, all three orders show.
        assertEquals(3, rows.getChildCount());
        View won = rows.getChildAt(0);
        assertEquals("Watch", text(won, R.id.product_name_text_view));
        assertEquals("Me", text(won, R.id.winner_name_text_view));
        // The self badge shows on order 11, whose JSON sets is_self true.
        assertEquals(View.VISIBLE, won.findViewById(R.id.winner_self_image_view).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.progress_layout).getVisibility());
        assertEquals("75%", text(rows.getChildAt(2), R.id.progress_text_view));

        // Buy-again on the won row sends 11219 with that row's product id, p1, under key 20.
        won.findViewById(R.id.buy_again_text_view).performClick();
        assertEquals(Integer.valueOf(11219), sent.get(sent.size() - 1));
        assertEquals("p1", bundles.get(bundles.size() - 1).get(20));

        // "Drawn" keeps only finished rounds, "in progress" only running ones.
        orders.setRecordType(3);
        // The data is set again after each type change, and the filtered result is read from that
        // call. Type 3 leaves orders 11 and 12, both draw_complete.
        orders.setNormalOrderData(orders());
        assertEquals(2, list(orders).getChildCount());
        // Type 2 leaves only order 13, the in_progress Lamp, as the first row.
        orders.setRecordType(2);
        orders.setNormalOrderData(orders());
        assertEquals("Lamp", text(list(orders).getChildAt(0), R.id.product_name_text_view));
    }

    @Test
    public void wishlistTabPagesTheWishlistsIJoined() {
        RecordTabView tabs = new RecordTabView(activity, listener);
        activity.setContentView(tabs);
        tabs.refresh(true);
        RecordView wishes = (RecordView) tabs.tabViewAt(1);
        // Confirming the wishlist tab sends 14604 with created under key 11302 and a PageRequest
        // under key 14.
        wishes.onConfirm();
        assertEquals(Integer.valueOf(14604), sent.get(sent.size() - 1));
        SparseBundle request = bundles.get(bundles.size() - 1);
        assertEquals("created", request.get(11302));
        // A code 0 response whose data holds two items. Campaign 21 is expired, and campaign 22
        // has 20 of 50 left, shown as 60% because (50 - 20) / 50 = 0.6.
        ApiResult<List<RecordItem>> result = ApiResult.parseList("{\"code\":0,\"data\":["
                + "{\"campaign_id\":\"21\",\"state\":\"expired\",\"product\":{\"title\":\"Tent\"},\"user\":{\"nickname\":\"Eve\"}},"
                + "{\"campaign_id\":\"22\",\"state\":\"in_progress\",\"amount\":50,\"remain\":20,\"ratio\":1}]}", RecordItem.class);
        PageRequest page = request.get(14);
        // Returns the same PageRequest under key 14, the result under 15 and 1 under 16, matching
        // the search view's reply for keys 14 and 16.
        wishes.handleResponse(SparseBundle.of(14, page).put(15, result).put(16, 1));
        RecyclerView rows = list(wishes);
        assertEquals(2, rows.getChildCount());
        assertEquals("Tent", text(rows.getChildAt(0), R.id.product_name_text_view));
        // The expired campaign 21 shows refund_text_view.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.refund_text_view).getVisibility());
        assertEquals("60%", text(rows.getChildAt(1), R.id.progress_text_view));
    }
}
