package com.welnetra.od.d.g.friendinvite;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

public class FriendInviteUrls {
    public static final String rankListUrl;
    public static final String inviteUrl;
    public static final String accumulateRecordUrl;

    static {
        // All three URLs share the backend host read once at class load. A host saved later needs
        // a new process.
        String host = ServiceLocator.getInstance(HostConfig.class).getBackendHost();
        rankListUrl = String.format("https://%s/member/activity/friendinvite/v1/get_rank_list", host);
        inviteUrl = String.format("https://%s/member/activity/friendinvite/v1/get_invite_url", host);
        accumulateRecordUrl = String.format("https://%s/member/activity/friendinvite/v1/get_accumulate_record", host);
    }

    private FriendInviteUrls() {
    }
}
