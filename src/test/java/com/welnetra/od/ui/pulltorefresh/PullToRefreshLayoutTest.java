/*
 * Exercises the load-more footer that PullToRefreshLayout adds to a RecyclerView backed by a
 * CreditsRecordAdapter. Enabling load adds a footer item, and the footer's text follows the load
 * state through loading, failed, retry and no more. The list and layout are fields so that
 * footerText and tapFooter can reach them, and both helpers expect the footer to be the list's
 * last attached child. The load listener only counts calls, so the test checks how often a load is
 * requested.
 */
package com.welnetra.od.ui.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnetra.base.ui.AppContext;
import com.welnetra.model.points.PointRecord;
import com.welnetra.od.adapter.CreditsRecordAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshLayoutTest {

    private PullToRefreshLayout layout;
    private RecyclerView list;

    @Before
    public void setUp() {
        AppContext.appContext = RuntimeEnvironment.getApplication();
    }

    /**
     * Two of these fill the adapter, so the footer becomes the third item.
     */
    private static PointRecord record() {
        PointRecord record = new PointRecord();
        record.type = "charge";
        record.amount = 1;
        record.createTime = 0L;
        return record;
    }

    /** Lays the list out and returns the text the load-more footer shows. */
    private String footerText() {
        // Measures and lays out on every call, so the footer reflects the latest state before its
        // text is read.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 1600);
        // The footer is the last attached child, wrapping a group whose children are alternative
        // rows. The text comes from the last child of the first visible row, and null means no row
        // is visible.
        ViewGroup container = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
        ViewGroup footer = (ViewGroup) container.getChildAt(0);
        for (int i = 0; i < footer.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) footer.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) {
                return ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString();
            }
        }
        return null;
    }

    private void tapFooter() {
        // Uses the same footer path as footerText but without a layout pass, so it acts on rows as
        // the previous footerText call laid them out. Every visible row is clicked, not only the
        // first.
        ViewGroup footer = (ViewGroup) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
        for (int i = 0; i < footer.getChildCount(); i++) {
            if (footer.getChildAt(i).getVisibility() == View.VISIBLE) {
                footer.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void loadMoreFooterShowsLoadingRetriesAFailedLoadOnTapAndEndsWhenNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new PullToRefreshLayout(activity);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CreditsRecordAdapter adapter = new CreditsRecordAdapter(activity);
        list.setAdapter(adapter);
        layout.addView(list);
        activity.setContentView(layout);
        adapter.setItems(new ArrayList<>(Arrays.asList(record(), record())));
        // A one-element array lets the lambda increment a counter, since captured locals must be
        // effectively final.
        final int[] loads = {0};
        layout.setOnLoadListener(() -> loads[0]++);

        layout.setLoadEnable(true);
        // Two records plus the footer added by setLoadEnable(true): 2 + 1 = 3.
        assertEquals(3, adapter.getItemCount());
        assertEquals("Loading…", footerText());

        // setLoading(true, false) makes the layout call the load listener once.
        // setTaskComplete(false) then marks that load as failed, which brings up the tap text.
        layout.setLoading(true, false);
        assertEquals(1, loads[0]);
        layout.setTaskComplete(false);
        assertEquals("Tap to load more", footerText());

        // Tapping switches the footer back to loading at once. The second listener call is checked
        // only after the looper has run for a second, so it may be posted rather than made during
        // the click.
        tapFooter();
        assertEquals("Loading…", footerText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, loads[0]);

        // Completing with true and then disabling load keeps the footer as the last child, now
        // showing the no-more text.
        layout.setTaskComplete(true);
        layout.setLoadEnable(false);
        assertEquals("No more items", footerText());
    }
}
