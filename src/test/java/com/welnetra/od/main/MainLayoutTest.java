/*
 * Builds a MainLayout on a bare Robolectric activity and checks the page slot, the drawer's open
 * and close, and the side menu's sign-in text, selection and clicks. A listener records every code
 * and bundle that the layout and its menu report. The AppContext fields and the theme are set
 * before the layout is constructed. Each openDrawer or closeDrawer is followed by settle, because
 * the drawer reaches its end state only while its scroll is being stepped.
 */
package com.welnetra.od.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.credits.ui.HomeSideMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainLayoutTest {

    /** Runs the drawer's slide: the host does not draw, so its scroll is stepped here. */
    private static void settle(MainLayout main) {
        View drawer = main.findViewById(R.id.drawer_layout);
        // Sixty rounds of 20 ms give the slide 1.2 s of looper time, and each computeScroll
        // advances the drawer one step; a slide longer than that would leave the drawer between
        // states.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerOpensTheSideMenuWhoseItemsReportTheirCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        AppContext.appContext = activity.getApplication();
        AppContext.currentActivity = activity;
        List<Integer> codes = new ArrayList<>();
        List<SparseBundle> args = new ArrayList<>();
        // The && lets one lambda fill both lists: ArrayList.add always returns true, so both
        // appends run and the listener returns true.
        MainLayout main = new MainLayout(activity, (code, given, extra) -> codes.add(code) && args.add(given));
        activity.setContentView(main);
        View page = new TextView(activity);
        main.showView(page);
        // showView places the page inside the child with id main, not directly in MainLayout.
        assertTrue(page.getParent() == main.findViewById(R.id.main));

        // Runs every task queued so far, so the looper work that settle steps belongs to the
        // drawer alone.
        shadowOf(Looper.getMainLooper()).idle();
        main.openDrawer();
        settle(main);
        assertTrue(main.isDrawerOpen());
        // Opening the drawer is the first report, so its code sits at index 0; the two menu clicks
        // below land at indexes 1 and 2.
        assertEquals(10622, (int) codes.get(0));

        HomeSideMenuView menu = main.getMenu();
        menu.refreshUserInfo();
        assertEquals("Sign in", ((TextView) menu.findViewById(R.id.menu_email)).getText().toString());
        menu.selectMenuItem(R.id.menu_home);
        assertTrue(menu.findViewById(R.id.menu_home).isSelected());
        assertFalse(menu.findViewById(R.id.menu_share).isSelected());
        menu.findViewById(R.id.menu_home).performClick();
        assertEquals(10601, (int) codes.get(1));
        // The bundle sent with the home click holds true under key 10904.
        assertEquals(true, args.get(1).get(10904));
        menu.findViewById(R.id.menu_contact_us).performClick();
        assertEquals(10610, (int) codes.get(2));
        // No menu view has id 0, so this clears the selection.
        menu.selectMenuItem(0);
        assertFalse(menu.findViewById(R.id.menu_home).isSelected());

        main.closeDrawer();
        settle(main);
        assertFalse(main.isDrawerOpen());
    }
}
