/*
 * Binds lottery records to RecyclerView rows, with one RecordViewHolder per row inflated from the
 * history-record layout. bindItemViewHolder forwards to bindItem, which casts to RecordViewHolder,
 * so both depend on createItemViewHolder producing that type. For each position, bindItem fills
 * the winner, product and participation text and images. It then picks one of two row layouts from
 * the item's state: a completed draw shows the winner block and the buy-again button, and any
 * other state shows a progress bar with the remaining count.
 */
package com.welnetra.od.ui.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.order.model.LotteryItem;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.util.NumberFormatter;
import com.welnetra.od.util.SpanUtils;

import java.util.Date;

public final class RecordAdapter extends ItemListAdapter<LotteryItem> {

  /**
   * The cast holds because createItemViewHolder only creates RecordViewHolder instances.
   */
  @Override
  public final void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindItem((ItemViewHolder) viewHolder, position);
  }

  public RecordAdapter(Context context) {
    super(context);
  }

  @Override
  public final void bindItem(ItemViewHolder viewHolder, int position) {
    RecordViewHolder holder = (RecordViewHolder) viewHolder;

    LotteryItem item = getItem(position);

    holder.winnerName.setText(item.mWinner);
    holder.numberText.setText(AppContext.appContext.getResources().getString(R.string.title_number) + item.mCampaignId);
    holder.winnerAvatar.setUrl(item.mAvatar);
    holder.productImage.setUrl(item.mThumbnail);
    SpanUtils.setPartsColor(holder.joinNumber, AppContext.appContext.getString(R.string.title_participation), String.valueOf(item.mJoinNum)
        , AppContext.appContext.getString(R.string.pieces), AppContext.appContext.getResources().getColor(R.color.color_fe6600));
    holder.productName.setText(item.mProductName);
    // Both badges are set in each branch because holders are recycled. Leaving one unset would
    // keep the previous item's visibility.
    if (item.mIsSelf) {
      holder.winnerSelfImage.setVisibility(View.VISIBLE);
      holder.winnerOthersImage.setVisibility(View.GONE);
    } else {
      holder.winnerSelfImage.setVisibility(View.GONE);
      holder.winnerOthersImage.setVisibility(View.VISIBLE);
    }

    // A null state is mapped to the empty string so the String switch does not throw. Null and any
    // value other than "draw_complete" take the progress branch.
    switch (item.mState == null ? "" : item.mState) {
      case "draw_complete":
        holder.progressLayout.setVisibility(View.GONE);
        holder.winnerLayout.setVisibility(View.VISIBLE);
        holder.buyAgainText.setVisibility(View.VISIBLE);
        holder.dividerLine.setVisibility(View.VISIBLE);
        holder.joinTime.setText(AppContext.appContext.getResources().getString(R.string.title_time) + holder.dateFormat.format(new Date(item.mLotteryTime)));
        break;
      default:
        SpanUtils.setSuffixColor(holder.remainText, AppContext.appContext.getString(R.string.product_remain), String.valueOf(item.mRemain)
            , AppContext.appContext.getResources().getColor(R.color.color_link));
        // Progress is the sold share of the total. With mTotal 100 and mRemain 25 the numerator is
        // 75, and the bar gets 0.75. The cast to float before dividing keeps integer division from
        // truncating this to 0.
        holder.progressText.setText(NumberFormatter.formatPercent(item.mTotal - item.mRemain, item.mTotal));
        holder.progressBar.setSmoothPercent((float) (item.mTotal - item.mRemain) / item.mTotal);
        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.winnerLayout.setVisibility(View.GONE);
        holder.buyAgainText.setVisibility(View.GONE);
        holder.dividerLine.setVisibility(View.GONE);
        // Both branches show the same time label, with mLotteryTime formatted by the holder's date
        // pattern.
        holder.joinTime.setText(AppContext.appContext.getResources().getString(R.string.title_time) + holder.dateFormat.format(new Date(item.mLotteryTime)));
        break;
    }
  }

  @Override
  public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
    return new RecordViewHolder(inflate(R.layout.item_history_record, parent));
  }
}
