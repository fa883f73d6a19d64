/*
 * Shows a list of coupons under one fixed header row. Position 0 is a header built in code that
 * calls actionListener when tapped. Every later position maps to coupons[position - 1], whose
 * titleKey picks the purchase or the charge layout. Binding fills title, amount, applicability and
 * expiry, wires shop-now to selectListener, and shows either a status stamp or the button. The
 * coupons list must be non-null, because getItemCount, getItemViewType and binding all read it
 * directly.
 */
package com.welnetra.od.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.user.account.Coupon;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.ui.pay.ProductFormatters;
import com.welnetra.od.util.DateFormatter;

import java.util.List;

public final class CouponListAdapter extends BaseCouponAdapter {
    /**
     * These values are returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so the three must stay distinct.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_PURCHASE = 1;
    private final int TYPE_CHARGE = 2;

    public CouponListAdapter() {
    }

    public CouponListAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    private Context context;
    private List<Coupon> coupons;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // The header is built in code from AppContext.appContext rather than from the
                // parent's context: a horizontal row holding an icon, the guide text and an arrow.
                LinearLayout header = new LinearLayout(AppContext.appContext);
                header.setLayoutParams(LayoutParamsFactory.matchWrap);
                header.setGravity(Gravity.CENTER_VERTICAL);
                header.setOrientation(LinearLayout.HORIZONTAL);
                header.setBackgroundColor(Color.parseColor("#800988ff"));
                int padding = DensityUtil.dpToPx(14);
                int verticalPadding = DensityUtil.dpToPx(8);
                header.setPadding(padding, verticalPadding, padding, verticalPadding);
                ImageView icon = new ImageView(AppContext.appContext);
                int size = DensityUtil.dpToPx(18);
                header.addView(icon, new LinearLayout.LayoutParams(size, size));
                icon.setImageResource(R.drawable.icon_voucher_rule);
                TextView guidanceTextView = new TextView(AppContext.appContext);
                header.addView(guidanceTextView, LayoutParamsFactory.createWeightParams(0, -1));
                guidanceTextView.setText(R.string.coupon_guide);
                guidanceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                guidanceTextView.setTextColor(Color.WHITE);
                int guidancePadding = DensityUtil.dpToPx(6);
                guidanceTextView.setPadding(guidancePadding, 0, guidancePadding, 0);
                ImageView arrow = new ImageView(AppContext.appContext);
                int arrowSize = DensityUtil.dpToPx(14);
                header.addView(arrow, new LinearLayout.LayoutParams(arrowSize, arrowSize));
                arrow.setImageResource(R.drawable.icon_voucher_explanation_into);
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // With no listener set, a tap on the header does nothing.
                        if (actionListener == null) return;
                        actionListener.onAction();
                    }
                });
                // An EmptyViewHolder lets onBindViewHolder tell the header apart and skip it.
                return new EmptyViewHolder(header);
            case TYPE_PURCHASE:
                // Passing parent with false takes layout params from the RecyclerView without
                // attaching the view; RecyclerView attaches it itself.
                View itemView = LayoutInflater.from(context).inflate(R.layout.voucher_purchase_item, parent, false);
                return new CouponViewHolder(itemView);
            case TYPE_CHARGE:
                itemView = LayoutInflater.from(context).inflate(R.layout.voucher_charge_item, parent, false);
                return new CouponViewHolder(itemView);
            // Only reached for a view type that getItemViewType never returns.
            default:
                return null;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row has no coupon behind it.
        if (holder instanceof EmptyViewHolder) return;
        // The index is shifted by one for the header; for example, position 3 reads coupons[2].
        final Coupon coupon = coupons.get(position - 1);
        CouponViewHolder vh = (CouponViewHolder) holder;
        // Both the coupon value and the consume limit pass through ProductFormatters before they
        // fill the HTML title string.
        vh.titleText.setText(Html.fromHtml(AppContext.appContext.getString(R.string.coupon_available_title,
                ProductFormatters.getInstance().format(String.valueOf(coupon.value)), ProductFormatters.getInstance().format(String.valueOf(coupon.consumeLimit)))));
        vh.cashbackText.setText(AppContext.appContext.getString(R.string.consume_coupon, coupon.value));
        // The text is chosen by the holder's view type, so it always matches the layout that
        // getItemViewType picked.
        vh.applicableText.setText(AppContext.appContext.getString(holder.getItemViewType() == TYPE_CHARGE ? R.string.coupon_charge_applicable : R.string.coupon_purchase_applicable));
        vh.expiryText.setText(AppContext.appContext.getString(R.string.coupon_expiry_date, DateFormatter.formatDate(coupon.expireAt.longValue())));
        // The listener is set again on every bind because holders are recycled; the closure
        // captures this row's coupon.
        vh.shopNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (selectListener == null) return;
                selectListener.onSelected(coupon);
            }
        });
        // Status 1 shows the used stamp and status -1 the expired stamp; both hide shop-now and
        // return early. Any other status falls through and shows the button instead. Both
        // visibilities are set on every bind so that a recycled row never keeps the state of an
        // earlier coupon.
        switch (coupon.status) {
            case 1:
                vh.stateImage.setVisibility(View.VISIBLE);
                vh.shopNowView.setVisibility(View.GONE);
                vh.stateImage.setImageResource(R.drawable.coupon_used);
                return;
            case -1:
                vh.stateImage.setVisibility(View.VISIBLE);
                vh.shopNowView.setVisibility(View.GONE);
                vh.stateImage.setImageResource(R.drawable.coupon_expired);
                return;
            default:
                break;
        }
        vh.stateImage.setVisibility(View.GONE);
        vh.shopNowView.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getItemCount() {
        // One extra row for the header, so an empty list still reports 1 item.
        return coupons.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is always the header, whatever the list holds.
        if (position == 0) return TYPE_HEADER;
        String titleKey = coupons.get(position - 1).titleKey;
        // Only the titleKey "coupon_cash_back" gets the purchase layout; the equals check after
        // the hash match keeps any colliding key out. Every other key, unknown ones included, gets
        // the charge layout. A null titleKey would throw here.
        switch (titleKey.hashCode()) {
            case -371284582:
                if (titleKey.equals("coupon_cash_back")) {
                    return TYPE_PURCHASE;
                }
                break;
            default:
                break;
        }
        return TYPE_CHARGE;
    }
}
