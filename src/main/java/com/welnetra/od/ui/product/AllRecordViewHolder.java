/*
 * Holds the views of one purchase-record row and fills them from either a ProductRecord or a
 * MyJoinRecord. Both bind methods set the avatar, the user name, the piece count with an
 * accent-colored number before a localized suffix, and a relative time.
 */
package com.welnetra.od.ui.product;

import android.view.View;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.promotion.lottery.MyJoinRecord;
import com.welnetra.promotion.lottery.ProductRecord;
import com.welnetra.od.util.DateFormatter;
import com.welnetra.od.util.SpanUtils;
import com.welnetra.od.ui.widget.ODImageView;

public final class AllRecordViewHolder extends com.welnetra.od.ui.widget.recyclerview.ItemViewHolder {


    /**
     * Field initializers run after super(itemView) returns, so these lookups search the view
     * passed to the constructor.
     */
    ODImageView iconIv = (ODImageView) findViewById2(R.id.iv_user_icon);
    /**
     * Public because AllRecordView.addRecord recolors it for the footer row.
     */
    public TextView nameView = (TextView) findViewById2(R.id.tv_user_name);
    TextView piecesView = (TextView) findViewById2(R.id.tv_buy_pieces);
    TextView timeView = (TextView) findViewById2(R.id.tv_buy_time);

    public AllRecordViewHolder(View itemView) {
        super(itemView);
    }

    public final void bindRecord(ProductRecord record) {

        iconIv.setUrl(record.avatar);
        nameView.setText(record.userName);

        String suffix = AppContext.appContext.getString(R.string.pieces);
        int numberColor = AppContext.appContext.getResources().getColor(R.color.color_fe6600);

        // For example, num 3 shows "3" in the accent color followed by the pieces string.
        SpanUtils.setPrefixColor(
                piecesView, String.valueOf(record.num), suffix, numberColor);

        Long relativeTime = record.time;
        timeView.setText(DateFormatter.formatRelativeTime(relativeTime));
    }

    /**
     * Fills the same views as bindRecord but from MyJoinRecord fields, so one row layout serves
     * both record types.
     */
    public final void bindLuckyRecord(MyJoinRecord record) {
        iconIv.setUrl(record.mAvatar);
        nameView.setText(record.mUsername);

        String suffix = AppContext.appContext.getString(R.string.pieces);
        int numberColor = AppContext.appContext.getResources().getColor(R.color.color_fe6600);

        SpanUtils.setPrefixColor(
                piecesView, String.valueOf(record.mPieceCount), suffix, numberColor);

        Long relativeTime = record.mCreateTime;
        timeView.setText(DateFormatter.formatRelativeTime(relativeTime));
    }

}
