/*
 * Turns WinnerRecord items into cards showing campaign id, lottery time, the winner's avatar, name
 * and piece count, the lucky number and a detail link. The holder is an inner class so its click
 * handler can reach the adapter's dispatcher and params. Tapping detail puts the campaign id under
 * key 28 into params and dispatches the result with event 11222.
 */
package com.welnetra.od.ui.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.promotion.lottery.LuckyUserInfo;
import com.welnetra.promotion.lottery.WinnerRecord;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.util.DateFormatter;
import com.welnetra.od.util.SpanUtils;
import com.welnetra.od.util.StringUtils;

public final class HistoricalWinnersAdapter extends com.welnetra.od.ui.widget.recyclerview.ItemListAdapter<WinnerRecord> {

    OnSecondaryListener dispatcher;
    /**
     * Assigned from outside by HistoricalWinnersView.setParams and holds the same reference as
     * that view. It must be set before any detail tap, or the put in the click handler fails on
     * null.
     */
    SparseBundle params;

    public HistoricalWinnersAdapter(Context context, OnSecondaryListener listener) {
        super(context);
        dispatcher = listener;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new WinnerViewHolder(inflate(R.layout.item_product_historical_winners, parent));
    }


    final class WinnerViewHolder
            extends com.welnetra.od.ui.widget.recyclerview.ItemViewHolder {

        TextView campaignIdView = (TextView) findViewById2(R.id.tv_campaign_id);
        TextView buyTimeView = (TextView) findViewById2(R.id.tv_time_buy);
        ImageView awardIconIv = (ImageView) findViewById2(R.id.icon);
        TextView winnerNameView = (TextView) findViewById2(R.id.tv_historical_winners_username);
        TextView participationView = (TextView) findViewById2(R.id.tv_historical_winners_participation);
        TextView luckyNumView = (TextView) findViewById2(R.id.tv_historical_winners_lucky_num);
        TextView detailView = (TextView) findViewById2(R.id.tv_historical_winners_detail);

        public WinnerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void bind(final Context context, Object item, int position) {
            final WinnerRecord winner = (WinnerRecord) item;

            campaignIdView.setText(
                    AppContext.appContext.getResources().getString(R.string.product_campaign_id, String.valueOf(winner.mCampaignId)));
            buyTimeView.setText(
                    AppContext.appContext.getResources().getString(R.string.product_time_buy, DateFormatter.formatMonthDayTime(winner.mLotteryTime)));

            String winnerName;
            String pieceCount;

            final LuckyUserInfo userInfo = winner.luckyUserInfo;
            // A record with no luckyUserInfo still binds: the name and count become empty strings
            // and the placeholder drawable is loaded as the avatar.
            if (userInfo != null) {
                String avatarUrl = userInfo.avatar;
                // A blank url is turned into null, which Picasso treats as no request and answers
                // by showing only the placeholder.
                Picasso.with(context)
                        .load(StringUtils.nullIfBlank(avatarUrl))
                        .placeholder(R.drawable.headportrait)
                        .into(awardIconIv, null);
                winnerName = winner.luckyUserInfo.nickname;
                pieceCount = String.valueOf(userInfo.num);
            } else {
                winnerName = "";
                pieceCount = "";
                Picasso imageLoader = Picasso.with(context);
                imageLoader.load(R.drawable.headportrait)
                        .into(awardIconIv, null);
            }

            winnerNameView.setText(AppContext.appContext.getResources().getString(R.string.product_name_winner, winnerName));

            String participentSuffix = AppContext.appContext.getString(R.string.pieces);
            int countColor = AppContext.appContext.getResources().getColor(R.color.color_fe6600);
            // Builds the participation label, then the count in countColor, then the pieces
            // suffix. With no winner info the colored middle part is empty.
            SpanUtils.setPartsColor(
                    participationView,
                    AppContext.appContext.getString(R.string.participation),
                    pieceCount,
                    participentSuffix,
                    countColor);

            String luckyName = AppContext.appContext.getResources().getString(R.string.lucky_num);
            // The label is plain and mLuckyNo follows it in the same accent color as the count.
            SpanUtils.setSuffixColor(luckyNumView, luckyName, winner.mLuckyNo, countColor);

            // A new listener is set on every bind, so a recycled row always opens the campaign of
            // the winner it now shows.
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatcher.onSecondaryPair(
                            11222,
                            params.put(28, winner.mCampaignId), null
                    );
                }
            });
        }
    }

}
