/*
 * Fills each history-record row from a RecordItem, using one of three layouts chosen by the item's
 * state string. ItemListAdapter calls bindItemViewHolder, which forwards to bindItem, and
 * createItemViewHolder supplies the RecordViewHolder that bindItem casts back, so both must keep
 * using the same holder type. Row text comes from string resources on the shared AppContext, and
 * amounts for open records pass through the shared ProductFormatters formatter.
 */
package com.welnetra.od.ui.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.promotion.lucky.RecordItem;
import com.welnetra.od.ui.pay.ProductFormatters;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.util.NumberFormatter;
import com.welnetra.od.util.SpanUtils;

import java.math.BigInteger;
import java.util.Date;

public final class RecordAdapter2 extends ItemListAdapter<RecordItem> {
    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on createItemViewHolder having produced every holder this adapter
        // receives.
        bindItem((ItemViewHolder) viewHolder, position);
    }

    public RecordAdapter2(Context context) {
        super(context);
    }

    @Override
    public final void bindItem(ItemViewHolder itemViewHolder, int position) {
        // A holder from any other adapter would throw ClassCastException here.
        RecordViewHolder holder = (RecordViewHolder) itemViewHolder;
        RecordItem item = getItem(position);
        holder.initiatorText.setVisibility(View.VISIBLE);
        RecordItem.RecordUser user = item.user;
        // A missing user clears the name and avatar instead of skipping them, so a recycled row
        // never shows the previous row's winner.
        if (user == null) {
            holder.winnerName.setText("");
            holder.winnerAvatar.setUrl(null);
        } else {
            holder.winnerName.setText(user.nickname);
            holder.winnerAvatar.setUrl(user.avatar);
        }
        // The label resource and the campaign id are joined with no separator, so any spacing must
        // be part of the resource text.
        String numberText = AppContext.appContext.getResources().getString(R.string.title_number) + item.campaignId;
        holder.numberText.setText(numberText);
        RecordItem.RecordProduct product = item.product;
        // As with the user, a missing product clears the image and title so a recycled row keeps
        // nothing from the previous one.
        if (product != null) {
            holder.productImage.setUrl(product.thumbnail);
            holder.productName.setText(product.title);
        } else {
            holder.productImage.setUrl(null);
            holder.productName.setText(null);
        }
        // Colors only the piece count: for piece 5 the label, "5" and the pieces word are shown
        // together, with "5" in the highlight color.
        SpanUtils.setPartsColor(holder.joinNumber,
                AppContext.appContext.getString(R.string.title_participation),
                String.valueOf(item.piece),
                AppContext.appContext.getString(R.string.pieces),
                AppContext.appContext.getResources().getColor(R.color.color_fe6600)
        );
        // createTime is taken as epoch milliseconds, because it is passed to the Date constructor.
        holder.joinTime.setText(AppContext.appContext.getResources().getString(R.string.title_time)
                + holder.dateFormat.format(new Date(item.createTime)));
        // A null state becomes empty and so lands in the default open-record layout.
        String state = item.state == null ? "" : item.state;
        // "draw_complete" maps to 0 and "expired" to 1; the hash value only filters, and the
        // equals call confirms the match.
        int stateCode = -1;
        int hashCode = state.hashCode();
        boolean isWinner = true;
        if (hashCode == -1309235419) {
            if (state.equals("expired")) {
                stateCode = 1;
            }
        } else if (hashCode == 1925177812 && state.equals("draw_complete")) {
            stateCode = 0;
        }
        switch (stateCode) {
            case 0:
                // Every branch sets each toggled view, because a recycled holder keeps the last
                // row's visibility.
                holder.progressLayout.setVisibility(View.GONE);
                holder.winnerLayout.setVisibility(View.VISIBLE);
                holder.buyAgainText.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(View.VISIBLE);
                holder.refundText.setVisibility(View.GONE);
                // The creator always gets the crown; others only when they are the lucky one
                if (!"creator".equals(item.role)) {
                    isWinner = item.luckyInfo != null && item.luckyInfo.isSelf;
                }
                holder.winnerSelfImage.setImageResource(isWinner ? R.drawable.icon_crown_iwin : R.drawable.icon_wishlist_record_miss);
                holder.winnerSelfImage.setVisibility(View.VISIBLE);
                return;
            case 1:
                holder.progressLayout.setVisibility(View.GONE);
                holder.winnerLayout.setVisibility(View.VISIBLE);
                holder.buyAgainText.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(View.VISIBLE);
                holder.refundText.setVisibility(View.VISIBLE);
                holder.winnerSelfImage.setImageResource(R.drawable.icon_wishlist_record_fail);
                holder.winnerSelfImage.setVisibility(View.VISIBLE);
                return;
            default:
                // The amount still needed is ratio times remain, for example ratio 100 and remain
                // 3 give 300, which the shared formatter then renders.
                BigInteger needAmount = BigInteger.valueOf(item.ratio * item.remain);
                String needText = ProductFormatters.getInstance().format(needAmount);
                SpanUtils.setSuffixColor(holder.remainText,
                        AppContext.appContext.getString(R.string.word_need) + " ",
                        needText,
                        AppContext.appContext.getResources().getColor(R.color.color_link));
                // Progress is the sold share: amount 10 and remain 3 show 70 percent and a bar at
                // 0.7. The float cast makes this float division, so an amount of 0 gives NaN or
                // infinity rather than throwing.
                holder.progressText.setText(NumberFormatter.formatPercent(item.amount - item.remain, item.amount));
                holder.progressBar.setSmoothPercent((float) (item.amount - item.remain) / item.amount);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.winnerLayout.setVisibility(View.VISIBLE);
                holder.buyAgainText.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(View.VISIBLE);
                holder.refundText.setVisibility(View.GONE);
                // Open records hide the result icon that the other two branches show.
                holder.winnerSelfImage.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup) {
        // Every holder that bindItem casts is created here, from the item_history_record layout.
        return new RecordViewHolder(inflate(R.layout.item_history_record, viewGroup));
    }
}
