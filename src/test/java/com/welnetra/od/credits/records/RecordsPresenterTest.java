/*
 * Sets up an inviter and an invited friend on the test backend, then signs the inviter in again.
 * It checks the invite ranking and the credits records from the inviter's side. Setup chains
 * account tasks: a guest session, the inviter's registration, and reading the inviter's uuid. The
 * friend then registers with that uuid as referrer, and a password login follows. The ranking test
 * collects every code the presenter reports until 14105 arrives.
 */
package com.welnetra.od.credits.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.points.PointRecord;
import com.welnetra.model.rank.RankLink;
import com.welnetra.model.rank.UserRank;
import com.welnetra.model.user.LoginCredentials;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.od.member.point.PointRecordListApi;
import com.welnetra.testing.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A invites B (B registers with A's uuid as referrer), then A is signed in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordsPresenterTest {
    private EventBus bus;
    private String inviter;

    @Before
    public void setUp() throws Exception {
        bus = Backend.setUp();
        // The nanoTime suffix gives each run new addresses, so registering never meets an account
        // made earlier on the same backend.
        inviter = "inviter" + System.nanoTime() + "@example.com";
        Backend.account(AccountTask.loginTask());
        Backend.account(new AccountTask<>(3, register(inviter, null)));
        // The uuid must be read now, while the inviter is the session's account; the friend's
        // registration replaces it.
        String uuid = ServiceLocator.getInstance(AccountService.class).getString("AD%user_uuid", null);
        Backend.account(new AccountTask<>(3, register("friend" + System.nanoTime() + "@example.com", uuid)));
        LoginCredentials credentials = new LoginCredentials();
        credentials.mIdentity = inviter;
        credentials.mPassword = "secret1";
        // Setup stops here unless the login succeeds, so the tests always run as the inviter.
        assertEquals(0, Backend.account(new AccountTask<>(2, credentials))[1]);
    }

    private static LoginRequest register(String email, String referrer) {
        LoginRequest request = new LoginRequest();
        request.mEmail = email;
        request.mPassword = "secret1";
        request.referrer = referrer;
        return request;
    }

    @Test
    public void inviteRankingShowsTheInviter() throws Exception {
        final List<Integer> codes = new ArrayList<>();
        final SparseBundle[] link = new SparseBundle[1];
        RecordsPresenter presenter = ServiceLocator.getInstance(RecordsPresenter.class);
        presenter.attach(bus, new OnSecondaryListener() {
            @Override
            public boolean onSecondaryPair(int what, SparseBundle cache, SparseBundle current) {
                codes.add(what);
                if (what == 14104) {
                    link[0] = cache;
                }
                return true;
            }
        });
        // Waits for 14105, then expects exactly four reports, including 14104 with the link.
        Backend.await(() -> codes.contains(14105));
        assertEquals(4, codes.size());
        assertTrue(presenter.isCurrentInRecords());
        UserRank me = presenter.currentRecord;
        assertEquals(ServiceLocator.getInstance(AccountService.class).getString("AD%user_uuid", null), me.mUuid);
        // The balance arrives as a string; it is above zero because of the invite reward.
        assertTrue(Integer.parseInt(me.mBalance) > 0);
        assertNotNull(link[0].<RankLink>get(2).getUrl());
    }

    @Test
    public void creditsRecordsListTheInviteReward() throws Exception {
        // A raw List array holds the result so the lambda can set it.
        final List[] records = new List[1];
        ServiceLocator.getInstance(PointRecordListApi.class).queryRecords(1, 20, list -> records[0] = list);
        Backend.await(() -> records[0] != null);
        PointRecord record = (PointRecord) records[0].get(0);
        // The first record is expected to be the invite reward, named with "Invited" and a
        // positive amount.
        assertTrue(record.activityName.startsWith("Invited"));
        assertTrue(record.amount > 0);
    }
}
