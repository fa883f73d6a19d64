/*
 * Runs daily check-in through the presenter against the test backend for a guest session. It also
 * checks what the member cache keeps afterwards. The checkIn helper attaches the presenter with a
 * listener that expects code 10409 and captures the cache bundle. It then polls until that bundle
 * arrives. The reward is read from key 10801 and the rules from key 10802.
 */
package com.welnetra.od.checkin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.user.account.PointReward;
import com.welnetra.model.remote.user.account.RewardRules;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.od.member.config.MemberDataCache;
import com.welnetra.testing.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInPresenterTest {
    private EventBus bus;

    @Before
    public void setUp() throws Exception {
        // The bus that Backend.setUp returns is the one the presenter is attached to.
        bus = Backend.setUp();
        // The guest session from the login task has to exist before checking in.
        Backend.account(AccountTask.loginTask());
    }

    private SparseBundle checkIn() throws InterruptedException {
        final SparseBundle[] reported = new SparseBundle[1];
        ServiceLocator.getInstance(CheckInPresenter.class).attach(bus, new SparseBundle(), new OnSecondaryListener() {
            @Override
            public boolean onSecondaryPair(int what, SparseBundle cache, SparseBundle current) {
                assertEquals(10409, what);
                reported[0] = cache;
                return true;
            }
        });
        // Backend.await polls the condition, so the helper returns only after the listener has
        // run.
        Backend.await(() -> reported[0] != null);
        return reported[0];
    }

    @Test
    public void checkInReportsTheRewardAndTheRules() throws Exception {
        SparseBundle result = checkIn();
        PointReward status = result.get(10801);
        assertEquals(1, status.reward.day);
        // On the first day the balance reported equals that day's reward.
        assertEquals(status.reward.reward, status.point);
        assertNotNull(result.<RewardRules>get(10802));
    }

    @Test
    public void secondCheckInTheSameDayStillReportsAndRulesComeFromTheCache() throws Exception {
        int points = checkIn().<PointReward>get(10801).point;
        MemberDataCache cache = ServiceLocator.getInstance(MemberDataCache.class);
        // The cache records the day of year of the last check-in, which is what makes a second
        // call the same day count as a repeat.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), cache.getInt("Member%check_in", 0));
        assertFalse(cache.getString("Member%check_in_resource_data", "").isEmpty());
        // The save time is read now so the repeat can be shown not to rewrite the cached data.
        long saved = cache.getLong("Member%save_time");

        // 24201 (already checked in) is delivered like a check-in, with the unchanged balance.
        SparseBundle again = checkIn();
        assertEquals(points, again.<PointReward>get(10801).point);
        assertNotNull(again.<RewardRules>get(10802));
        // An unchanged save time means the rules came from the cache and no new rules were stored.
        assertEquals(saved, cache.getLong("Member%save_time"));
    }
}
