/*
 * Shows a dialog that lists payment options, lets the user pick one, and reports the choice
 * through the inherited event handler. onParamsSet keeps only the pay types whose price regions
 * include the order's region, gives that list to the adapter and preselects the first entry.
 * Tapping a row moves the adapter's selection. Confirm looks up the selected index in the same
 * list and fires event 13217 with the product and its pay type id, while close fires 13216. The
 * adapter's view holders draw each option's icon and a selected or unselected marker from that
 * shared selection.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bangbuyzero.android.R;
import com.squareup.picasso.Picasso;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.pay.ProductInfo;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.ui.widget.recyclerview.LinearDividerDecoration;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式
 */
public final class PaymentMethodDialog extends com.welnetra.od.ui.dialog.BaseDialog implements View.OnClickListener, OnItemClickListener {
    private RecyclerView recyclerView;
    private com.welnetra.od.ui.dialog.PaymentMethodDialog.PaymentMethodAdapter adapter;
    /**
     * Filtered options shown by the adapter; adapter.selectedPosition is an index into this list,
     * so both are set from the same items in onParamsSet.
     */
    private List<ProductInfo> paymentMethods;

    public PaymentMethodDialog(Context context, OnSecondaryListener eventHandler) {
        super(context, R.style.CommonDialog, eventHandler);
        setContentView(R.layout.dialog_payment_method_us);

        findViewById(R.id.payment_confirm).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_payment_method_type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        LinearDividerDecoration itemDecoration = new LinearDividerDecoration(getContext());
        itemDecoration.hideFirst = false;
        itemDecoration.setDivider(context.getResources().getDrawable(R.drawable.item_divider_grey));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new com.welnetra.od.ui.dialog.PaymentMethodDialog.PaymentMethodAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Routes row taps back to onItemClick, which, apart from the preselect in onParamsSet, is
        // the only place the selection changes.
        adapter.itemClickListener = this;
    }

    @Override
    public final void onParamsSet(SparseBundle params) {
        // Keys 2 and 27 must both be present, because the loop dereferences the list and the
        // region with no null check. A pay type is kept when its price-region strings contain the
        // region's decimal text; for example, region 5 keeps entries whose getPriceRegs() include
        // "5".
        ArrayList<ProductInfo> filteredMethods = new ArrayList<>();
        ArrayList<ProductInfo> payTypes = params.getOrDefault(2, null);
        BigInteger orderRegion = params.getOrDefault(27, null);
        for (ProductInfo config : payTypes) {
            boolean bd = config.getPriceRegs().contains(orderRegion.toString());
            if (bd) {
                filteredMethods.add(config);
            }
        }
        paymentMethods = filteredMethods;
        // Items must be set before setSelectedPosition(0), because the selection refers to a position in this
        // list.
        adapter.setItems(paymentMethods);
        // When no option matches, no row is preselected, and confirm then returns early through
        // its bounds check.
        if (paymentMethods != null && !paymentMethods.isEmpty()) {
            adapter.setSelectedPosition(0);
        }
    }

    @Override
    public final void onItemClick(View view, int position) {
        adapter.setSelectedPosition(position);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            onSecondaryPair(13216, params, null);
        } else if (id == R.id.payment_confirm) {
            // Covers an unset or out-of-range selection, so nothing is sent until a valid row is
            // chosen.
            if (adapter.selectedPosition < 0 || adapter.selectedPosition >= paymentMethods.size()) {
                return;
            }
            ProductInfo product = paymentMethods.get(adapter.selectedPosition);
            String payTypeId = product.getPayTypeId();
            // The chosen product goes under key 10007 and its pay type id under key 10017, chained
            // onto the dialog's params.
            onSecondaryPair(13217, params.put(10007, product).put(10017, payTypeId), null);
        }
    }

    private final static class PaymentMethodAdapter extends ItemListAdapter<ProductInfo> {

        PaymentMethodAdapter(Context context) {
            super(context);
        }

        @Override
        public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
            return new PaymentMethodViewHolder(inflate(R.layout.item_payment_method_us, parent));
        }

        final class PaymentMethodViewHolder extends ItemViewHolder {
            ImageView iconImage;
            ImageView selectedIcon;

            PaymentMethodViewHolder(View itemView) {
                super(itemView);
                iconImage = (ImageView) findViewById2(R.id.iv_payment_method_icon);
                selectedIcon = (ImageView) findViewById2(R.id.iv_selected_btn);
            }

            @Override
            public final void bind(Context context, Object item, int position) {
                ProductInfo product = (ProductInfo) item;
                String iconUrl = product.getIconUrl();
                //防止复用时图片不变化,先设置为空白显示
                iconImage.setImageDrawable(null);
                if (TextUtils.isEmpty(iconUrl)) {
                    //设置为占位没有图片
                    iconImage.setImageDrawable(null);
                } else {
                    Picasso.with(context)
                            .load(product.getIconUrl())
                            .into(iconImage, null);
                }
                // The marker shows the adapter's selection as it stands at bind time.
                if (isSelected(position)) {
                    selectedIcon.setImageDrawable(AppContext.appContext.getResources().getDrawable(R.drawable.icon_selected_pressed));
                } else {
                    selectedIcon.setImageDrawable(AppContext.appContext.getResources().getDrawable(R.drawable.icon_selected_default));
                }
            }
        }
    }
}
