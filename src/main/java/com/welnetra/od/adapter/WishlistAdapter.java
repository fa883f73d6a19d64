/*
 * Shows wish-list campaigns with a product image, the creator, funding progress and a countdown.
 * ItemListAdapter asks createItemViewHolder for rows and then calls each holder's bind. The first
 * bind of a campaign records its end time in remainingTimes, and later binds work out the time
 * left from that stored end time. This keeps the countdown from restarting when a row is recycled
 * or scrolled back. The adapter passes a null context to its base class.
 */
package com.welnetra.od.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.promotion.campaign.Campaign;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.od.ui.HorizontalProgressbar;
import com.welnetra.od.ui.countdown.CountDownText;
import com.welnetra.od.ui.widget.ListDataSource;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.util.NumberFormatter;
import com.welnetra.od.util.StringUtils;

import java.util.HashMap;

public final class WishlistAdapter extends ItemListAdapter<Campaign> {
    /**
     * Maps a campaign id to its absolute end time in ms.
     */
    HashMap<String, Long> remainingTimes = new HashMap<>();

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new WishlistViewHolder(inflate(R.layout.wishlist_product, parent));
    }

    protected WishlistAdapter() {
        super(null);
    }

    public final class WishlistViewHolder extends ItemViewHolder {
        private ImageView productImage;
        private ImageView creatorAvatar;
        private TextView productName;
        private TextView creatorName;
        private TextView raisedText;
        private TextView progressValueText;
        private TextView needValueText;
        private HorizontalProgressbar progressBar;
        private TextView joinButton;
        private FrameLayout countdownLayout;

        public WishlistViewHolder(View view) {
            super(view);
            this.productImage = (ImageView) findViewById2(R.id.iv_wish_product);
            this.creatorAvatar = (ImageView) findViewById2(R.id.iv_creator_icon);
            this.productName = (TextView) findViewById2(R.id.tv_wish_name);
            this.creatorName = (TextView) findViewById2(R.id.tv_creator);
            this.raisedText = (TextView) findViewById2(R.id.tv_raised);
            this.progressValueText = (TextView) findViewById2(R.id.tv_pb_wish_value);
            this.needValueText = (TextView) findViewById2(R.id.tv_need_value);
            this.progressBar = (HorizontalProgressbar) findViewById2(R.id.pb_wish_list);
            this.joinButton = (TextView) findViewById2(R.id.btn_wishlist_join);
            this.countdownLayout = (FrameLayout) findViewById2(R.id.fl_count_down);
            createHolder(joinButton);
        }

        @Override
        public final void bind(Context context, Object item, int position) {
            Campaign wishListItem = (Campaign) item;
            super.bind(context, wishListItem, position);
            String campaignId = wishListItem.mCampaignId;
            // This is in milliseconds: the stored end time is now plus this value.
            long remainTime = wishListItem.mRemainTime;
            // the end time of a campaign is kept so the countdown goes on across rebinds
            if (WishlistAdapter.this.remainingTimes.containsKey(campaignId)) {
                // For example, an end time stored as now plus 60000 and a rebind 20000 ms later
                // give 40000; after the end time the result is negative.
                remainTime = WishlistAdapter.this.remainingTimes.get(campaignId) - System.currentTimeMillis();
            } else {
                // On the first sight of an id, now plus mRemainTime is stored and remainTime keeps
                // the item's own value. Items that share an id share one end time.
                long time = System.currentTimeMillis() + wishListItem.mRemainTime;
                WishlistAdapter.this.remainingTimes.put(campaignId, time);
            }
            Picasso.with(itemView.getContext()).load(StringUtils.nullIfBlank(wishListItem.mProduct.mThumbnail)).placeholder(R.drawable.pic_loading).into(this.productImage, null);
            Picasso.with(itemView.getContext()).load(StringUtils.nullIfBlank(wishListItem.mUser.mAvatar)).placeholder(R.drawable.headportrait).transform(new ListDataSource()).into(this.creatorAvatar, null);
            this.productName.setText(wishListItem.mProduct.mProductName);
            String nickname = wishListItem.mUser.mNickname;
            // Names longer than 18 characters are cut to 15 plus "...", so the shown name never
            // exceeds 18; a 20-character name becomes 15 plus the dots. The nickname must be
            // non-null.
            if (nickname.length() > 18) {
                nickname = nickname.substring(0, 15) + "...";
            }
            this.creatorName.setText(nickname);
            this.raisedText.setText(itemView.getContext().getString(R.string.wish_list_user_join, wishListItem.mCent));
            // The sold share is (amount - remain) / amount; for example, amount 200 and remain 50
            // give 0.75. The amount must not be zero.
            this.progressBar.setSmoothPercent(((float) (wishListItem.mAmount - wishListItem.mRemain)) / ((float) wishListItem.mAmount));
            String formatPercent = NumberFormatter.formatPercent(wishListItem.mAmount - wishListItem.mRemain, wishListItem.mAmount);
            this.progressValueText.setText(formatPercent);
            // The value still needed is remain times ratio; for example, remain 50 at ratio 2
            // gives 100.
            this.needValueText.setText(itemView.getContext().getString(R.string.wish_list_need_value, Integer.valueOf(wishListItem.mRemain * wishListItem.mRatio)));
            // The countdown never gets a negative start, so an ended campaign starts at zero.
            long countdownTime = remainTime >= 0 ? remainTime : 0;
            CountDownText countDownText = new CountDownText(itemView.getContext(), countdownTime);
            countDownText.textColor = -1;
            countDownText.separatorColor = -1;
            // A new countdown is created and started on every bind.
            TextView textView = countDownText.startAndGetView();
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            int dpToPx = DensityUtil.dpToPx(6.0f);
            int dpToPx2 = DensityUtil.dpToPx(5.0f);
            textView.setPadding(dpToPx, dpToPx2, dpToPx, dpToPx2);
            this.countdownLayout.setBackgroundResource(R.drawable.shape_wishlist_countdown_bg);
            // Only a campaign with time left shows the countdown. An ended one keeps just the
            // background with an empty frame. Both paths clear the frame first so that a recycled
            // row never keeps an old countdown.
            if (remainTime >= 0) {
                this.countdownLayout.removeAllViews();
                this.countdownLayout.addView(textView);
                return;
            }
            this.countdownLayout.removeAllViews();
        }
    }
}
