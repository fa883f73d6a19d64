/*
 * Drives PurchaseChoiceView and PayResultView with a listener that records every code and bundle,
 * after Backend.register. The quantity test feeds a campaign with step 2, remain 15 and ratio 2,
 * then follows the value through plus, typed text, minus, the fifty-times choice and confirm. The
 * result test shows each result state in turn, clicks one button and checks the last code sent.
 */
package com.welnetra.od.ui.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.PurchaseChoiceView;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.od.balance.cache.OrderItem;
import com.welnetra.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayScreensTest {

    private final List<Integer> sent = new ArrayList<>();
    private final List<SparseBundle> bundles = new ArrayList<>();
    /**
     * Records the code and its bundle together, so sent and bundles stay index-aligned.
     */
    private final OnSecondaryListener listener = (code, bundle, extra) -> {
        sent.add(code);
        bundles.add(bundle);
        return true;
    };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Backend.register();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.currentActivity = activity;
    }

    /**
     * Returns the bundle of the latest report of the given code; if the code was never sent,
     * lastIndexOf gives -1 and get throws.
     */
    private SparseBundle last(int code) {
        return bundles.get(sent.lastIndexOf(code));
    }

    @Test
    public void quantityPanelKeepsToStepsAndTheRemainingCopies() {
        PurchaseChoiceView panel = new PurchaseChoiceView(activity, listener);
        // An empty bundle is set as params before the campaign is given.
        panel.setParams(new SparseBundle());
        panel.setCampaignResponse(new com.google.gson.Gson().fromJson(
                "{\"campaign_id\":\"9\",\"step\":2,\"remain\":15,\"ratio\":2}", ProductItem.class));
        // The value starts at one step, 2.
        assertEquals(2, panel.getValue());
        panel.findViewById(R.id.add_reduce_view_plus).performClick();
        // Plus adds one step: 2 becomes 4.
        assertEquals(4, panel.getValue());
        ((TextView) panel.findViewById(R.id.add_reduce_view_edit)).setText("7");
        // Typing 7 brings the value down to 6, a multiple of the step, and reports it under 10406
        // with 6 at key 26.
        assertEquals(6, panel.getValue());
        assertEquals(6, (int) last(10406).get(26));
        panel.findViewById(R.id.add_reduce_view_minus).performClick();
        // Minus takes one step off: 6 becomes 4.
        assertEquals(4, panel.getValue());
        panel.findViewById(R.id.choice_view_fifty_times).performClick();
        // The fifty-times choice ends at 15, the remain value, even though 15 is not a multiple of
        // the step.
        assertEquals(15, panel.getValue());
        panel.findViewById(R.id.choice_view_confirm).performClick();
        // Confirm reports 10109 with an OrderItem under 10002 whose quantity is 15.
        assertEquals(15, ((OrderItem) last(10109).get(10002)).quantity);
        // The button text is formatted with 30, which is 15 copies times the ratio of 2.
        assertEquals(activity.getString(R.string.win_it_value, 30),
                ((TextView) panel.findViewById(R.id.choice_view_confirm)).getText().toString());
    }

    @Test
    public void resultButtonsSendTheStepForTheirResult() {
        PayResultView view = new PayResultView(activity, listener);
        view.setBuyData(new OrderItem("101", "Phone", "7", null, 1, 1f));
        // Each row is {result state, button id, expected code}. State 3 gives 10103 on the left
        // button and 10205 on the right, and state 31 shares 10103 on its single button.
        int[][] cases = {{3, R.id.btn_double_left, 10103}, {5, R.id.btn_double_left, 10104},
                {3, R.id.btn_double_right, 10205}, {31, R.id.btn_single, 10103}, {4, R.id.btn_single, 10205},
                {8, R.id.credits_redeem_check_now, 10113}};
        for (int[] c : cases) {
            view.showResult(c[0]);
            view.findViewById(c[1]).performClick();
            // The state goes into the message so that a failing row can be identified.
            assertEquals("state " + c[0], c[2], (int) sent.get(sent.size() - 1));
        }
    }
}
