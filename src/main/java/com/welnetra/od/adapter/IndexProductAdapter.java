package com.welnetra.od.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.bangbuyzero.android.R;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.ui.display.DisplayConfig;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.ui.HorizontalProgressbar;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.util.NumberFormatter;
import com.welnetra.od.util.StringUtils;

import java.util.HashMap;

/**
 * Two-column product grid; each card shows image, title, sold share and an action button.
 */
public final class IndexProductAdapter extends ItemListAdapter<ProductItem> {
    public HashMap<String, Integer> productCache = new HashMap<>();

    public IndexProductAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ProductViewHolder(inflate(R.layout.index_product_small, parent));
    }

    public final class ProductViewHolder extends ItemViewHolder {
        private ImageView productIcon;
        private TextView titleText;
        private TextView valueText;
        private HorizontalProgressbar progressBar;
        private TextView actionButton;

        @Override
        public final void bind(Context context, Object item, int position) {
            ProductItem productItem = (ProductItem) item;
            super.bind(context, productItem, position);
            // Blank image URLs become null, and shape_grey_rect is shown as the placeholder.
            RequestCreator request = Picasso.with(itemView.getContext()).load(StringUtils.nullIfBlank(productItem.getProductThumbnail())).placeholder(R.drawable.shape_grey_rect);
            request.fit();
            request.centerCrop().into(this.productIcon, null);
            this.titleText.setText(productItem.getProductTitle());
            // Sold share is total minus remaining; e.g. total 200 and remaining 50 give 150 of
            // 200. getAmount() must be positive, since a float division by zero gives NaN or
            // infinity.
            this.valueText.setText(NumberFormatter.formatPercent((int) (productItem.getAmount() - productItem.getRemain()), (int) productItem.getAmount()));
            this.progressBar.setSmoothPercent(((float) (productItem.getAmount() - productItem.getRemain())) / ((float) productItem.getAmount()));
            // With the "DD%google" flag on, the button shows the total count instead of price
            // (step times ratio); the constructor hides the progress views under the same flag.
            if (ServiceLocator.getInstance(HostConfig.class).getBoolean("DD%google", false)) {
                this.actionButton.setText(itemView.getContext().getString(R.string.win_it_value, Integer.valueOf((int) productItem.getAmount())));
                return;
            }
            // The int cast truncates; e.g. step 3 at ratio 2.5 gives 7.5, shown as 7.
            this.actionButton.setText(itemView.getContext().getString(R.string.win_it_value, Integer.valueOf((int) (productItem.getStep() * productItem.getRatio()))));
        }

        public ProductViewHolder(View view) {
            super(view);
            // two items per row; the icon height follows the item width
            float width = (float) (ServiceLocator.getInstance(DisplayConfig.class).displayMetrics.widthPixels / 2 - DensityUtil.dpToPx(4.0f));
            this.productIcon = (ImageView) findViewById2(R.id.iv_product_icon);
            ImageView imageView = this.productIcon;
            // E.g. widthPixels 1080 and dpToPx(4) of 12 give 540 - 12 = 528, so the height is 528
            // / 1.06, about 498 px. requestLayout applies it.
            imageView.getLayoutParams().height = (int) (width / 1.06d);
            this.productIcon.requestLayout();
            this.titleText = (TextView) findViewById2(R.id.tv_product_title);
            this.valueText = (TextView) findViewById2(R.id.tv_pb_product_value);
            this.progressBar = (HorizontalProgressbar) findViewById2(R.id.pb_product_num);
            if (ServiceLocator.getInstance(HostConfig.class).getBoolean("DD%google", false)) {
                // These views are never made visible again, so the choice holds for the life of
                // the holder.
                this.progressBar.setVisibility(View.GONE);
                this.valueText.setVisibility(View.GONE);
            }
            this.actionButton = (TextView) findViewById2(R.id.btn);
            createHolder(this.actionButton);
            view.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }
    }
}
