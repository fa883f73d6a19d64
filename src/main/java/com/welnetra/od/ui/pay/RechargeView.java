/*
 * Builds the recharge screen in code. It holds a title bar and a scroll view with an optional
 * banner above a content area; that area is inflated from a layout and its visibility is driven by
 * a state switcher. Callers feed in the purchase, balance, catalog, banners and amounts through
 * separate setup calls. setupRechargeModel chooses one of two flows by package name: a pay-method
 * list with an order-info header, or a header plus a swipeable amount gallery. The fields product,
 * balance, orderPrice and headerView tie these calls together, so their order changes what is
 * shown and when event 10017 is sent. User actions leave as numbered events through eventSender.
 */
package com.welnetra.od.ui.pay;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.AppInfo;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.ui.display.DisplayConfig;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.adapter.BaseListAdapter;
import com.welnetra.od.adapter.BaseViewHolder;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.balance.cache.OrderItem;
import com.welnetra.od.ui.AppBarView;
import com.welnetra.od.ui.banner.BannerView;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.od.ui.widget.recyclerview.GalleryLayoutManager;
import com.welnetra.od.ui.widget.recyclerview.GridDividerDecoration;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.ui.widget.recyclerview.LinearDividerDecoration;
import com.welnetra.od.ui.widget.recyclerview.PageIndicatorView;
import com.welnetra.od.ui.widget.recyclerview.ScaleTransformer;
import com.welnetra.promotion.activity.BannerList;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RechargeView extends LinearLayout implements View.OnClickListener, OnItemClickListener {

    private TextView payMessage;

    private LinearLayout orderInfoLayout;
    private FrameLayout payMethodLayout;
    private LinearLayout amountLayout;

    /**
     * A non-null value marks a purchase, and events are tagged "Buy"; null means a plain top-up,
     * tagged "TopUp".
     */
    OrderItem product;
    /**
     * Replaced by setPayMethodAdapter each time the list switches between linear and grid mode.
     */
    ItemListAdapter<ProductInfo> payMethodAdapter;

    private List<ProductInfo> payMethods;
    private ProductInfo selectedPayMethod;
    private GalleryLayoutManager amountLayoutManager;

    /**
     * Index into amounts. Gallery swipes and item clicks update it, setupAmount resets it to 0,
     * and onClick reads it.
     */
    private int selectedAmountIndex = 0;
    private ArrayList<ProductInfo.PriceInfo> amounts = new ArrayList<>();

    /**
     * Stays null until setPayMethodAdapter first runs; after that it holds the isLinearLayout flag
     * last applied, so true means linear.
     */
    Boolean isGridLayout;
    /**
     * The decoration currently on payMethodList, kept so it can be removed before a replacement is
     * added.
     */
    RecyclerView.ItemDecoration itemDecoration;

    ProductCatalog rechargeModel;
    OnSecondaryListener eventSender;

    AppBarView titleBar;
    RecyclerView payMethodList;

    List<BannerList.Banner> banners;
    BannerView bannerView;
    FrameLayout contentContainer;
    View contentView;
    StateSwitcher stateView;

    LayoutInflater inflater;
    View headerView;
    BigInteger balance;       // 用户余额
    BigInteger productPrice;  // 商品价格
    /**
     * Taken from the catalog header total; setupBalance reuses it to recompute the amount still to
     * pay.
     */
    private BigInteger orderPrice;  // 消费总价

    private RecyclerView amountList;
    private AmountAdapter amountAdapter;
    private PageIndicatorView pageIndicator;

    public RechargeView(Context context, OnSecondaryListener eventSender) {
        super(context);

        this.eventSender = eventSender;

        setId(R.id.charge_layout);
        setBackgroundColor(getResources().getColor(R.color.color_white));

        setOrientation(VERTICAL);

        titleBar = new AppBarView(context, this.eventSender);
        titleBar.setTitle(AppContext.appContext.getResources().getString(R.string.recharge_title));
        addView(titleBar);

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        addView(scrollView, LayoutParamsFactory.createTopStartFrameParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        scrollView.addView(linearLayout, LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bannerView = new BannerView(getContext());
        bannerView.hideIndicator = true;
        bannerView.dotContainer.setVisibility(GONE);
        bannerView.setVisibility(GONE);

        // 240原始大小
        int bannerHeight = (int) (ServiceLocator.getInstance(DisplayConfig.class).displayMetrics.widthPixels / 720F * 240);
        // Banner height keeps a 720:240 ratio to the screen width: 1080 px wide gives 1080 / 720 *
        // 240 = 360 px.
        linearLayout.addView(bannerView, LayoutParamsFactory.createTopStartLinearParams(
                LayoutParams.MATCH_PARENT, bannerHeight));

        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        linearLayout.addView(contentContainer, LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        inflater = LayoutInflater.from(context);
        // Inflating with a parent attaches the layout to contentContainer, which is why the
        // findViewById calls below can reach its views.
        inflater.inflate(R.layout.view_recharge, contentContainer);
        contentView = findViewById(R.id.layout_content);
        // Hidden until the state switcher shows it.
        contentView.setVisibility(GONE);
        stateView = StateViewFactory.create(contentContainer, contentView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry click resends event 10002 with the current product, which is null for
                // a top-up.
                RechargeView.this.eventSender.onSecondaryPair(10002,
                        SparseBundle.of(10002, product),
                        null);
            }
        });

        payMessage = (TextView) findViewById(R.id.tv_recharge_pay_message);

        orderInfoLayout = (LinearLayout) findViewById(R.id.layout_recharge_order_info);

        payMethodLayout = (FrameLayout) findViewById(R.id.layout_recharge_method);

        amountLayout = (LinearLayout) findViewById(R.id.layout_recharge_amount);

        payMethodList = (RecyclerView) findViewById(R.id.recycler_pay_method);
        payMethodList.setItemAnimator(null);

        amountList = (RecyclerView) findViewById(R.id.recycler_recharge_amount);
        amountLayoutManager = new GalleryLayoutManager();
        amountLayoutManager.pageTransformer = new ScaleTransformer();
        amountList.setLayoutManager(amountLayoutManager);
        // This adapter is only attached to amountList in setupAmount, so the gallery is empty
        // until then.
        amountAdapter = new AmountAdapter();

        pageIndicator = (PageIndicatorView) findViewById(R.id.recycler_recharge_indicator);
        findViewById(R.id.tv_recharge).setOnClickListener(this);

        // Swiping keeps the page indicator and selectedAmountIndex in step with the centred
        // amount.
        amountLayoutManager.pageSelectedListener = new GalleryLayoutManager.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int index) {
                pageIndicator.setSelectedPage(index);
                selectedAmountIndex = index;
            }
        };

        amountAdapter.itemClickListener = new BaseListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                pageIndicator.setSelectedPage(position);
                // smooth scroll the amount list to the clicked position
                if (!amountList.isLayoutFrozen()) {
                    if (amountList.getLayoutManager() == null) {
                        Log.e("RecyclerView",
                                "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                    } else {
                        amountList.smoothScrollToPosition(position);
                    }
                }
                selectedAmountIndex = position;
            }
        };

    }

    public void showState(int state) {
        stateView.setState(state);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the balance, so a later header build falls back to the catalog header's limit
        // instead of reusing it.
        banners = null;

        balance = null;

        bannerView.setVisibility(GONE);
    }

    /**
     * productPrice is copied from product, so setupBuyData must run first for it to be set.
     */
    public void setupRechargeModel(ProductCatalog model) {
        this.rechargeModel = model;
        if (product != null) {
            productPrice = product.totalAmount;
        }

        setupRechargeView(model);
    }

    /**
     * Reports only when both product and balance are known; otherwise setBalance can report once
     * both exist.
     */
    public void setupBuyData(OrderItem product) {
        this.product = product;
        if (this.product != null && balance != null) {
            reportPurchase();
        }
    }

    /**
     * Before any header exists the balance is only stored, and setupHeaderOrderInfo reads it when
     * the header is built.
     */
    public void setupBalance(BigInteger balance) {
        this.balance = balance;
        if (headerView != null) {
            headerView.findViewById(R.id.layout_balance).setVisibility(View.VISIBLE);
            setBalance(balance);
            if (orderPrice != null) {
                showRemaining(orderPrice, balance);
            }
        }
    }

    /**
     * Sends event 10017 with the selected pay method, the balance and the Buy/TopUp tag.
     * selectedPayMethod is assigned only in the package-specific branch of setupRechargeView, so
     * other flows send it as null.
     */
    private void reportPurchase() {
        eventSender.onSecondaryPair(
                10017,
                SparseBundle.of(10007, selectedPayMethod)
                        .put(3, balance)
                        .put(33, product == null ? "TopUp" : "Buy"),
                null);
    }

    /**
     * banners must be non-null. If the list has no entries the banner stays hidden and the banners
     * field is left unchanged.
     */
    public void setupBanner(List<BannerList.Banner> banners) {
        List<String> bannerUrls = new ArrayList<>();
        for (BannerList.Banner banner : banners) {
            bannerUrls.add(banner.payLoad.src);
        }
        if (bannerUrls.isEmpty()) {
            return;
        }
        this.banners = banners;
        bannerView.setImageUrls(bannerUrls).start();
        bannerView.setVisibility(VISIBLE);

    }

    public void setupAmount(ProductInfoImpl amountMethod) {
        // Clears the old items and the gallery position first, so no amount from a previous method
        // stays selected.
        amountAdapter.clear();
        amountLayoutManager.reset();
        selectedAmountIndex = 0;

        // amounts is the same list object as the method's prices, and onClick indexes into it with
        // selectedAmountIndex.
        this.amounts = amountMethod.prices;
        amountAdapter.addItems(amounts);
        amountAdapter.notifyDataSetChanged();
        amountList.setAdapter(amountAdapter);

        // attach the gallery layout manager and its snap helper to the amount list; always at
        // 0, matching the selectedAmountIndex reset above
        amountLayoutManager.attach(amountList, 0);

        // The indicator gets one page per amount.
        pageIndicator.setPageCount(amounts.size());
        amountLayout.setVisibility(View.VISIBLE);
    }

    private void setupRechargeView(ProductCatalog model) {
        List<ProductInfo> items = model.getItems();
        // A null item list counts as zero items.
        int itemCount = items != null ? model.getItems().size() : 0;

        String pn = AppInfo.getPackageName();
        // The two listed package names take the amount-gallery flow; every other package shows the
        // pay-method list.
        switch (pn) {
            case "com.wonderbuy.android":
            case "com.hotdeal.android":
                // With no items this branch builds no header and selects no method.
                if (itemCount > 0) {
                    setupPayAmountHeader(model);
                    amountLayout.setVisibility(View.GONE);

                    payMethods = model.getItems();
                    // Collections.sort reorders the list returned by getItems in place, so the
                    // method with the most prices becomes selectedPayMethod.
                    Collections.sort(payMethods, new ChannelCountComparator(this));
                    selectedPayMethod = payMethods.get(0);

                    // A top-up reports at once; a purchase waits until both product and balance
                    // are present.
                    if (product == null) {
                        reportPurchase();
                    }
                }
                break;

            default:
                payMethodLayout.setVisibility(View.VISIBLE);
                // Five or fewer methods use a linear list, and six or more use a 3-column grid: 5
                // gives linear, 6 gives grid.
                boolean linearLayout = itemCount <= 5;
                setPayMethodAdapter(linearLayout);
                payMethodAdapter.setItems(model.getItems());
                // The header goes on the adapter chosen just above, so this call must follow
                // setPayMethodAdapter.
                setupPayMethodHeader(model);
                break;
        }
    }

    private void setPayMethodAdapter(boolean isLinearLayout) {
        // If the mode has not changed, the current adapter and decoration are kept. Example: two
        // calls with true build the linear adapter once.
        if (isGridLayout != null && isGridLayout == isLinearLayout) {
            return;
        }

        // Removes the previous divider so dividers from both modes are not drawn together.
        if (itemDecoration != null) {
            payMethodList.removeItemDecoration(itemDecoration);
        }

        if (isLinearLayout) {
            payMethodList.setLayoutManager(new LinearLayoutManager(getContext()));

            LinearDividerDecoration linearDivider = new LinearDividerDecoration(getContext());
            linearDivider.hideFirst = true;
            itemDecoration = linearDivider;
            payMethodList.addItemDecoration(itemDecoration);
            payMethodAdapter = new PayMethodSimpleAdapter(getContext());
            payMethodList.setAdapter(payMethodAdapter);
        } else {
            payMethodList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            GridDividerDecoration gridDivider = new GridDividerDecoration(getContext());
            gridDivider.skipFirst = true;
            itemDecoration = gridDivider;
            payMethodList.addItemDecoration(itemDecoration);
            payMethodAdapter = new PayMethodAdapter(getContext());
            payMethodList.setAdapter(payMethodAdapter);
            // Only the grid adapter gets gridMode set.
            payMethodAdapter.gridMode = true;
        }

        this.isGridLayout = isLinearLayout;
        // Pay-method row taps are routed to onItemClick.
        payMethodAdapter.itemClickListener = this;
    }

    private void setBalance(BigInteger balance) {
        // This checks the stored balance, not the argument. When the header is built with the
        // model limit while the stored balance is null, nothing is reported.
        if (product != null && this.balance != null) {
            reportPurchase();
        }

        // headerView must already be inflated by one of the header setup methods.
        TextView balanceView = (TextView) headerView.findViewById(R.id.tv_current_balance);
        balanceView.setText(ProductFormatters.getInstance().format(String.valueOf(balance)));
    }

    private void setupPayAmountHeader(ProductCatalog model) {
        orderInfoLayout.removeAllViews();
        // Because attachToRoot is false, amountList only supplies layout params; the header is
        // added to orderInfoLayout by hand.
        headerView = inflater.inflate(R.layout.view_recharge_header, amountList, false);
        setupHeaderOrderInfo(model);
        orderInfoLayout.addView(headerView);
        payMessage.setText(getResources().getString(R.string.recharge_select_amount));
        payMethodLayout.setVisibility(View.GONE);
    }

    private void setupPayMethodHeader(ProductCatalog model) {
        // In this flow the header becomes the adapter's header row instead of a child of
        // orderInfoLayout.
        headerView = inflater.inflate(R.layout.view_recharge_header, payMethodList, false);
        setupHeaderOrderInfo(model);
        payMethodAdapter.setHeader(headerView);
        payMessage.setText(getResources().getString(R.string.recharge_select_mode));
        amountLayout.setVisibility(View.GONE);
    }

    private void setupHeaderOrderInfo(ProductCatalog catalogData) {
        final View headerOrderInfoView = headerView.findViewById(R.id.layout_order_info);
        // A null catalog leaves the header as inflated. A catalog without a header hides the
        // order-info block instead.
        if (catalogData == null) {
            return;
        }
        ProductCatalog.CatalogHeader model = catalogData.getHeader();
        if (model == null) {
            headerOrderInfoView.setVisibility(View.GONE);
            return;
        }

        // Kept so that setupBalance can recompute the amount to pay after the header is built.
        orderPrice = model.getTotal();

        // 商品项
        View itemLayout = headerOrderInfoView.findViewById(R.id.product_item_Layout);
        TextView buyCountTv = (TextView) headerOrderInfoView.findViewById(R.id.tv_buy_count);
        final ImageView arrow = (ImageView) headerOrderInfoView.findViewById(R.id.iv_arrow);
        String productCount = AppContext.appContext.getResources().getString(
                R.string.label_product_number_format, Integer.valueOf(model.getCount()));
        buyCountTv.setText(productCount);
        final LinearLayout goodsLayout = (LinearLayout) headerView.findViewById(R.id.layout_goods);
        // Tapping the product row toggles the goods list and flips the arrow icon.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsLayout.isShown()) {
                    goodsLayout.setVisibility(View.GONE);
                    arrow.setImageResource(R.drawable.icon_arrow_down);
                } else {
                    goodsLayout.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.icon_arrow_up);
                }
            }
        });

        TextView tvGoodsName = (TextView) headerOrderInfoView.findViewById(R.id.tv_goods_name);
        tvGoodsName.setText(model.getName());
        TextView tvGoodsCount = (TextView) headerOrderInfoView.findViewById(R.id.tv_goods_count);
        String orderCount = AppContext.appContext.getResources().getString(
                R.string.label_product_number_format, Integer.valueOf(model.getCount()));
        tvGoodsCount.setText(orderCount);

        ImageView ivGoods = (ImageView) headerOrderInfoView.findViewById(R.id.iv_goods);
        // Blank strings become null, so Picasso makes no request and only the placeholder is
        // shown.
        Picasso.with(AppContext.currentActivity).load(com.welnetra.od.util.StringUtils.nullIfBlank(model.getCurrency()))
                .placeholder(R.drawable.pic_loading)
                .into(ivGoods, null);

        // Prefers the user's balance and falls back to the catalog header's limit.
        BigInteger balance = null;
        if (this.balance != null) {
            balance = this.balance;
        } else {
            balance = model.getLimit();
        }

        // With no balance from either source, the balance and pay rows are hidden, but tv_pay is
        // still filled with the total.
        if (balance == null) {
            headerOrderInfoView.findViewById(R.id.layout_balance).setVisibility(View.GONE);
            headerOrderInfoView.findViewById(R.id.layout_pay).setVisibility(View.GONE);
            String pay = ProductFormatters.getInstance().format(model.getTotal());
            TextView tvPay = (TextView) headerOrderInfoView.findViewById(R.id.tv_pay);
            tvPay.setText(pay);
        } else {
            // Shows the balance, then the total minus that balance in the pay row.
            setBalance(balance);
            showRemaining(orderPrice, balance);
        }

        String totalCost = ProductFormatters.getInstance().format(model.getTotal());
        TextView tvTotalCost = (TextView) headerOrderInfoView.findViewById(R.id.tv_total_cost);
        tvTotalCost.setText(totalCost);
        headerOrderInfoView.setVisibility(View.VISIBLE);
    }

    private void showRemaining(BigInteger amount, BigInteger remainingAmount) {
        // Example: a total of 100 and a balance of 30 shows 70; a balance above the total gives a
        // negative result, such as 50 - 80 = -30.
        BigInteger remaining = amount.subtract(remainingAmount);
        String remainText = ProductFormatters.getInstance().format(remaining);
        TextView tvPay = (TextView) headerView.findViewById(R.id.tv_pay);
        tvPay.setText(remainText);
        headerView.findViewById(R.id.layout_pay).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_recharge) {
            // Ignores the tap when there are no pay methods or the index is outside amounts; for
            // instance, before setupAmount has run amounts is empty. payMethods is only assigned
            // in the package-specific flow.
            if (payMethods == null || payMethods.isEmpty()
                    || selectedAmountIndex < 0 || selectedAmountIndex >= amounts.size()) {
                return;
            }
            ProductInfo.PriceInfo amountInfo = amounts.get(selectedAmountIndex);
            BigInteger amount = BigInteger.ZERO;
            // Price type 3 always sends zero; other types parse the amount string, and anything
            // unparsable becomes zero.
            if (selectedPayMethod.getPriceType() != 3) {
                amount = BigIntegerParser.parseBigInteger(amountInfo.getAmount(), BigInteger.ZERO);
            }
            // Event 10019 carries the whole pay-method list under key 2, the amount under key 27
            // and the Buy/TopUp tag under key 33.
            eventSender.onSecondaryPair(
                    10019,
                    new SparseBundle()
                            .put(2, payMethods)
                            .put(27, amount)
                            .put(33, product == null ? "TopUp" : "Buy"),
                    null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on a pay-method row send event 10006 with that method.
        if (view.getId() == R.id.item_recharge_pay_method) {
            ProductInfo item = payMethodAdapter.getItem(position);
            eventSender.onSecondaryPair(10006,
                    SparseBundle.of(10007, item)
                            .put(3, balance)
                            .put(33, product == null ? "TopUp" : "Buy"),
                    null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true consumes every touch that reaches this view, so touches are not passed on
        // to views beneath it.
        return true;
    }

    /**
     * Adapter for linear mode; its rows do not show which method is selected.
     */
    private static final class PayMethodSimpleAdapter extends ItemListAdapter<ProductInfo> {

        PayMethodSimpleAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
            return new SimpleViewHolder(inflate(R.layout.item_recharge_pay_method_simple, parent));
        }

        final class SimpleViewHolder extends ItemViewHolder {
            ImageView icon = (ImageView) findViewById2(R.id.iv_pay_method_icon);
            ImageView markIcon = (ImageView) findViewById2(R.id.iv_mark);
            TextView nameText = (TextView) findViewById2(R.id.tv_pay_method_name);
            View selectedButton = findViewById2(R.id.iv_selected_btn);

            SimpleViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bind(Context context, Object w, int position) {
                ProductInfo model = (ProductInfo) w;
                String imageUrl = model.getIconUrl();
                nameText.setText(model.getOperatorDesc());
                // The icon is cleared first, so a recycled row does not keep a previous method's
                // icon while the new one loads.
                icon.setImageDrawable(null);

                if (TextUtils.isEmpty(imageUrl)) {
                    icon.setImageDrawable(null);
                } else {
                    Picasso.with(context).load(model.getIconUrl()).into(icon, null);
                }

                // A blank superscript hides the badge; otherwise the badge image is loaded from
                // that value.
                if (StringUtils.isBlank(model.getSuperscript())) {
                    markIcon.setImageDrawable(null);
                    markIcon.setVisibility(View.GONE);
                } else {
                    Picasso.with(context).load(model.getSuperscript()).into(markIcon, null);
                    markIcon.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Adapter for grid mode; unlike the simple adapter, it marks the selected method.
     */
    private static final class PayMethodAdapter extends ItemListAdapter<ProductInfo> {

        PayMethodAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
            return new PayMethodViewHolder(inflate(R.layout.item_recharge_pay_method, parent));
        }

        final class PayMethodViewHolder extends ItemViewHolder {
            ImageView icon = (ImageView) findViewById2(R.id.iv_pay_method_icon);
            ImageView markIcon = (ImageView) findViewById2(R.id.iv_mark);
            TextView nameText = (TextView) findViewById2(R.id.tv_pay_method_name);
            View maskView = findViewById2(R.id.mask_selected);
            View selectedButton = findViewById2(R.id.iv_selected_btn);

            PayMethodViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bind(Context context, Object w, int position) {
                ProductInfo model = (ProductInfo) w;
                String imageUrl = model.getIconUrl();
                nameText.setText(model.getOperatorDesc());
                icon.setImageDrawable(null);

                if (TextUtils.isEmpty(imageUrl)) {
                    icon.setImageDrawable(null);
                } else {
                    Picasso.with(context).load(model.getIconUrl()).into(icon, null);
                }

                if (StringUtils.isBlank(model.getSuperscript())) {
                    markIcon.setImageDrawable(null);
                    markIcon.setVisibility(View.GONE);
                } else {
                    Picasso.with(context).load(model.getSuperscript()).into(markIcon, null);
                    markIcon.setVisibility(View.VISIBLE);
                }

                // The mask and the selected button are shown only on the position the adapter
                // reports as selected.
                if (isSelected(position)) {
                    maskView.setVisibility(View.VISIBLE);
                    selectedButton.setVisibility(View.VISIBLE);
                } else {
                    maskView.setVisibility(View.GONE);
                    selectedButton.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Supplies the gallery pages of amounts that setupAmount fills.
     */
    private static final class AmountAdapter extends BaseListAdapter {

        public AmountAdapter() {
            super(R.layout.item_recharge_pay_amount, (byte) 0);
        }

        @Override
        public void convert(BaseViewHolder holder, Object w) {
            ProductInfo.PriceInfo model = (ProductInfo.PriceInfo) w;
            String cashback = "";
            Integer bonus = model.getBonus();
            // A null or zero bonus hides the cash-back text; any other value is formatted into the
            // cash-back string.
            if (bonus == null || bonus.equals(0)) {
                cashback = AppContext.appContext.getResources().getString(R.string.recharge_amount_no_cash_back);
                holder.findView(R.id.tv_recharge_cashback).setVisibility(View.GONE);
            } else {
                cashback = AppContext.appContext.getResources().getString(R.string.recharge_amount_cash_back,
                        String.valueOf(bonus));
                holder.findView(R.id.tv_recharge_cashback).setVisibility(View.VISIBLE);
            }
            // The currency symbol is prefixed to the raw amount string, with no further
            // formatting.
            String amount = ProductFormatters.getInstance().getSymbol() +
                    model.getAmount();
            holder.setText2(R.id.tv_recharge_amount, amount);
            holder.setText2(R.id.tv_recharge_cashback, cashback);
        }

    }
}
