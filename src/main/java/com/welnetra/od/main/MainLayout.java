/*
 * Hosts the main screen: a drawer layout whose content area holds full-size views and whose left
 * panel holds a side menu built with the same presenter. Callers put views up with showView, take
 * them off with removeView, and move the drawer with openDrawer and closeDrawer. The layout
 * listens to its own drawer so it can tell the presenter when the drawer opens and keep the flag
 * that isDrawerOpen reports.
 */
package com.welnetra.od.main;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.credits.ui.HomeSideMenuView;
import com.welnetra.f.util.LayoutParamsFactory;

public final class MainLayout extends FrameLayout implements DrawerLayout.DrawerListener {
    private boolean drawerOpen;
    private OnSecondaryListener presenter;
    private FrameLayout contentContainer;
    private DrawerLayout drawerLayout;
    private LinearLayout leftPanel;
    private HomeSideMenuView menu;

    public MainLayout(Context context, OnSecondaryListener presenter) {
        super(context);
        this.presenter = presenter;
        // The layout is inflated without a root and added here, so the findViewById calls below
        // must come after this line or they find nothing.
        addView(View.inflate(getContext(), R.layout.main_container, null));
        this.contentContainer = findViewById(R.id.main);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.drawerLayout.addDrawerListener(this);
        this.leftPanel = findViewById(R.id.left);
        this.menu = new HomeSideMenuView(context, presenter);
        this.leftPanel.addView(this.menu);
    }

    /**
     * A view that already has a parent is only raised within that parent, not moved into the
     * content area. A new view is added to fill the content area, since -1 is the MATCH_PARENT
     * value.
     */
    public final void showView(View view) {
        if (view.getParent() != null) {
            view.bringToFront();
        } else {
            this.contentContainer.addView(view, LayoutParamsFactory.createTopStartFrameParams(-1, -1));
        }
    }

    @Override
    public final void removeView(View view) {
        // Only the content area is searched, so the inflated container added directly to this
        // layout stays in place.
        this.contentContainer.removeView(view);
    }

    public final HomeSideMenuView getMenu() {
        return this.menu;
    }

    public final boolean isDrawerOpen() {
        return this.drawerOpen;
    }

    public final void openDrawer() {
        DrawerLayout drawerLayout = this.drawerLayout;
        // 3 is passed as a gravity and equals Gravity.LEFT. With no drawer at that gravity
        // openDrawer throws instead of silently leaving the drawer shut.
        drawerLayout.openDrawer(3);
    }

    public final void closeDrawer() {
        // Closes every drawer. isDrawerOpen stays true until onDrawerClosed fires when the close
        // finishes.
        this.drawerLayout.closeDrawers();
    }

    // Drawer opened
    @Override
    public final void onDrawerOpened(View drawerView) {
        // The presenter is told before the flag is set, so isDrawerOpen still returns false during
        // this call.
        this.presenter.onSecondaryPair(10622, new SparseBundle(), null);
        // This flag is true only between onDrawerOpened and onDrawerClosed. Nothing else sets it.
        this.drawerOpen = true;
    }

    // Drawer closed
    @Override
    public final void onDrawerClosed(View drawerView) {
        this.drawerOpen = false;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
