/*
 * Builds account dialogs and screens on a bare activity, with no server, clicks their controls and
 * checks the codes and bundles recorded by the shared listener. setUp sets the application context
 * before building the activity and makes that activity current. JUnit creates a new instance for
 * each test, so events starts empty and each test compares it as a whole list.
 */
package com.welnetra.od.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.user.account.DailyReward;
import com.welnetra.model.remote.user.account.PointReward;
import com.welnetra.model.remote.user.account.RewardRules;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.login.LoginView;
import com.welnetra.od.ui.login.RegisterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountScreensInflateTest {
    final List<Integer> events = new ArrayList<>();
    final List<SparseBundle> bundles = new ArrayList<>();
    /**
     * Appends the event and its first bundle together, so the same index in both lists belongs to
     * one report.
     */
    final OnSecondaryListener listener = new OnSecondaryListener() {
        @Override
        public boolean onSecondaryPair(int what, SparseBundle a, SparseBundle b) {
            events.add(what);
            bundles.add(a);
            return true;
        }
    };
    Activity activity;

    @Before
    public void setUp() {
        AppContext.appContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.currentActivity = activity;
    }

    @Test
    public void aDialogReportsItsButtonAsItsEvent() {
        ConfirmExitDialog exit = new ConfirmExitDialog(activity, listener);
        SparseBundle params = SparseBundle.of(7, "x");
        // Bound before show; the confirm click reports this bundle, so key 7 reads back "x".
        exit.bindParams(params);
        exit.show();
        exit.findViewById(com.bangbuyzero.android.R.id.confirm_exit).performClick();
        exit.findViewById(com.bangbuyzero.android.R.id.cancel_exit).performClick();
        // Confirm reports 10629 and cancel reports 10630, in click order.
        assertEquals(Arrays.asList(10629, 10630), events);
        assertEquals("x", bundles.get(0).get(7));
    }

    @Test
    public void feedbackAndCheckInDialogsFollowTheirInput() {
        // The text box shows only for "no"; submit sends the form under 11002.
        AppUiFeedbackDialog feedback = new AppUiFeedbackDialog(activity, listener);
        View input = feedback.findViewById(com.bangbuyzero.android.R.id.tiet_appui_input);
        assertEquals(View.GONE, input.getVisibility());
        ((android.widget.RadioButton) feedback.findViewById(com.bangbuyzero.android.R.id.rb_appui_no)).setChecked(true);
        assertEquals(View.VISIBLE, input.getVisibility());
        ((android.widget.TextView) input).setText("too dark");
        feedback.findViewById(com.bangbuyzero.android.R.id.tv_appui_submit).performClick();
        // The submitted form travels under key 11002. Its reason NO follows the checked
        // rb_appui_no, and its content is the typed text.
        AppUiFeedbackDialog.FeedbackForm form = bundles.get(0).get(11002);
        assertEquals(Arrays.asList(13220), events);
        assertEquals("NO", form.reason);
        assertEquals("too dark", form.content);

        // Check-in pages are built only once both replies are bound; redeem reports 10410.
        CheckInDialog checkIn = new CheckInDialog(activity, listener);
        checkIn.bindParams(new SparseBundle().put(10801, new PointReward()));
        // With only the status bound under 10801, the pages are not built yet, so the lookup
        // returns null.
        assertEquals(null, checkIn.findViewById(com.bangbuyzero.android.R.id.check_in_redeem_tv));
        PointReward status = new PointReward();
        status.reward = reward(1, 5);
        status.point = 5;
        RewardRules rules = new RewardRules();
        rules.title = "Check in every day";
        // Seven daily rewards, one for each of days 1 to 7.
        rules.rewards = Arrays.asList(reward(1, 5), reward(2, 5), reward(3, 10), reward(4, 5), reward(5, 5), reward(6, 5), reward(7, 20));
        rules.rules = Arrays.asList("One check-in a day");
        checkIn.bindParams(new SparseBundle().put(10801, status).put(10802, rules));
        checkIn.show();
        // Runs what show posted before the redeem view is looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        checkIn.findViewById(com.bangbuyzero.android.R.id.check_in_redeem_tv).performClick();
        // 13220 is still first because the feedback dialog earlier in this test used the same
        // list.
        assertEquals(Arrays.asList(13220, 10410), events);
    }

    @Test
    public void registerButtonFollowsTheAgreementAndSocialButtonsReportTheirEvents() {
        RegisterView register = new RegisterView(activity, listener);
        View button = register.findViewById(com.bangbuyzero.android.R.id.email_register_btn);
        // After one click on the agreement box the register button is no longer clickable; the
        // second click makes it report 10620 again.
        register.findViewById(com.bangbuyzero.android.R.id.register_check_box).performClick();
        assertEquals(false, button.isClickable());
        register.findViewById(com.bangbuyzero.android.R.id.register_check_box).performClick();
        button.performClick();
        register.findViewById(com.bangbuyzero.android.R.id.facebook_register_from_email).performClick();
        LoginView login = new LoginView(activity, listener);
        login.findViewById(com.bangbuyzero.android.R.id.google_login_from_email_login).performClick();
        // Register reports 10620, Facebook from the register screen 10617, and Google from the
        // login screen 10614.
        assertEquals(Arrays.asList(10620, 10617, 10614), events);
    }

    static DailyReward reward(int day, int points) {
        DailyReward r = new DailyReward();
        r.day = day;
        r.reward = points;
        return r;
    }
}
