/*
 * Adapts a list of ProductRecord items into rows inflated from item_product_all_record, each held
 * by an AllRecordViewHolder. The base ItemListAdapter creates holders through createItemViewHolder
 * and binds through bindItemViewHolder, which passes on to bindItem.
 */
package com.welnetra.od.ui.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bangbuyzero.android.R;
import com.welnetra.promotion.lottery.ProductRecord;

public final class AllRecordAdapter extends com.welnetra.od.ui.widget.recyclerview.ItemListAdapter<ProductRecord> {

    public AllRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((com.welnetra.od.ui.widget.recyclerview.ItemViewHolder) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new AllRecordViewHolder(inflate(R.layout.item_product_all_record, parent));
    }

    /**
     * The cast to AllRecordViewHolder holds because createItemViewHolder is the only place holders
     * come from.
     */
    @Override
    public final void bindItem(com.welnetra.od.ui.widget.recyclerview.ItemViewHolder itemViewHolder, int position) {
        ((AllRecordViewHolder)itemViewHolder).bindRecord(getItem(position));
    }
}
