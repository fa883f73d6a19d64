/*
 * Feeds ActivityList.Activity items into item_activity rows; each holder loads an icon and a tag
 * icon through Picasso and sets the title and description text.
 */
package com.welnetra.od.home2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.promotion.activity.ActivityList.Activity;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.util.StringUtils;

/**
 * Lists ActivityList.Activity rows using the item_activity layout.
 */
public final class ActivityAdapter extends ItemListAdapter<Activity> {
    public ActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ActivityViewHolder(inflate(R.layout.item_activity, parent));
    }

    /**
     * Static nested, so holders keep no reference to the adapter; the four child views are looked
     * up once per holder and reused on every bind.
     */
    public static final class ActivityViewHolder extends ItemViewHolder {
        /**
         * Field initialisers run after super(itemView) returns, so findViewById2 can already find the
         * children here.
         */
        ImageView icon = (ImageView) findViewById2(R.id.iv_icon);
        ImageView tagIcon = (ImageView) findViewById2(R.id.iv_tag_icon);
        TextView title = (TextView) findViewById2(R.id.tv_title);
        TextView desc = (TextView) findViewById2(R.id.tv_desc);

        public ActivityViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The item arrives as Object, and the cast assumes the adapter holds only Activity items.
         * Both image URLs go through StringUtils.nullIfBlank before Picasso loads them, with no
         * placeholder.
         */
        @Override
        public void bind(Context context, Object data, int position) {
            Activity item = (Activity) data;
            super.bind(context, item, position);

            Picasso
                    .with(context)
                    .load(StringUtils.nullIfBlank(item.img))
                    .into(icon, null);

            Picasso
                    .with(context)
                    .load(StringUtils.nullIfBlank(item.tagImg))
                    .into(tagIcon, null);

            title.setText(item.title);
            desc.setText(item.desc);
        }
    }
}
