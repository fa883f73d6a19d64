/*
 * Shows MyJoinRecord items in a RecyclerView: each row is inflated from item_product_all_record
 * into an AllRecordViewHolder, and binding passes the record at the row's position to
 * bindLuckyRecord.
 */
package com.welnetra.od.ui.product.wishlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bangbuyzero.android.R;
import com.welnetra.promotion.lottery.MyJoinRecord;
import com.welnetra.od.ui.product.AllRecordViewHolder;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;

public final class ProductRecordAdapter extends ItemListAdapter<MyJoinRecord> {
    @Override
    public final void bindItem(ItemViewHolder itemViewHolder, int i) {
        ((AllRecordViewHolder) itemViewHolder).bindLuckyRecord(getItem(i));
    }

    public ProductRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup) {
        return new AllRecordViewHolder(inflate(R.layout.item_product_all_record, viewGroup));
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Routes the RecyclerView bind through bindItem, whose cast relies on createItemViewHolder
        // having produced an AllRecordViewHolder.
        bindItem((ItemViewHolder) viewHolder, i);
    }
}
