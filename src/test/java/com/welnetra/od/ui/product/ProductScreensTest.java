/*
 * Drives the product screens under Robolectric. Each test builds a view on a real activity, feeds
 * it beans parsed from JSON with Gson, and checks both what the view renders and which codes it
 * sends to the shared listener. The listener records every code and bundle in call order, so
 * assertions read the last entry or compare the whole list. setUp runs before each test and fills
 * the static AppContext fields before any view is constructed. The layout, text and numbers
 * helpers turn a view tree into values the assertions can read.
 */
package com.welnetra.od.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.google.gson.Gson;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.product.bean.LuckyNumber;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.product.wishlist.WishListDetailView;
import com.welnetra.promotion.lottery.CampaignResponse;
import com.welnetra.promotion.lottery.WinnerRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductScreensTest {

    /**
     * Codes the views sent, in call order and paired by index with bundles. JUnit creates a new
     * test instance for each method, so both lists start empty in every test.
     */
    private final List<Integer> sent = new ArrayList<>();
    private final List<SparseBundle> bundles = new ArrayList<>();
    /**
     * Records each code with its bundle and always returns true. The extra argument is not kept.
     */
    private final OnSecondaryListener listener = (code, bundle, extra) -> {
        sent.add(code);
        bundles.add(bundle);
        return true;
    };
    private Activity activity;

    @Before
    public void setUp() {
        // Both statics are assigned before any test constructs its view, so code that reads them
        // during construction sees this application and activity.
        AppContext.appContext = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so views attach to a
        // resumed activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.currentActivity = activity;
    }

    /**
     * Builds a new Gson on every call. The JSON keys in the tests must match the names Gson maps
     * for each bean.
     */
    private static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * First runs pending main-looper tasks so posted adapter updates land. It then measures and
     * lays out at a fixed 480 by 4000 pixels, because a RecyclerView creates and attaches its item
     * views only during a layout pass.
     */
    static void layout(View view) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /**
     * Depth-first, pre-order search that checks the root itself too. It returns the first
     * RecyclerView found, or null when the tree has none.
     */
    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if no
        // view has that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<LuckyNumber> numbers(int count) {
        List<LuckyNumber> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Numbers are built by string concatenation: i = 3 gives 10000003 and i = 10 gives
            // 100000010. The ten numbers are distinct but not all the same length.
            list.add(json("{\"piece_no\":\"1000000" + i + "\"}", LuckyNumber.class));
        }
        return list;
    }

    @Test
    public void moreThanSevenNumbersFoldUnderMoreAndAWinningNumberShowsTheBadge() {
        ProductDetailView view = new ProductDetailView(activity, listener);
        activity.setContentView(view);
        // Key 28 carries 1005, the same value as the winner record's campaign_id below, and key 20
        // carries p1.
        view.setParams(SparseBundle.of(28, "1005").put(20, "p1"));

        // Ten numbers: the grid shows seven and the "more" footer, which hands on all ten.
        List<LuckyNumber> mine = numbers(10);
        view.setMyJoinNumber(mine);
        assertEquals("Total 10 pieces", text(view, R.id.tv_total_pieces));
        RecyclerView grid = (RecyclerView) view.findViewById(R.id.rv_join_numbers);
        // 7 number cells + 1 footer = 8 adapter items, not 10.
        assertEquals(8, grid.getAdapter().getItemCount());
        // Lays out before looking up the more view, since RecyclerView creates its item views only
        // during layout.
        layout(view);
        View more = view.findViewById(R.id.product_detail_tv_more_join_number);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // Reads the last entry rather than index 0, so the check does not depend on how many codes
        // the view sent before the click.
        assertEquals(Integer.valueOf(11210), sent.get(sent.size() - 1));

        // The draw picked one of my numbers: the card shows it and the winning badge.
        WinnerRecord winner = json("{\"campaign_id\":\"1005\",\"lucky_no\":\"10000003\",\"lottery_time\":0,"
                + "\"lucky_user\":{\"nickname\":\"Ann\",\"num\":4,\"time\":0}}", WinnerRecord.class);
        // 10000003 is the third generated number, so the winning number is in my list. The user
        // name shown comes from lucky_user.nickname.
        view.bindLuckyNumberDetail(Arrays.asList(winner), true, false, false);
        // Passes the same ten numbers, including 10000003, after the winner is bound. The
        // buy-again and badge checks below follow this call.
        view.updateCompleteState(mine);
        assertEquals("Lucky number: 10000003", text(view, R.id.tv_Lucky_num));
        assertEquals("Ann", text(view, R.id.tv_user_name));
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_buy_again).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_label_last_winner).getVisibility());
    }

    @Test
    public void buyingNeedsALoginAndTheRoundStateDrivesTheBottomBar() {
        ProductDetailView view = new ProductDetailView(activity, listener);
        activity.setContentView(view);
        view.setParams(SparseBundle.of(28, "1005"));
        // The same view gets two states in turn, each as a one-item list. waiting_draw leaves
        // buy-now disabled, and draw_complete then shows the next-round button.
        view.setProductState(Arrays.asList(json("{\"state\":\"waiting_draw\",\"amount\":10,\"remain\":0}", ProductItem.class)));
        assertTrue(!view.findViewById(R.id.product_detail_buy_now).isEnabled());
        view.setProductState(Arrays.asList(json("{\"state\":\"draw_complete\",\"amount\":10,\"remain\":0}", ProductItem.class)));
        assertEquals(View.VISIBLE, view.findViewById(R.id.product_detail_next_round_go).getVisibility());

        // Because the whole list is compared, the setup calls must have sent no codes and each
        // click exactly one.
        view.findViewById(R.id.product_detail_buy_now).performClick();
        view.findViewById(R.id.product_detail_onedollarget).performClick();
        view.findViewById(R.id.product_detail_next_round_go).performClick();
        assertEquals(Arrays.asList(10207, 10207, 11229), sent);
    }

    @Test
    public void wishlistDetailCountsDownARunningCampaign() {
        WishListDetailView view = new WishListDetailView(activity, listener);
        activity.setContentView(view);
        // The progress text is derived from amount and remain.
        view.bindCampaign(json("{\"campaign_id\":\"77\",\"state\":\"in_progress\",\"remain\":30,\"remain_time\":90061000,"
                + "\"cent\":500,\"amount\":100,\"ratio\":2,\"user\":{\"nickname\":\"Cy\"},\"participant_list\":[]}", CampaignResponse.class));
        assertEquals("Cy", text(view, R.id.tv_initiator_name));
        // (amount 100 - remain 30) / amount 100 = 70%.
        assertEquals("70%", text(view, R.id.tv_progress_wish_list_product));
        view.findViewById(R.id.join_now).performClick();
        // Join-now sends 10207, the same code as buy-now on the product detail.
        assertEquals(Integer.valueOf(10207), sent.get(sent.size() - 1));
    }

    @Test
    public void holidayListAsksForItsFirstPageOnRefresh() {
        ProductHolidayView view = new ProductHolidayView(activity, listener);
        activity.setContentView(view);
        // refresh asks for the first page by sending 10311, the same code the search view uses for
        // its result requests.
        view.refresh();
        assertEquals(Integer.valueOf(10311), sent.get(sent.size() - 1));
    }
}
