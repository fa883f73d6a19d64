/*
 * Walks the four-page guide by clicking its single action button. Each click before the last moves
 * the pager and the dot indicator forward one page, and the button text changes from Next to Start
 * on the last page. Only the click on Start sends a code, 11306, so the events list stays empty
 * until then.
 */
package com.welnetra.od.ui.splash.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideViewTest {

    @Test
    public void pagesThroughToTheStartButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        AppContext.appContext = activity.getApplication();
        List<Integer> events = new ArrayList<>();
        GuideView guide = new GuideView(activity, (code, args, extra) -> events.add(code));
        activity.setContentView(guide);

        ViewPager pager = guide.findViewById(R.id.viewpager);
        Button button = guide.findViewById(R.id.action_button);
        PointIndicator dots = guide.findViewById(R.id.pointIndicator);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertEquals("Next", button.getText().toString());
        // Three clicks reach the last page, index 3 of 4, and the pager and indicator must agree
        // after each step.
        for (int page = 1; page <= 3; page++) {
            button.performClick();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, dots.getCheckedPosition());
            assertEquals(page == 3 ? "Start" : "Next", button.getText().toString());
            assertTrue(events.isEmpty());
        }
        // The fourth click, on Start, is the only one that sends a code.
        button.performClick();
        assertEquals(Arrays.asList(11306), events);
    }
}
