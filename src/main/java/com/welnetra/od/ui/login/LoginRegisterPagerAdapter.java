/*
 * Serves a fixed list of prebuilt views as ViewPager pages, titling them from two string
 * resources. Each page is added to the container when it is instantiated and removed when it is
 * destroyed, and the view itself serves as the page key.
 */
package com.welnetra.od.ui.login;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;

import java.util.ArrayList;
import java.util.Arrays;

public final class LoginRegisterPagerAdapter extends PagerAdapter {

    /**
     * Holds the pages in the order the constructor received them, and that order is the page
     * order.
     */
    private ArrayList<View> views;
    /**
     * Titles are read from resources when the adapter is built, so only positions 0 and 1 have a
     * title.
     */
    private String[] titles = {
            AppContext.appContext.getResources().getString(R.string.login),
            AppContext.appContext.getResources().getString(R.string.register)
    };

    public LoginRegisterPagerAdapter(View... views) {
        this.views = new ArrayList<>(Arrays.asList(views));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
