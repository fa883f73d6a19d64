/*
 * Lays out the credits record list in a real RecyclerView and checks what each row shows and which
 * position a click reports. The adapter gets a header view before its items, so adapter positions
 * run one ahead of the data. The list is measured and laid out by hand so that rows exist to read.
 * The click listener's position is then compared with the data index.
 */
package com.welnetra.od.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.points.PointRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreditsRecordAdapterTest {

    @Before
    public void setUp() {
        // The runner uses a plain Application instead of the app's own, so nothing else fills
        // AppContext for the adapter to use.
        AppContext.appContext = RuntimeEnvironment.getApplication();
    }

    /**
     * Fixing createTime at 0 makes every record bind the same time value, so only type, amount and
     * name differ between rows.
     */
    private static PointRecord record(String type, int amount, String activityName) {
        PointRecord record = new PointRecord();
        record.type = type;
        record.amount = amount;
        record.activityName = activityName;
        record.createTime = 0L;
        return record;
    }

    /**
     * A ClassCastException here means the id names a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsRecordsUnderAHeaderAndReportsClicksWithDataPositions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CreditsRecordAdapter adapter = new CreditsRecordAdapter(activity);
        // A one-element array lets the lambda write the reported position, since captured locals
        // must be effectively final.
        final int[] clicked = {-1};
        adapter.itemClickListener = (view, position) -> clicked[0] = position;
        // With the header in place, adapter position 0 is the header and data index i sits at
        // adapter position i + 1.
        adapter.setHeader(new TextView(activity));
        list.setAdapter(adapter);
        adapter.setItems(new ArrayList<>(Arrays.asList(record("charge", 5, null), record("consume", 3, "Lucky wheel"))));
        activity.setContentView(list);
        // Without an explicit measure and layout the RecyclerView creates no children; 1600 pixels
        // of height leaves room for the header and both records.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);

        // One header plus two records gives three children.
        assertEquals(3, list.getChildCount());
        View income = list.getChildAt(1);
        assertEquals("+5", text(income, R.id.tv_credits_num));
        // A "charge" record with no activity name falls back to the fixed earned label.
        assertEquals("Credits earned", text(income, R.id.tv_credits_type_desc));
        View spent = list.getChildAt(2);
        assertEquals("-3", text(spent, R.id.tv_credits_num));
        assertEquals("Lucky wheel", text(spent, R.id.tv_credits_type_desc));

        // This row is adapter position 2, so a reported 1 shows the header offset is taken off
        // before the listener is called.
        spent.performClick();
        assertEquals(1, clicked[0]);
    }
}
