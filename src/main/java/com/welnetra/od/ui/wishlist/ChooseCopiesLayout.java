/*
 * Shows one product's details and a four-column grid of purchase options, then turns the chosen
 * option into a checkout order. bindProduct must run before setCopies, a cell click or checkout,
 * because updatePurchaseInfo and onClick read bindingProduct. setCopies fills the grid, selects
 * the first option and writes its purchase text and deposit price. Clicking a cell moves the
 * selection and rewrites that text. The checkout button builds an OrderItem from the product and
 * the selected option and sends it as event 14403. The state view's retry asks again for the
 * options with event 14502 and the bound product.
 */
package com.welnetra.od.ui.wishlist;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.product.bean.Product;
import com.welnetra.model.remote.product.bean.PurchaseOption;
import com.welnetra.od.balance.cache.OrderItem;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.AppBarView;
import com.welnetra.od.ui.CircleLabelView;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.ui.pay.ProductFormatters;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.widget.ODImageView;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.util.NumberFormatter;
import com.welnetra.od.util.SpanUtils;
import com.welnetra.od.util.SpannableBuilders;
import com.welnetra.od.util.StringUtils;
import com.welnetra.od.util.ViewStyles;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;

import java.util.List;

public final class ChooseCopiesLayout extends LinearLayout implements View.OnClickListener, OnItemClickListener {
    /**
     * Receives the option request, the rules link, the checkout order, and the app bar's events.
     */
    OnSecondaryListener dispatcher;

    private TextView originalPriceText;
    private TextView presentPriceText;
    private TextView purchaseInfoText;
    private TextView checkoutButton;

    private RecyclerView copiesList;
    private CopiesAdapter copiesAdapter;
    private StateSwitcher stateView;
    private ODImageView productIcon;
    private TextView productTitle, productPrice;
    /**
     * Set by bindProduct; the purchase text, the retry request and checkout all read it.
     */
    Product bindingProduct;

    private LinearLayout rulesLayout;

    public ChooseCopiesLayout(Context context, OnSecondaryListener dispatcher) {
        super(context);
        this.dispatcher = dispatcher;

        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setId(R.id.banker_choose_copies_layout);

        // appbar
        AppBarView appbar = new AppBarView(context, this.dispatcher);
        appbar.setNavigationStyle(AppBarView.NavigationStyle.BACK);
        appbar.setTitle(AppContext.appContext.getResources().getString(R.string.details));
        addView(appbar);

        // content layout
        View menuLayout = LayoutInflater.from(context).inflate(R.layout.wishlist_banker_choose_copies_layout, this, false);
        addView(menuLayout);

        productIcon = (ODImageView) menuLayout.findViewById(R.id.product_icon);
        productIcon.shapeType = ODImageView.ShapeType.ROUNDED;
        productTitle = (TextView) menuLayout.findViewById(R.id.product_title);
        productPrice = (TextView) menuLayout.findViewById(R.id.product_price);
        copiesList = (RecyclerView) menuLayout.findViewById(R.id.copiesLayout);
        copiesAdapter = new CopiesAdapter(context);
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        copiesList.setLayoutManager(gridLayoutManager);
        copiesList.setAdapter(copiesAdapter);
        // Selects position 0 before any items exist, so the first option shows as selected once
        // setCopies fills the grid.
        copiesAdapter.setSelectedPosition(0);
        // With no item animator, cells that change when the selection moves are redrawn without
        // the default change animation.
        copiesList.setItemAnimator(null);
        copiesAdapter.itemClickListener = this;

        //init stateView
        FrameLayout rootView = new FrameLayout(context);
        rootView.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The retry click shows state 3 and asks again for the options of bindingProduct, so the
        // retry needs bindProduct to have run first.
        stateView = StateViewFactory.create(rootView, menuLayout, new OnClickListener() {
            @Override
            public void onClick(View v) {
                showState(3);
                dispatcher.onSecondaryPair(14502, SparseBundle.of(37, bindingProduct), null);
            }
        });

        originalPriceText = (TextView) menuLayout.findViewById(R.id.original_price_tv);
        presentPriceText = (TextView) menuLayout.findViewById(R.id.present_prices_tv);
        purchaseInfoText = (TextView) menuLayout.findViewById(R.id.purchase_info_tv);
        checkoutButton = (TextView) menuLayout.findViewById(R.id.checkout_tv);
        ViewStyles.setRoundedBackground(checkoutButton, Dimens.DP_2);
        // The button id is checked again in onClick, which only acts on checkout_tv.
        checkoutButton.setOnClickListener(this);

        rulesLayout = (LinearLayout) menuLayout.findViewById(R.id.rules_layout);
        CircleLabelView firstRule = new CircleLabelView(context, DensityUtil.dpToPx(5.0F), AppContext.appContext.getResources().getColor(R.color.color_00a8ff));
        firstRule.setTextSize(14.0F);
        // The first rule's text has the part matching the highlight key string drawn in its own
        // color.
        firstRule.setText(SpanUtils.highlightMatches(getResources().getString(R.string.choose_copies_rules_one),
                getResources().getString(R.string.choose_copies_rules_one_high_key),
                AppContext.appContext.getResources().getColor(R.color.color_5c5cef)));

        rulesLayout.addView(firstRule, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER, Dimens.DP_12, 0, Dimens.DP_12, Dimens.DP_19));

        CircleLabelView secondRule = new CircleLabelView(context, DensityUtil.dpToPx(5.0F), AppContext.appContext.getResources().getColor(R.color.color_00a8ff));
        secondRule.setTextSize(14.0F);
        SpannableBuilders.SpanBuilder secondRuleBuilder = SpannableBuilders.newBuilder(getResources().getString(R.string.choose_copies_rules_two))
                .append(getResources().getString(R.string.choose_copies_rules_under_line_key));
        // Tapping the appended key text sends event 14404 with no data; updateDrawState keeps that
        // text colored and underlined.
        secondRuleBuilder.clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                dispatcher.onSecondaryPair(14404, null, null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(AppContext.appContext.getResources().getColor(R.color.color_primary));
                ds.setUnderlineText(true);
            }
        };
        secondRule.setText(secondRuleBuilder.build());
        secondRule.setGravity(Gravity.LEFT);
        rulesLayout.addView(secondRule, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER, Dimens.DP_12, 0, Dimens.DP_12, Dimens.DP_101));
    }

    /**
     * Holds the product for later steps and fills the header. The formatted price goes to both the
     * header price and the original price text; the current price is written later from the
     * selected option's deposit.
     */
    public void bindProduct(Product product){
        this.bindingProduct = product;
        Picasso.with(getContext()).load(StringUtils.nullIfBlank(product.thumbnal)).into(productIcon, null);
        productTitle.setText(product.title);
        String priceStr = ProductFormatters.getInstance().format(String.valueOf(product.amount));
        productPrice.setText(priceStr);
        originalPriceText.setText(priceStr);
    }
    /**
     * The same list handed to copiesAdapter, so a grid position indexes the matching option here.
     */
    private List<PurchaseOption> copies;
    public void setCopies(List<PurchaseOption> copies) {
        this.copies = copies;
        // A null or empty list shows state 4 and leaves the adapter's earlier items and selection
        // in place.
        if(copies==null || copies.isEmpty()){
            showState(4);
        }else {
            showState(1);
            copiesAdapter.setItems(copies);
            // Each new list resets the selection to the first option, whatever cell was selected
            // before.
            int selectedPos = 0;
            copiesAdapter.setSelectedPosition(selectedPos);
            PurchaseOption goods = copies.get(selectedPos);
            updatePurchaseInfo(goods);
            String prices = ProductFormatters.getInstance().format(String.valueOf(goods.deposit));
            presentPriceText.setText(prices);
        }
    }

    private void updatePurchaseInfo(PurchaseOption goods) {
        // With a null option the purchase text is hidden and the current price text is left as it
        // was.
        if(goods!=null){
            // Needs bindingProduct. The remaining amount is the full price (amount copies at ratio)
            // minus the deposit. For example, amount 100, ratio 1, deposit 5 gives 95.
            int endPoolFixedPrice = bindingProduct.amount * bindingProduct.ratio - goods.deposit;
            // The text is built in order: first string, the option's cent, second string, the
            // remaining amount, third string. The color is set on the builder returned by the
            // append that adds cent, and again on the one that adds the amount.
            SpannableBuilders.SpanBuilder purchaseInfoBuilder = SpannableBuilders.newBuilder(getResources().getString(R.string.purchase_info_one))
                    .append(String.valueOf(goods.cent));
            purchaseInfoBuilder.foregroundColor = AppContext.appContext.getResources().getColor(R.color.color_fe6600);
            SpannableBuilders.SpanBuilder priceBuilder = purchaseInfoBuilder.append(getResources().getString(R.string.purchase_info_two))
                    .append(ProductFormatters.getInstance().format(String.valueOf(endPoolFixedPrice)));
            priceBuilder.foregroundColor = AppContext.appContext.getResources().getColor(R.color.color_fe6600);
            SpannableStringBuilder spannableString = priceBuilder.append(getResources().getString(R.string.purchase_info_three)).build();
            purchaseInfoText.setVisibility(VISIBLE);
            purchaseInfoText.setText(spannableString);
            String prices = ProductFormatters.getInstance().format(String.valueOf(goods.deposit));
            presentPriceText.setText(prices);
        }else {
            purchaseInfoText.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.checkout_tv) {
            String productId = bindingProduct.productId;
            int position = copiesAdapter.selectedPosition;
            PurchaseOption goods = copiesAdapter.getItem(position);
            OrderItem item = new OrderItem();
            item.productId = productId;
            item.cent = goods.cent;
            item.title = bindingProduct.title;
            item.thumbnail = bindingProduct.thumbnal;
            item.ratio = bindingProduct.ratio;
            // The deposit is converted with NumberFormatter.toBigInteger and also becomes
            // totalAmount, so the amount paid equals the deposit.
            item.deposit = NumberFormatter.toBigInteger(goods.deposit);
            item.preOrderPiece = goods.preOrderPiece;
            // The paying and share pages read the name, copies and amount paid (the deposit).
            item.productName = bindingProduct.title;
            // A missing preOrderPiece gives quantity 0, while item.preOrderPiece keeps the null.
            item.quantity = goods.preOrderPiece != null ? goods.preOrderPiece : 0;
            item.totalAmount = item.deposit;
            item.isCopiesOrder = true;
            // The order goes out under key 10002 with event 14403.
            dispatcher.onSecondaryPair(14403, SparseBundle.of(10002, item), null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.copies_tv) {
            copiesAdapter.setSelectedPosition(position);
            if(this.copies!=null){
                PurchaseOption goods = this.copies.get(position);
                updatePurchaseInfo(goods);
            }
        }
    }

    public void showState(int state) {
        stateView.setState(state);
    }

    private static final class CopiesAdapter extends ItemListAdapter<PurchaseOption> {
        public CopiesAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
            return new CopiesViewHolder(inflate(R.layout.item_choose_copies, parent));
        }

        final class CopiesViewHolder extends ItemViewHolder {
            /**
             * Instance initializers run after super(itemView), so itemView is already set when
             * this lookup runs and the text view is ready in the constructor body.
             */
            TextView copiesText = (TextView) findViewById2(R.id.copies_tv);

            public CopiesViewHolder(View itemView) {
                super(itemView);
                // New cells start unselected; bind then applies the correct style for each
                // position.
                ViewStyles.setSelectedButton(copiesText, false);
                createHolder(copiesText);

            }

            @Override
            public void bind(Context context, Object item, int position) {
                PurchaseOption goods = (PurchaseOption) item;
                // Every label starts with 1 and a slash, then the option's cent; for cent 10 the
                // cell reads "1/10".
                copiesText.setText(String.valueOf(1)+"/" + String.valueOf(goods.cent));
                // A cell is styled as selected exactly when it is the selected position.
                if (!isSelected(position)) {
                    ViewStyles.setSelectedButton(copiesText, false);
                } else {
                    ViewStyles.setSelectedButton(copiesText, true);
                }
            }
        }
    }

}
