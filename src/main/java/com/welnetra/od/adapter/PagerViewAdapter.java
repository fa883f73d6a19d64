/*
 * Serves a fixed list of prebuilt views to a ViewPager. instantiateItem adds the view to the
 * container and returns that same view as the page key, isViewFromObject compares by identity, and
 * destroyItem removes it again. Pages come from layout ids, from views or from a list, and addPage
 * can append more.
 */
package com.welnetra.od.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

public class PagerViewAdapter extends PagerAdapter {

    public PagerViewAdapter(Context context, int... pageIds) {
        View[] views = new View[pageIds.length];
        for (int i = 0; i < pageIds.length; i++)
            views[i] = View.inflate(context, pageIds[i], null);
        pages = new ArrayList<>(Arrays.asList(views));
    }

    public PagerViewAdapter(View... pages) {
        this.pages = new ArrayList<>(Arrays.asList(pages));
    }

    public PagerViewAdapter(ArrayList<View> pages) {
        // The given list is kept as is, so later changes to it are seen without
        // notifyDataSetChanged.
        this.pages = pages;
    }

    public final void addPage(View page) {
        pages.add(page);
        // This tells the pager to read getCount again.
        notifyDataSetChanged();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The view is found by position, not through the passed object.
        container.removeView(pages.get(position));
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    protected ArrayList<View> pages;

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Index 0 puts the page first among the container's children.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public final int getCount() {
        return pages.size();
    }
}
