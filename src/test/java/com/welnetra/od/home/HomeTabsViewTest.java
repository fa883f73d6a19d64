package com.welnetra.od.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.ui.UiThread;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.od.ui.widget.paging.PageRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTabsViewTest {
    static final class Event {
        final int code;
        final SparseBundle args;

        Event(int code, SparseBundle args) {
            this.code = code;
            this.args = args;
        }
    }

    private final List<Event> events = new ArrayList<>();
    private Activity activity;
    private HomeTabsView tabs;

    static List<ProductItem> products(String json) {
        return new Gson().fromJson(json, new TypeToken<List<ProductItem>>() { }.getType());
    }

    /** The page bundle as the presenter hands it over: products, the request and the status. */
    static SparseBundle page(List<ProductItem> products, int page, int status) {
        return new SparseBundle().put(201, products).put(14, new PageRequest(page, 500)).put(16, status);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        AppContext.appContext = activity.getApplication();
        UiThread.init();
        tabs = new HomeTabsView(activity, (code, args, extra) -> events.add(new Event(code, args)));
        activity.setContentView(tabs);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsTheCampaignsGivenAndATapReportsTheCampaign() {
        AbstractHomeView grid = (AbstractHomeView) tabs.getPageView(0);
        grid.bindResult(page(products("[{campaign_id:'c1',amount:200,remain:50,product:{product_id:'p1',title:'Phone'}},"
                + "{campaign_id:'c2',amount:10,remain:10,product:{product_id:'p2',title:'Watch'}}]"), 1, 1));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = grid.findViewById(R.id.index_recycler_view);
        assertEquals(2, grid.getAdapter().getDataCount());
        assertEquals("Phone", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_title)).getText().toString());
        assertEquals("Watch", ((TextView) list.getChildAt(1).findViewById(R.id.tv_product_title)).getText().toString());

        events.clear();
        list.getChildAt(1).performClick();
        assertEquals(1, events.size());
        Event tap = events.get(0);
        assertEquals(10306, tap.code);
        assertEquals("c2", tap.args.get(28));
        assertEquals("p2", tap.args.get(20));
        assertEquals(0, (int) tap.args.get(10903));
    }

    /** The state view of the given class that is showing in the page, or null. */
    static android.view.View shown(android.view.ViewGroup page, Class<?> type) {
        for (int i = 0; i < page.getChildCount(); i++) {
            android.view.View child = page.getChildAt(i);
            if (type.isInstance(child) && child.getVisibility() == android.view.View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void gridRulesFilterStatesAndLoadMore() {
        // A promotion list keeps only the products tagged for it.
        PromotionView easyWin = new PromotionView(activity, (code, args, extra) -> true, 2);
        easyWin.bindResult(page(products("[{campaign_id:'a',tags:['small_amount']},{campaign_id:'b',tags:['large_amount']}]"), 1, 1));
        assertEquals(1, easyWin.getAdapter().getDataCount());
        assertEquals("a", easyWin.getAdapter().getItem(0).mCampaignId);

        // An empty first page shows the empty view; a failed one the retry view.
        NoticeBannerView grid = (NoticeBannerView) tabs.getPageView(0);
        grid.bindResult(page(products("[]"), 1, 1));
        assertNotNull(shown(grid, com.welnetra.od.ui.state.view.WishlistEmptyView.class));
        grid.bindResult(page(products("[]"), 1, 2));
        assertNotNull(shown(grid, com.welnetra.od.ui.state.view.FailStateView.class));

        // A full page turns load-more on: scrolling the list to its end asks for the next page,
        // and pull-to-refresh waits until the list is back at its top.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 500; i++) {
            json.append(i == 0 ? "" : ",").append("{campaign_id:'c").append(i).append("',amount:10,remain:5}");
        }
        grid.bindResult(page(products(json.append("]").toString()), 1, 1));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = grid.findViewById(R.id.index_recycler_view);
        events.clear();
        list.scrollBy(0, 1000000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10311, events.get(0).code);
        assertEquals(2, ((PageRequest) events.get(0).args.get(14)).page);
        com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout refresh =
                (com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout) list.getParent().getParent();
        assertTrue(refresh.canChildScrollUp());
    }

    @Test
    public void tabSwitchConfirmsTheNewPageAndTheTitleBarActions() {
        events.clear();
        android.support.design.widget.TabLayout strip = tabs.findViewById(R.id.tab_layout);
        assertEquals(5, strip.getTabCount());
        // A tab title keeps its size when it is laid out again.
        TextView title = (TextView) strip.getTabAt(0).getCustomView();
        int width = title.getWidth(), height = title.getHeight();
        title.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(width, title.getWidth());
        assertEquals(height, title.getHeight());
        // The event page loads when its tab is first shown; every event carries the tab id.
        strip.getTabAt(1).select();
        assertEquals(10503, events.get(events.size() - 1).code);
        assertEquals(1, (int) events.get(events.size() - 1).args.get(10903));
        // The lucky wheel asks for its web page.
        strip.getTabAt(2).select();
        assertTrue(events.stream().anyMatch(e -> e.code == 10510));
        // The wishlist tab is the page the router finds under its tab id, and loads on show.
        strip.getTabAt(3).select();
        assertTrue(tabs.getPageView(3) instanceof HomeView);
        assertEquals(10327, events.get(events.size() - 1).code);
        // Its guide icon is passed on with the guide event.
        events.clear();
        tabs.findViewById(R.id.menu_home_guide).performClick();
        assertEquals(10325, events.get(0).code);
        assertEquals(R.drawable.wishlist_home_guide, (int) events.get(0).args.get(11601));
        tabs.findViewById(R.id.menu_home_search).performClick();
        assertEquals(10328, events.get(1).code);
    }
}
