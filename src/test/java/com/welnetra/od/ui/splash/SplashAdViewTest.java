/*
 * Times the splash countdown against looper time. startCountdown counts down from five on the skip
 * label and sends 11302 when it runs out. A skip click sends 11309, and goHomeDelayed sends 11302
 * after about two seconds. setUp pauses the choreographer, and advance steps the main looper 10 ms
 * at a time so frame callbacks fire as simulated time passes. Events keep every code in order, so
 * each check compares the whole list.
 */
package com.welnetra.od.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.ui.UiThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdViewTest {
    private final List<Integer> events = new ArrayList<>();
    private SplashAdView splash;

    @Before
    public void setUp() {
        AppContext.appContext = RuntimeEnvironment.getApplication();
        UiThread.init();
        // Frames follow the clock, so the 5 s countdown takes 5 s of looper time.
        ShadowChoreographer.setPaused(true);
        splash = new SplashAdView(RuntimeEnvironment.getApplication(), (code, args, extra) -> events.add(code));
    }

    /** Runs the main looper frame by frame for the given time. */
    private static void advance(long millis) {
        // Steps of 10 ms: advance(1100) makes 110 idle calls. A time that is not a multiple of 10
        // is rounded up, so 1105 runs 111 steps.
        for (long t = 0; t < millis; t += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void countsDownFromFiveAndEnds() {
        splash.startCountdown();
        TextView skip = splash.findViewById(R.id.splash_skip);
        // At 1.1 s one tick has passed, so the label reads Skip 4. The extra 100 ms keeps the
        // check past the one-second mark.
        advance(1100);
        assertEquals("Skip 4", skip.getText().toString());
        // At 4.1 s nothing has been sent yet. The end event arrives only after the full five
        // seconds, by 5.1 s.
        advance(3000);
        assertTrue(events.isEmpty());
        advance(1000);
        assertEquals("Skip 0", skip.getText().toString());
        assertEquals(Arrays.asList(11302), events);
    }

    @Test
    public void skipEndsAtOnceAndWithoutAnAdTheLogoStaysTwoSeconds() {
        splash.startCountdown();
        splash.findViewById(R.id.splash_skip).performClick();
        // The skip click reports 11309 alone, not the 11302 that the countdown sends when it runs
        // out.
        assertEquals(Arrays.asList(11309), events);
        // The router answers a skip by cancelling the countdown, which sends no end of its own.
        splash.cancelCountdown();
        assertEquals(Arrays.asList(11309), events);

        events.clear();
        // With the skip label hidden, the delay is about two seconds: nothing at 1.9 s, and 11302
        // by 2.1 s.
        splash.hideSkip();
        splash.goHomeDelayed();
        advance(1900);
        assertTrue(events.isEmpty());
        advance(200);
        assertEquals(Arrays.asList(11302), events);
    }
}
