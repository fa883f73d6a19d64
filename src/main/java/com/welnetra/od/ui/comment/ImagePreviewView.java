/*
 * Shows a set of images full screen on black, one per page of a ViewPager, with a point indicator
 * beneath. setUrls must be called before setData, because the adapter reads the list whenever the
 * pager asks for its count or a page. setData builds a new adapter, jumps to the requested page
 * and binds the indicator to the pager. Tapping an image sends event 11003 with the page index
 * under key 22.
 */
package com.welnetra.od.ui.comment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.util.StringUtils;
import com.welnetra.od.ui.splash.guide.PointIndicator;

import java.util.List;

public final class ImagePreviewView extends LinearLayout {
    OnSecondaryListener dispatcher;

    private ViewPager pager;
    private PointIndicator indicator;
    private List<String> urls;

    public ImagePreviewView(Context context, OnSecondaryListener dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
        setBackgroundColor(Color.BLACK);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.share_img_preview_layout, this, false);
        addView(rootView);
        pager = (ViewPager) rootView.findViewById(R.id.viewpager);

        indicator = (PointIndicator) rootView.findViewById(R.id.pointIndicator);
    }

    /**
     * Sets large image urls
     *
     * @param urlList of large images
     */
    public void setUrls(List<String> urlList) {
        // Stored as given, not copied; the adapter reads this same list for every count and page
        // request.
        urls = urlList;
    }


    /**
     * Sets large image preview data
     *
     * @param pagerIndex is preview page's index number
     */
    public void setData(int pagerIndex) {
        // Each call creates a fresh adapter, so a new URL list is shown from scratch. The
        // indicator is bound last, after the pager has its adapter and current page.
        PreviewPagerAdapter adapter = new PreviewPagerAdapter();
        pager.setAdapter(adapter);
        pager.setCurrentItem(pagerIndex);
        indicator.bindPager(pager);
    }

    /*************************************************************** PreviewPagerAdapter ***************************************************************/

    final class PreviewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Requires setUrls to have been called with a non-null list.
            return urls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page builds its own ImageView, which Picasso fills using the current activity
            // as context.
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatcher.onSecondaryPair(11003, SparseBundle.of(22, position), null);
                }
            });
            Picasso.with(AppContext.currentActivity)
                    .load(StringUtils.nullIfBlank(urls.get(position)))
                    .placeholder(R.drawable.pic_loading)
                    .into(imageView, null);
            container.addView(imageView, -1, -1);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // match test.
            return view == object;
        }
    }
}
