/*
 * Reads the invite page's preference store. A missing ranking flag reads as false, so the ranking
 * tab shows by default.
 */
package com.welnetra.od.invite.config.store;

import com.welnetra.storage.FeedbackBase;

/**
 * Invite-page settings kept in preferences; the ranking tab shows unless the flag is set.
 */
public class InviteSettings extends FeedbackBase {
    public static final String RANKING_DISABLED = "Invite%ranking_disabled";

    public InviteSettings() {
        super("InviteSettings");
    }

    public final boolean isRankingDisabled() {
        return getBoolean(RANKING_DISABLED, false);
    }
}
