/*
 * Shows each LuckyNumber as one text cell inflated from item_product_lucky_numbers. The base
 * ItemListAdapter creates holders through createItemViewHolder and calls bind with the item for
 * each position.
 */
package com.welnetra.od.ui.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.model.remote.product.bean.LuckyNumber;

public final class LuckyNumbersAdapter extends com.welnetra.od.ui.widget.recyclerview.ItemListAdapter<LuckyNumber> {

    public LuckyNumbersAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new LuckyNumberViewHolder(inflate(R.layout.item_product_lucky_numbers, parent));
    }

    final class LuckyNumberViewHolder
            extends com.welnetra.od.ui.widget.recyclerview.ItemViewHolder {
        TextView numberView = (TextView) findViewById2(R.id.tv_lucky_numbers);

        public LuckyNumberViewHolder(View itemView) {
            super(itemView);
        }
        @Override
        public final void bind(Context context, Object item, int position) {
            // The cast relies on the adapter holding only LuckyNumber items, as its type parameter
            // states.
            LuckyNumber number = (LuckyNumber) item;
            numberView.setText(number.mPieceNo);
        }
    }

}
