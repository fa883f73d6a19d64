package com.welnetra.od.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.PurchaseChoiceView;
import com.welnetra.od.ui.recharge.WishlistShareView;
import com.welnetra.od.ui.wishlist.BuyGoodsLayout;
import com.welnetra.od.ui.wishlist.ChooseCopiesLayout;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.product.bean.Product;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.od.balance.cache.OrderItem;
import com.welnetra.od.balance.cache.WishlistApi;
import com.welnetra.od.balance.cache.WishlistResult;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.od.wishlist.WishlistPlanLoader;
import com.welnetra.od.wishlist.WishlistProductLoader;
import com.welnetra.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayScreensTest {

    private final List<Integer> sent = new ArrayList<>();
    private final List<SparseBundle> bundles = new ArrayList<>();
    private final OnSecondaryListener listener = (code, bundle, extra) -> {
        sent.add(code);
        bundles.add(bundle);
        return true;
    };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Backend.register();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.currentActivity = activity;
    }

    static void layout(View view) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /** Every text shown in the view tree, joined. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Lays the screen out and taps a row (viewId 0: the row itself). */
    static void clickRow(View screen, RecyclerView list, int position, int viewId) {
        layout(screen);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private SparseBundle last(int code) {
        return bundles.get(sent.lastIndexOf(code));
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        Backend.await(() -> ref.get() != null);
        return ref.get();
    }

    @Test
    public void wishlistIsCreatedAndItsShareViewShowsTheShareLink() throws Exception {
        BuyGoodsLayout goods = new BuyGoodsLayout(activity, listener);
        activity.setContentView(goods);
        goods.reload();
        PageRequest page = last(14501).get(PageRequest.KEY);
        ServiceLocator.getInstance(WishlistProductLoader.class).loadProductList(page.page, page.pageSize, last(14501), listener);
        Backend.await(() -> sent.contains(501));
        goods.onResponse(last(501));
        clickRow(goods, findList(goods), 0, 0);
        Product product = last(14402).get(37);

        ChooseCopiesLayout copies = new ChooseCopiesLayout(activity, listener);
        activity.setContentView(copies);
        copies.bindProduct(product);
        copies.showState(3);
        ServiceLocator.getInstance(WishlistPlanLoader.class).loadPlans(product.productId, listener);
        Backend.await(() -> sent.contains(502));
        copies.setCopies(last(502).get(2));
        clickRow(copies, (RecyclerView) copies.findViewById(R.id.copiesLayout), 1, R.id.copies_tv);
        copies.findViewById(R.id.checkout_tv).performClick();
        OrderItem order = last(14403).get(10002);
        assertTrue(order.isCopiesOrder);

        AtomicReference<WishlistResult> created = new AtomicReference<>();
        ServiceLocator.getInstance(WishlistApi.class).create(order.productId, order.preOrderPiece, created::set);
        assertEquals(0, await(created).code);
        WishlistShareView share = new WishlistShareView(activity, listener);
        activity.setContentView(share);
        share.bind(new OrderItem(order.productId, order.title, order.thumbnail, order.thumbnail, order.preOrderPiece, order.cent),
                created.get().getData());
        layout(share);
        assertTrue(texts(share).contains(activity.getString(R.string.label_wishlist_piece, order.preOrderPiece + "")));
        ((ViewGroup) ((ViewGroup) share.getChildAt(1)).getChildAt(0)).getChildAt(4).performClick();
        assertEquals(created.get().getData().shareUrl, last(14101).get(202));
    }

    @Test
    public void quantityPanelKeepsToStepsAndTheRemainingCopies() {
        PurchaseChoiceView panel = new PurchaseChoiceView(activity, listener);
        panel.setParams(new SparseBundle());
        panel.setCampaignResponse(new com.google.gson.Gson().fromJson(
                "{\"campaign_id\":\"9\",\"step\":2,\"remain\":15,\"ratio\":2}", ProductItem.class));
        assertEquals(2, panel.getValue());
        panel.findViewById(R.id.add_reduce_view_plus).performClick();
        assertEquals(4, panel.getValue());
        ((TextView) panel.findViewById(R.id.add_reduce_view_edit)).setText("7");
        assertEquals(6, panel.getValue());
        assertEquals(6, (int) last(10406).get(26));
        panel.findViewById(R.id.add_reduce_view_minus).performClick();
        assertEquals(4, panel.getValue());
        panel.findViewById(R.id.choice_view_fifty_times).performClick();
        assertEquals(15, panel.getValue());
        panel.findViewById(R.id.choice_view_confirm).performClick();
        assertEquals(15, ((OrderItem) last(10109).get(10002)).quantity);
        assertEquals(activity.getString(R.string.win_it_value, 30),
                ((TextView) panel.findViewById(R.id.choice_view_confirm)).getText().toString());
    }

    @Test
    public void resultButtonsSendTheStepForTheirResult() {
        PayResultView view = new PayResultView(activity, listener);
        view.setBuyData(new OrderItem("101", "Phone", "7", null, 1, 1f));
        int[][] cases = {{3, R.id.btn_double_left, 10103}, {5, R.id.btn_double_left, 10104},
                {3, R.id.btn_double_right, 10205}, {31, R.id.btn_single, 10103}, {4, R.id.btn_single, 10205},
                {8, R.id.credits_redeem_check_now, 10113}};
        for (int[] c : cases) {
            view.showResult(c[0]);
            view.findViewById(c[1]).performClick();
            assertEquals("state " + c[0], c[2], (int) sent.get(sent.size() - 1));
        }
    }
}
