/*
 * Builds a payment screen: an app bar, a scrollable list of payment methods under a header showing
 * the order and balance, a confirm button, and a state overlay. setupRechargeModel fills the list
 * with the catalog's methods and builds the header. setupBalance and setupBuyData add the balance
 * and the order being bought, and the list is then filtered down to the methods that match the
 * amount left to pay. The confirm button sends event 13217 with the selected method, its pay type,
 * the amount and a purchase or top-up label. The retry action sends event 10002 with the buy data.
 */
package com.welnetra.od.ui.recharge;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.balance.cache.OrderItem;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.AppBarView;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.ui.pay.ProductCatalog;
import com.welnetra.od.ui.pay.ProductFormatters;
import com.welnetra.od.ui.pay.ProductInfo;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.ui.widget.recyclerview.LinearDividerDecoration;
import com.welnetra.od.util.StringUtils;
import com.welnetra.od.util.ViewStyles;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public final class RechargeView extends LinearLayout {
    AppBarView toolbar;
    OnSecondaryListener dispatcher;

    StateSwitcher stateView;

    FrameLayout contentContainer;
    LinearLayout contentLayout;
    RecyclerView payMethodList;
    View headerView;

    PaymentMethodAdapter payMethodAdapter;
    List<ProductInfo> payMethods;
    /**
     * Account balance, or null when unknown. It is kept even before the header exists, so that
     * setupHeaderOrderInfo can use it later.
     */
    BigInteger balance;
    /**
     * Order total from the catalog header, null until a header supplies one. While it is null the
     * confirm button does nothing.
     */
    private BigInteger orderAmount;
    ProductCatalog rechargeModel;
    TextView payButton;
    OrderItem buyData;

    public RechargeView(Context context, OnSecondaryListener dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
        setOrientation(LinearLayout.VERTICAL);

        toolbar = new AppBarView(context, dispatcher);
        toolbar.setTitle(AppContext.appContext.getResources().getString(R.string.recharge_title));
        toolbar.setNavigationStyle(AppBarView.NavigationStyle.BACK);
        addView(toolbar);

        contentContainer= new FrameLayout(context);
        contentContainer.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        addView(contentContainer, LayoutParamsFactory.createTopStartLinearParams(-1, -1));

        final NestedScrollView scrollView = new NestedScrollView(getContext());
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        contentContainer.addView(scrollView, LayoutParamsFactory.createTopStartFrameParams(-1, -1));

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout, LayoutParamsFactory.createTopStartLinearParams(-1, -1));

        stateView = StateViewFactory.create(contentContainer, scrollView, new OnClickListener() {
            @Override public void onClick(View view) {
                // Retry resends event 10002 with the current buyData, which may be null.
                RechargeView.this.dispatcher.onSecondaryPair(10002, SparseBundle.of(10002, buyData), null);
            }
        });

        payMethodList = new RecyclerView(context);
        // Nested scrolling is turned off so that the list scrolls with the enclosing
        // NestedScrollView instead of on its own.
        payMethodList.setNestedScrollingEnabled(false);
        contentLayout.addView(payMethodList, LayoutParamsFactory.linearMatchWrap);

        LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(context);
        payMethodList.setItemAnimator(null);
        payMethodList.addItemDecoration(linearDividerDecoration);

        payMethodList.setLayoutManager(new LinearLayoutManager(context));
        payMethodAdapter = new PaymentMethodAdapter(context);
        payMethodList.setAdapter(payMethodAdapter);

        payMethodAdapter.itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the tapped row as selected; the confirm button reads selectedPosition
                // later.
                payMethodAdapter.setSelectedPosition(position);
                payMethodAdapter.getItem(position);
            }
        };

        payButton = new TextView(context);
        payButton.setText(R.string.label_pay_confirm);
        payButton.setTextSize(16.0f);
        int padding = DensityUtil.dpToPx(16.0f);
        payButton.setPadding(padding, padding, padding, padding);
        payButton.setGravity(Gravity.CENTER);
        payButton.setTextColor(AppContext.appContext.getResources().getColor(R.color.primary_text_dark));
        payButton.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_primary));
        contentLayout.addView(payButton, LayoutParamsFactory.createLinearParams(-1, -2, Gravity.CENTER, Dimens.DP_14, Dimens.DP_10, Dimens.DP_14, Dimens.DP_10));
        ViewStyles.setRoundedBackground((View) payButton, Dimens.DP_2);
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no order total there is nothing to pay yet, so the tap is ignored.
                if (orderAmount == null) {
                    return;
                }

                // Uses the adapter's selectedPosition, which setupRechargeView sets to 0 and row
                // taps move.
                ProductInfo selectedItem = payMethodAdapter.getItem(payMethodAdapter.selectedPosition);
                String payChannel = selectedItem.getPayTypeId();
                // The pay amount is the total minus the balance: an order of 500 with a balance of
                // 200 sends 300. With no balance the full total is sent.
                BigInteger payAmount = balance != null ? orderAmount.subtract(balance) : orderAmount;

                // Key 33 carries "Buy" when buyData is set and "TopUp" when it is not.
                RechargeView.this.dispatcher.onSecondaryPair(13217, new SparseBundle()
                        .put(10007, selectedItem)
                        .put(10017, payChannel)
                        .put(27, payAmount)
                        .put(33, buyData == null ? "TopUp" : "Buy"), null);
            }
        });
    }

    /**
     * Sets the current state of recharge view
     */
    public void setState(int state) {
        this.stateView.setState(state);
    }

    /**
     * Sets the recharge model data for recharge view
     */
    public void setupRechargeModel(ProductCatalog data) {
        setupRechargeView(data);
    }

    /**
     * set account's balance
     */
    public void setupBalance(BigInteger balance) {
        // The balance is stored first. Views are only touched once setupPayMethodHeader has
        // created headerView; before that, setupHeaderOrderInfo picks up the stored value.
        this.balance = balance;
        if (headerView != null) {
            setBalance(balance);
            // With a known total, the pay line and the method list are recomputed for the new
            // balance.
            if(orderAmount != null){
                updatePayAmount(orderAmount,balance);
            }
        }
    }

    /**
     * Sets up the order data obtained while you buying a product
     *
     * @param orderItem of the order
     */
    public void setupBuyData(OrderItem orderItem) {
        this.buyData = orderItem;
    }

    /**
     * Clears the order and the balance. setupBalance(null) hides the balance and pay rows if the
     * header exists, while rechargeModel and orderAmount are kept.
     */
    public void reset(){
        setupBuyData((OrderItem) null);
        setupBalance(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this view, so touches on empty areas do not pass to
        // views beneath it.
        return true;
    }

    private void setBalance(BigInteger balance) {
        // A null balance hides the whole balance row; otherwise the balance is formatted from its
        // decimal string.
        if (balance == null) {
            headerView.findViewById(R.id.layout_balance).setVisibility(GONE);
        }else {
            headerView.findViewById(R.id.layout_balance).setVisibility(VISIBLE);
            ((TextView) headerView.findViewById(R.id.tv_current_balance))
                    .setText(ProductFormatters.getInstance().format(String.valueOf(balance)));
        }
    }


    private void updatePayAmount(BigInteger total, BigInteger balance) {
        // A null balance hides the pay row and leaves the method list as it is.
        if (balance == null) {
            headerView.findViewById(R.id.layout_pay).setVisibility(GONE);
            return;
        }

        BigInteger pay = total.subtract(balance);
        // Filters the full catalog list again against the amount left to pay. Only methods that
        // list that exact amount remain, along with every method of price type 4.
        payMethodAdapter.setItems(filterMethods(payMethods, pay));

        String payText = ProductFormatters.getInstance().format(pay);
        ((TextView) headerView.findViewById(R.id.tv_pay)).setText(payText);

        headerView.findViewById(R.id.layout_pay).setVisibility(VISIBLE);
    }


    /**
     * sets the products data to recharge view from the product list
     *
     * @param model of product data
     */
    private void setupRechargeView(ProductCatalog model) {
        rechargeModel = model;

        // With no catalog, payMethods is null and the screen shows state 4.
        payMethods = (rechargeModel == null) ? null : rechargeModel.getItems();
        // Filtering with no amount keeps only price type 4 methods. An empty result shows state 4,
        // and no header is built.
        List<ProductInfo> methods = filterMethods(payMethods, null);
        if (methods == null || methods.isEmpty()) {
            setState(4);
            return;
        }

        payMethodAdapter.setItems(methods);
        // The first method is preselected, so the confirm button has a selection before any tap.
        payMethodAdapter.setSelectedPosition(0);

        setupPayMethodHeader(model);

        setState(1);
    }


    /**
     * Returns null for a null list and a new list otherwise. Methods of price type 4 are always
     * kept. Other methods are kept only when totalPay is non-null and one of their priceRegs
     * entries parses to the same value: entries "50" and "100" keep the method for a totalPay of
     * 100 and drop it for 75. A method is added once for each matching entry.
     */
    private static List<ProductInfo> filterMethods(List<ProductInfo> originalList, BigInteger totalPay) {
        if (originalList == null) {
            return null;
        }

        List<ProductInfo> resultList = new ArrayList<>();
        for (ProductInfo product: originalList) {
            if (product.getPriceType() == 4) {
                resultList.add(product);
            }else {
                if (totalPay == null) {
                    continue;
                }

                if (product.getPriceRegs() == null) {
                    continue;
                }

                for (String payLimit: product.getPriceRegs()) {
                    try {
                        // BigInteger.equals compares values, so an entry "0100" matches 100.
                        // Entries that are not numeric throw and are skipped by the empty catch.
                        BigInteger currentLimit = new BigInteger(payLimit);
                        if (currentLimit.equals(totalPay)) {
                            resultList.add(product);
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        }

        return resultList;
    }

    /**
     * Sets the header view information
     *
     * @param data is information about the header view
     */
    private void setupPayMethodHeader(ProductCatalog data) {
        // The header stacks the inflated order and balance view above a "select mode" caption, in
        // one vertical holder that the adapter shows before the rows.
        LinearLayout holder = new LinearLayout(getContext());
        holder.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(getContext());
        int vertical = DensityUtil.dpToPx(10.0f);
        int horizontal = DensityUtil.dpToPx(16.0f);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        textView.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_303030));
        textView.setTextSize(15.0f);
        textView.setText(getResources().getString(R.string.recharge_select_mode));

        // Inflated against payMethodList to get layout params, without attaching. headerView must
        // be set before setupHeaderOrderInfo runs, because that method reads it.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_recharge_header, payMethodList, false);
        holder.addView(headerView);
        holder.addView(textView);

        setupHeaderOrderInfo(data);

        payMethodAdapter.setHeader((View) holder);
    }

    /**
     * Sets up the order information for the header view
     *
     * @param data is order information
     */
    private void setupHeaderOrderInfo(ProductCatalog data) {
        // With null data the order block keeps the visibility it was inflated with.
        final View orderInfo = headerView.findViewById(R.id.layout_order_info);
        if (data == null) {
            return;
        }

        final ProductCatalog.CatalogHeader catalogHeader = data.getHeader();
        // Without a catalog header the order block is hidden and orderAmount is left unchanged.
        if (catalogHeader == null) {
            orderInfo.setVisibility(GONE);
            return;
        }

        // Recorded here as the total that the confirm button and later balance updates subtract
        // the balance from.
        orderAmount = catalogHeader.getTotal();

        View productItemLayout = orderInfo.findViewById(R.id.product_item_Layout);
        final TextView productNumText = (TextView) orderInfo.findViewById(R.id.tv_buy_count);
        final ImageView arrow = (ImageView) orderInfo.findViewById(R.id.iv_arrow);
        String productNumFormat = AppContext.appContext.getResources().getString(R.string.label_product_number_format, catalogHeader.getCount());
        productNumText.setText(productNumFormat);

        final LinearLayout goodsLayout = (LinearLayout) headerView.findViewById(R.id.layout_goods);
        // Tapping the product row toggles the goods list and flips the arrow. isShown also checks
        // the ancestors, so the decision follows what is on screen.
        productItemLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (goodsLayout.isShown()) {
                    goodsLayout.setVisibility(GONE);
                    arrow.setImageResource(R.drawable.icon_arrow_down);
                    return;
                }
                goodsLayout.setVisibility(VISIBLE);
                arrow.setImageResource(R.drawable.icon_arrow_up);
            }
        });
        ((TextView) orderInfo.findViewById(R.id.tv_goods_name)).setText(catalogHeader.getName());
        String goodsCountFormat = AppContext.appContext.getResources().getString(R.string.label_product_number_format, catalogHeader.getCount());
        ((TextView) orderInfo.findViewById(R.id.tv_goods_count)).setText(goodsCountFormat);

        ImageView goodsImage = (ImageView) orderInfo.findViewById(R.id.iv_goods);
        // The goods image URL comes from getCurrency() on the header.
        Picasso.with(AppContext.currentActivity)
                .load(StringUtils.nullIfBlank(catalogHeader.getCurrency())).placeholder(R.drawable.pic_loading)
                .into(goodsImage, null);

        // Falls back to the header's limit when no balance has been set. With neither, the balance
        // and pay rows are hidden and the pay text holds the full total. Otherwise both rows are
        // filled, and the methods are filtered again by the total minus the balance.
        BigInteger balance = this.balance == null ? catalogHeader.getLimit() : this.balance;
        if (balance == null) {
            orderInfo.findViewById(R.id.layout_balance).setVisibility(GONE);
            orderInfo.findViewById(R.id.layout_pay).setVisibility(GONE);
            String payStr = ProductFormatters.getInstance().format(catalogHeader.getTotal());
            ((TextView) orderInfo.findViewById(R.id.tv_pay)).setText(payStr);
        } else {
            setBalance(balance);
            updatePayAmount(orderAmount, balance);
        }

        String totalStr = ProductFormatters.getInstance().format(catalogHeader.getTotal());
        ((TextView) orderInfo.findViewById(R.id.tv_total_cost)).setText(totalStr);
        // The block is shown only after all its fields are filled.
        orderInfo.setVisibility(VISIBLE);
    }


    /**
     * Rows show the method's icon and a selected or default mark, chosen through isSelected.
     */
    private final static class PaymentMethodAdapter extends ItemListAdapter<ProductInfo> {
        PaymentMethodAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
            return new PaymentMethodHolder(inflate(R.layout.item_payment_method_us, parent));
        }

        /***************************************** PaymentMethodHolder *************************/

        final class PaymentMethodHolder extends ItemViewHolder {
            final ImageView iconView = (ImageView) findViewById2(R.id.iv_payment_method_icon);
            final ImageView selectedIconView = (ImageView) findViewById2(R.id.iv_selected_btn);

            @Override
            public void bind(Context ctx, Object data, int position) {
                ProductInfo item = (ProductInfo) data;

                String iconPath = item.getIconUrl();
                // The icon is cleared before loading so that a recycled row does not keep showing
                // the previous method's icon while Picasso loads.
                iconView.setImageDrawable(null);
                if (TextUtils.isEmpty(iconPath)) {
                    iconView.setImageDrawable(null);
                } else {
                    Picasso.with(ctx)
                            .load(item.getIconUrl())
                            .into(iconView, null);
                }

                if (PaymentMethodAdapter.this.isSelected(position)) {
                    selectedIconView.setImageDrawable(AppContext.appContext.getResources().getDrawable(R.drawable.icon_selected_pressed));
                } else {
                    selectedIconView.setImageDrawable(AppContext.appContext.getResources().getDrawable(R.drawable.icon_selected_default));
                }
            }

            PaymentMethodHolder(View itemView) {
                super(itemView);

                int padding = DensityUtil.dpToPx(16.0f);
                // Only horizontal padding is set, which leaves row height to the layout.
                itemView.setPadding(padding, 0, padding, 0);
            }
        }
    }
}
