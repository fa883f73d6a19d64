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
}
