/*
 * Runs the product screens against the Backend with a newly registered buyer. It reads a product's
 * current round through WishlistApi, orders copies through OrderApi, then checks what
 * ProductDetailView, AllRecordView and HistoricalWinnersView show. For the detail view, the test
 * routes each key ProductDrawTask reports to the matching setter until 11216 arrives. For the
 * lists, it passes the view's own page request to the api and hands the answer back. Every api
 * call answers through a callback, so each is followed by Backend.await on its result list.
 */
package com.welnetra.od.ui.product;

import static com.welnetra.testing.Backend.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.od.balance.cache.OrderApi;
import com.welnetra.od.balance.cache.OrderResult;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.od.product.campaign.WishlistApi;
import com.welnetra.od.ui.product.draw.ProductDrawTask;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.promotion.lottery.ProductRecord;
import com.welnetra.promotion.lottery.WinnerRecord;
import com.welnetra.testing.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The product detail screen fed by the draw task from stubs/server, key by key as the hub hands
 * them on (banner, round state, my numbers, previous winner, join records, done).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductDetailBackendTest {
    /**
     * The EventBus returned by Backend.setUp, on which the draw task is started.
     */
    private EventBus bus;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        bus = Backend.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.currentActivity = activity;
        // Guest login first, then registration with a unique email, so each test buys as a new
        // account with no earlier purchases; the counts below rely on that.
        account(AccountTask.loginTask());
        LoginRequest register = new LoginRequest();
        register.mEmail = "buyer" + System.nanoTime() + "@example.com";
        register.mPassword = "secret1";
        account(new AccountTask<>(3, register));
    }

    /**
     * Asks for the product's current round and waits for the callback; the first answer is
     * returned.
     */
    private ProductItem currentRound(String productId) throws InterruptedException {
        final List<ProductItem> found = new ArrayList<>();
        ServiceLocator.getInstance(WishlistApi.class).getProductInfo(productId, found::add);
        Backend.await(() -> !found.isEmpty());
        return found.get(0);
    }

    @Test
    public void detailShowsTheRoundsProgressMyNumbersAndItsJoinRecords() throws Exception {
        ProductItem round = currentRound("101");
        final List<OrderResult> bought = new ArrayList<>();
        // Orders 3 copies; the assertions below compare against the remain value read before this
        // order.
        ServiceLocator.getInstance(OrderApi.class).order(round.mCampaignId, 3, bought::add);
        Backend.await(() -> !bought.isEmpty());
        assertTrue(bought.get(0).isSuccess());

        // The view's own listener ignores everything; the hub below feeds the view.
        final ProductDetailView view = new ProductDetailView(activity, (code, bundle, extra) -> true);
        activity.setContentView(view);
        final List<Integer> keys = new ArrayList<>();
        OnSecondaryListener hub = new OnSecondaryListener() {
            @Override
            public boolean onSecondaryPair(int key, SparseBundle value, SparseBundle extra) {
                keys.add(key);
                // Every key carries its list under 2. The raw List is used because each key holds
                // a different element type.
                List list = value.get(2);
                switch (key) {
                    case 11201: view.setBannerInfo(list); break;
                    case 11202: view.setProductState(list); break;
                    case 11209: view.setMyJoinNumber(list); break;
                    // 11224 carries winner records plus three more values, under 9, 32 and 46.
                    case 11224: view.bindLuckyNumberDetail((List<WinnerRecord>) list, value.get(9), value.get(32), value.get(46)); break;
                    case 11203: view.setAllRecord((List<ProductRecord>) list); break;
                    // The page state is 1 unless the value under 29 is -1, in which case it is 4.
                    case 11216: view.setPageState(value.<Integer>get(29) != -1 ? 1 : 4); break;
                }
                return true;
            }
        };
        // Product id under 20 and campaign under 28, the same ids handed to the task.
        view.setParams(SparseBundle.of(20, "101").put(28, round.mCampaignId));
        ServiceLocator.getInstance(ProductDrawTask.class).start(ServiceLocator.getInstance(WishlistApi.class),
                "101", round.mCampaignId, bus, hub);
        // The hub calls each setter inside its own report, so once 11216 is in keys, every setter
        // for an earlier key has run.
        Backend.await(() -> keys.contains(11216));

        // Three more copies of the round are mine now.
        assertEquals("In progress", text(R.id.tv_product_state, view));
        assertEquals("Smartphone X 64GB", text(R.id.tv_product_title, view));
        assertEquals("Needs 100", text(R.id.tv_product_need, view));
        // Worked through: if the round had 40 remaining before the order, this reads "Remaining:
        // 37" and the progress reads 63%, which is 100 - 40 + 3, out of the 100 needed.
        assertEquals("Remaining: " + (round.getRemain() - 3), text(R.id.tv_product_remain_count, view));
        assertEquals((100 - round.getRemain() + 3) + "%", text(R.id.tv_progress, view));
        assertEquals("Total 3 pieces", text(R.id.tv_total_pieces, view));
        // The adapter holds one row more than the numbers, so three bought numbers give a count of
        // 4.
        assertEquals(3, ((RecyclerView) view.findViewById(R.id.rv_join_numbers)).getAdapter().getItemCount() - 1);
        assertTrue(((RecyclerView) view.findViewById(R.id.rv_record)).getAdapter().getItemCount() > 0);
    }

    private static String text(int id, ProductDetailView view) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void allRecordsAndHistoricalWinnersListWhatTheServerHolds() throws Exception {
        final WishlistApi api = ServiceLocator.getInstance(WishlistApi.class);
        ProductItem round = currentRound("102");
        final List<OrderResult> bought = new ArrayList<>();
        // Two copies, so the newest join record below reads "2 pieces".
        ServiceLocator.getInstance(OrderApi.class).order(round.mCampaignId, 2, bought::add);
        Backend.await(() -> !bought.isEmpty());

        // All records: the first page asks for the round's join records from the newest on.
        final List<SparseBundle> asked = new ArrayList<>();
        AllRecordView records = new AllRecordView(activity, (code, bundle, extra) -> asked.add(bundle));
        activity.setContentView(records);
        // Campaign under 28 and false under 11505.
        records.setParams(SparseBundle.of(28, round.mCampaignId).put(11505, false));
        // loadFirstPage does not fetch anything itself. It reports a request bundle with the page
        // under 14, the campaign under 28 and a Long under 30.
        records.loadFirstPage();
        SparseBundle request = asked.get(0);
        PageRequest page = request.get(14);
        final List<List<ProductRecord>> pages = new ArrayList<>();
        // Those values go to queryCampaignList, together with the page size and true as the last
        // argument.
        api.queryCampaignList(request.get(28), page.pageSize, request.<Long>get(30), true, pages::add);
        Backend.await(() -> !pages.isEmpty());
        // The answer goes back with the page under 14, the rows under 15 and 1 under 16.
        records.onPageLoaded(SparseBundle.of(14, page).put(15, pages.get(0)).put(16, 1));
        ProductScreensTest.layout(records);
        RecyclerView rows = ProductScreensTest.findList(records);
        assertTrue(rows.getChildCount() > 1);
        // Row 0 is the newest record, which is this account's own purchase of 2 copies.
        assertEquals(pages.get(0).get(0).userName, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("2 pieces", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_buy_pieces)).getText().toString());

        // Historical winners: seed product 102 has two drawn rounds, newest first.
        HistoricalWinnersView winners = new HistoricalWinnersView(activity, (code, bundle, extra) -> true);
        activity.setContentView(winners);
        final List<List<WinnerRecord>> drawn = new ArrayList<>();
        // Page 1, 20 per page, for product 102.
        api.queryLotteries("102", 1, 20, drawn::add);
        Backend.await(() -> !drawn.isEmpty());
        winners.setWinners(drawn.get(0));
        winners.setState(1);
        ProductScreensTest.layout(winners);
        RecyclerView list = ProductScreensTest.findList(winners);
        assertEquals(2, list.getChildCount());
        // The newest drawn round is numbered one below the current campaign; with campaign 57 the
        // row would read "Campaign: 56".
        int newest = Integer.parseInt(round.mCampaignId) - 1;
        assertEquals("Campaign: " + newest, ((TextView) list.getChildAt(0).findViewById(R.id.tv_campaign_id)).getText().toString());
    }
}
