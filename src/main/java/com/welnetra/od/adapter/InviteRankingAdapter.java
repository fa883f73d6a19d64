/*
 * Binds each row of an invite ranking: a rank number taken from the adapter position, drawn in a
 * colour that cycles through three, the user's formatted balance, username and avatar. Rank and
 * balance use the DIN bold typeface, and the avatar loads through Picasso with a placeholder
 * image.
 */
package com.welnetra.od.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.rank.UserRank;
import com.welnetra.od.ui.pay.ProductFormatters;
import com.welnetra.od.util.Fonts;
import com.welnetra.od.util.StringUtils;

public final class InviteRankingAdapter extends BaseListAdapter {
    /**
     * The colours are read once, when the class loads, from AppContext.appContext, so the app
     * context must be set before this class is first used.
     */
    private static final int[] RANK_COLORS = {AppContext.appContext.getResources().getColor(R.color.color_ffb400), AppContext.appContext.getResources().getColor(R.color.color_68bd52), AppContext.appContext.getResources().getColor(R.color.color_9abacc)};

    public InviteRankingAdapter() {
        super(R.layout.item_invite_ranking, (byte) 0);
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        UserRank rankingUser = (UserRank) item;
        int position = helper.getAdapterPosition();
        helper.setTypeface(R.id.rank_text_view, Fonts.dinBoldTypeface);
        // Ranks start at 1: position 0 shows "1".
        helper.setText2(R.id.rank_text_view, "" + (position + 1));
        // The modulo cycles the colours: positions 0, 1 and 2 get the three colours, and position
        // 3 starts again at the first.
        int color = RANK_COLORS[position % RANK_COLORS.length];
        ((TextView) helper.findView(R.id.rank_text_view)).setTextColor(color);
        helper.setTypeface(R.id.credit_text_view, Fonts.dinBoldTypeface);
        helper.setText2(R.id.credit_text_view, ProductFormatters.getInstance().format(rankingUser.mBalance));
        helper.setText2(R.id.nick_name_text_view, rankingUser.mUsername);
        ImageView imageView = (ImageView) helper.findView(R.id.avatar_image_view);
        // The image loads with AppContext.currentActivity as its context, and the headportrait
        // placeholder shows until it arrives.
        Picasso.with(AppContext.currentActivity).load(StringUtils.nullIfBlank(rankingUser.mAvatar)).placeholder(R.drawable.headportrait).into(imageView, null);
    }
}
