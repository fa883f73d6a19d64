/*
 * Base class for the coupon list adapters: it creates no rows, binds nothing and reports zero
 * items, so a subclass such as CouponListAdapter overrides all three adapter methods. It holds the
 * two public listener fields that subclass rows call when tapped, and the two holder types
 * subclasses return: CouponViewHolder looks up the six coupon views once per holder,
 * EmptyViewHolder carries none.
 */
package com.welnetra.od.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.model.remote.user.account.Coupon;

public class BaseCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Can be left null; CouponListAdapter checks for null before calling it from the header tap.
     */
    public OnActionClickListener actionListener;
    /**
     * Can be left null; CouponListAdapter checks for null before passing the bound coupon from the
     * shop-now tap.
     */
    public OnCouponSelectedListener selectListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public interface OnCouponSelectedListener {
        void onSelected(Coupon coupon);
    }

    public interface OnActionClickListener {
        void onAction();
    }

    protected final class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView cashbackText;
        public TextView applicableText;
        public TextView expiryText;
        public View shopNowView;
        public ImageView stateImage;

        /**
         * Each field is null if the inflated layout lacks that id, and a later bind that uses the
         * field would then throw.
         */
        protected CouponViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.coupon_title_tv);
            this.cashbackText = (TextView) view.findViewById(R.id.tv_cashback_num);
            this.applicableText = (TextView) view.findViewById(R.id.applicable_tv);
            this.expiryText = (TextView) view.findViewById(R.id.expiry_date_tv);
            this.shopNowView = view.findViewById(R.id.shop_now_tv);
            this.stateImage = (ImageView) view.findViewById(R.id.coupon_state_iv);
        }
    }

    /**
     * Carries no views, so a bind step can recognise it by type and skip it, as CouponListAdapter
     * does for its header.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }
}
