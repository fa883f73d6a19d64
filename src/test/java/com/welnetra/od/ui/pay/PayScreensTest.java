package com.welnetra.od.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.welnetra.od.ui.coinreward.CoinRewardView;
import com.welnetra.od.ui.coinreward.CoinRewardView2;
import com.welnetra.od.ui.recharge.WishlistShareView;
import com.welnetra.od.ui.wishlist.BuyGoodsLayout;
import com.welnetra.od.ui.wishlist.ChooseCopiesLayout;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.payment.PayTypesResponse;
import com.welnetra.model.payment.PaymentRequest;
import com.welnetra.model.payment.PaymentResponse;
import com.welnetra.model.remote.product.bean.Product;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.od.CommerceBackend;
import com.welnetra.od.balance.BalanceRepository;
import com.welnetra.od.balance.cache.OrderApi;
import com.welnetra.od.balance.cache.OrderItem;
import com.welnetra.od.balance.cache.OrderResult;
import com.welnetra.od.balance.cache.PayApi;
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
import org.robolectric.RuntimeEnvironment;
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
        CommerceBackend.register();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.currentActivity = activity;
    }

    static void layout(View view) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    @Test
    public void everyScreenBuildsWithItsResources() {
        View[] views = {
                new RechargeView(activity, listener),
                new com.welnetra.od.ui.recharge.RechargeView(activity, listener),
                new RechargeQueryView(activity),
                new PayResultView(activity, listener),
                new WishlistShareView(activity, listener),
                new BuyGoodsLayout(activity, listener),
                new ChooseCopiesLayout(activity, listener),
                new PurchaseChoiceView(activity, listener),
                new CoinRewardView(activity, listener),
                new CoinRewardView2(activity, listener),
        };
        for (View view : views) {
            activity.setContentView(view);
            layout(view);
        }
        PayResultView result = (PayResultView) views[3];
        for (int state : new int[]{1, 3, 4, 5, 6, 8, 31, 32, 33, 34}) {
            result.showResult(state);
        }
        new RechargeAmountDialog(activity, listener).show();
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

    private static ProductItem campaign(String productId) throws Exception {
        AtomicReference<ProductItem> item = new AtomicReference<>();
        ServiceLocator.getInstance(com.welnetra.od.product.campaign.WishlistApi.class).getProductInfo(productId, item::set);
        return await(item);
    }

    /** Picks copies on the panel, orders them and shows the result the way the hub joins them (10109, 10101, 10103). */
    private PayResultView buy(int presetButton) throws Exception {
        PurchaseChoiceView panel = new PurchaseChoiceView(activity, listener);
        panel.setParams(new SparseBundle());
        panel.setCampaignResponse(campaign("101"));
        panel.findViewById(presetButton).performClick();
        panel.findViewById(R.id.choice_view_confirm).performClick();
        OrderItem item = last(10109).get(10002);

        AtomicReference<OrderResult> result = new AtomicReference<>();
        ServiceLocator.getInstance(OrderApi.class).order(item.imageUrl, item.quantity, result::set);
        PayResultView view = new PayResultView(activity, listener);
        activity.setContentView(view);
        view.showResult(1);
        await(result);
        view.setBuyData(item);
        if (result.get().isSuccess()) {
            view.setOrderData(result.get().getData(), 0);
        }
        view.showResult(result.get().getCode() == 0 ? 2 : result.get().getCode() == 11 ? 31 : 3);
        this.orderResult = result.get();
        return view;
    }

    private OrderResult orderResult;

    @Test
    public void boughtCopiesShowTheLuckyNumbersHandedOut() throws Exception {
        PayResultView view = buy(R.id.choice_view_five_times);
        layout(view);
        assertEquals(5, orderResult.getData().pieceNo.size());
        String shown = texts(view);
        assertTrue(shown, shown.contains(activity.getString(R.string.label_buy_success)));
        assertTrue(shown, shown.contains(activity.getString(R.string.label_product_number_format, 5)));
        assertTrue(shown, shown.contains("Smartphone X 64GB"));
    }

    @Test
    public void buyBeyondTheBalanceShowsTheShortBalanceResult() throws Exception {
        PayResultView view = buy(R.id.choice_view_fifty_times);
        layout(view);
        String shown = texts(view);
        assertTrue(shown, shown.contains(activity.getString(R.string.label_buy_fail)));
        assertTrue(shown, shown.contains(activity.getString(R.string.tip_buy_fail_for_sell_out)));
        view.findViewById(R.id.btn_single).performClick();
        assertEquals("101", last(10103).get(20));
    }

    @Test
    public void topUpListsTheServersPayTypesAndAChargeEndsUnpaid() throws Exception {
        AtomicReference<PayTypesResponse> payTypes = new AtomicReference<>();
        ServiceLocator.getInstance(PayApi.class).queryPayTypes(response -> payTypes.set((PayTypesResponse) response));
        RechargeView recharge = new RechargeView(activity, listener);
        activity.setContentView(recharge);
        recharge.setupBuyData(null);
        recharge.setupRechargeModel(new PayTypeList(await(payTypes), null));
        recharge.showState(1);
        RecyclerView methods = (RecyclerView) recharge.findViewById(R.id.recycler_pay_method);
        layout(recharge);
        assertEquals(3, methods.getAdapter().getItemCount()); // header + bank + card

        clickRow(recharge, methods, 1, R.id.item_recharge_pay_method);
        ProductInfo bank = last(10006).get(10007);
        assertEquals("web_bank", bank.getPayTypeId());

        RechargeAmountDialog amounts = new RechargeAmountDialog(activity, listener);
        amounts.bindParams(last(10006));
        amounts.setAmountType(bank);
        amounts.show();
        View content = amounts.findViewById(R.id.select_amount_confirm).getRootView();
        layout(content);
        assertTrue(texts(content), texts(content).contains("100"));
        amounts.findViewById(R.id.select_amount_confirm).performClick();
        assertEquals(new java.math.BigInteger("50"), last(11104).get(27));

        PaymentRequest request = new PaymentRequest();
        request.payType = bank.getPayTypeId();
        request.amount = last(11104).get(27);
        AtomicReference<PaymentResponse> charge = new AtomicReference<>();
        ServiceLocator.getInstance(PayApi.class).charge(request, response -> charge.set((PaymentResponse) response));
        AtomicReference<Boolean> paid = new AtomicReference<>();
        BalanceRepository.queryBalance(await(charge).balanceId, paid::set);
        PayResultView result = new PayResultView(activity, listener);
        activity.setContentView(result);
        result.showResult(await(paid) ? 4 : 5);
        layout(result);
        assertTrue(texts(result).contains(activity.getString(R.string.label_recharge_fail)));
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
