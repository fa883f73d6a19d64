/*
 * Dialog that lists one pay method's price options, preselects the middle option, and on confirm
 * sends the method and its parsed amount as event 11104 through the secondary listener.
 * setAmountType, called directly or through onParamsSet, must run before confirm is tapped,
 * because onClick reads amountType and the adapter's selection. Row taps only move that selection.
 * The close button sends event 13212 with the dialog's params and no amount.
 */
package com.welnetra.od.ui.pay;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.dialog.BaseDialog;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;

import java.math.BigInteger;
import java.util.ArrayList;

public final class RechargeAmountDialog extends BaseDialog implements View.OnClickListener, OnItemClickListener {

    private ProductInfo amountType;
    private AmountListAdapter amountAdapter;

    public RechargeAmountDialog(Context context, OnSecondaryListener eventHandler) {
        super(context, R.style.CommonDialog, eventHandler);

        setContentView(R.layout.view_recharge_amount_type);
        TextView selectConfirmTv = (TextView) findViewById(R.id.select_amount_confirm);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_pay_amount_type);
        // With no item animator, rows rebound after a selection change are not animated.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        amountAdapter = new AmountListAdapter(getContext());
        recyclerView.setAdapter(amountAdapter);

        // Row taps come back to onItemClick; nothing is sent until the confirm button is pressed.
        amountAdapter.itemClickListener = this;
        selectConfirmTv.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only records the highlighted row; onClick reads selectedPosition later to pick the
        // amount.
        amountAdapter.setSelectedPosition(position);
    }

    /**
     * amountType must not be null. The default selection is the middle entry: 5 prices select
     * index 2, and 4 prices also select index 2. A null or empty list clears the selection.
     */
    public void setAmountType(ProductInfo amountType) {
        this.amountType = amountType;
        ArrayList<ProductInfo.PriceInfo> amounts = amountType.getPrices();
        amountAdapter.setItems(amounts);
        if (amounts != null && !amounts.isEmpty()) {
            int defaultPosition = amounts.size() / 2;
            amountAdapter.setSelectedPosition(defaultPosition);
        } else {
            // The field is set directly to -1, the value onClick treats as "nothing selected" so
            // that confirm is ignored.
            amountAdapter.selectedPosition = -1;
        }
    }

    @Override
    public void onParamsSet(SparseBundle params) {
        // The bundle must hold a ProductInfo under key 10007, because setAmountType reads its
        // prices at once.
        setAmountType(params.getOrDefault(10007, null));
    }

    @Override
    public void onClick(View view) {
        // Only the confirm branch assigns amount; the close branch never reads it.
        BigInteger amount = null;
        switch (view.getId()) {
            case R.id.close:
                onSecondaryPair(13212,
                        params,
                        null);
                break;

            case R.id.select_amount_confirm:
                // -1 means no prices were set or the list was empty, so confirm does nothing.
                if (amountAdapter.selectedPosition == -1) {
                    return;
                }

                ProductInfo payInfo = amountType;
                // Price type 3 always sends zero. Any other type parses the selected entry's
                // amount string, and text that does not parse also becomes zero: "50" gives 50,
                // "abc" gives 0.
                if (payInfo.getPriceType() != 3) {
                    String amountStr = amountAdapter.getItem(amountAdapter.selectedPosition).getAmount();
                    amount = BigIntegerParser.parseBigInteger(amountStr, BigInteger.ZERO);
                } else {
                    amount = BigInteger.ZERO;
                }
                // The bundle sent with 11104 carries the pay method under key 10007 and the amount
                // under key 27.
                onSecondaryPair(11104,
                    params.put(10007, payInfo)
                    .put(27, amount),
                    null);
                break;
        }
    }

    private static final class AmountListAdapter extends ItemListAdapter<ProductInfo.PriceInfo> {

        AmountListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
            final String pn = "us";
            boolean isId = !"us".equals(pn);

            if (isId) {
                return new AmountViewHolder(inflate(R.layout.item_recharge_select_amount_id, parent));
            } else {
                return new AmountViewHolder(inflate(R.layout.item_recharge_select_amount, parent));
            }
        }

        /**
         * These field initializers run right after super(itemView) returns, so each findViewById2
         * lookup happens once the row view has been passed in.
         */
        final class AmountViewHolder extends ItemViewHolder {
            TextView amountText = (TextView) findViewById2(R.id.charge_amount);
            TextView cashBackText = (TextView) findViewById2(R.id.charge_amount_cash_back);
            ImageView cashBackIcon = (ImageView) findViewById2(R.id.iv_charge_amount_cash_back_free);
            ImageView selectedIcon = (ImageView) findViewById2(R.id.iv_selected_item);

            AmountViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bind(Context context, Object w, int position) {
                ProductInfo.PriceInfo model = (ProductInfo.PriceInfo) w;
                amountText.setText(model.getAmountText());

                String cashback;
                Integer bonus = model.getBonus();
                // A null or zero bonus shows the no-cash-back text and hides the icon. Any other
                // value, for example 10, is formatted into the cash-back string as "10" and the
                // icon is shown.
                if (bonus == null || bonus.equals(0)) {
                    cashback = itemView.getContext().getResources().getString(R.string.select_amount_no_cash_back);
                    cashBackIcon.setVisibility(View.GONE);
                } else {
                    cashback = itemView.getContext().getResources().getString(R.string.select_amount_cash_back,
                            String.valueOf(bonus));
                    cashBackIcon.setVisibility(View.VISIBLE);
                }
                cashBackText.setText(cashback);
                // The pressed check icon marks only the position that the adapter reports as
                // selected; every other row gets the default icon.
                if (isSelected(position)) {
                    selectedIcon.setImageDrawable(AppContext.appContext.getResources().getDrawable(R.drawable.icon_selected_pressed));
                } else {
                    selectedIcon.setImageDrawable(AppContext.appContext.getResources().getDrawable(R.drawable.icon_selected_default));
                }
            }
        }
    }
}
