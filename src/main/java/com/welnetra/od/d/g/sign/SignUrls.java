package com.welnetra.od.d.g.sign;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

public class SignUrls {
    public static final String signInUrl;
    public static final String signResourceUrl;

    static {
        // Both URLs use the backend host read once at class load. A host saved later is not picked
        // up.
        String host = ServiceLocator.getInstance(HostConfig.class).getBackendHost();
        signInUrl = String.format("https://%s/member/activity/sign/v1/sign_in", host);
        signResourceUrl = String.format("https://%s/member/activity/sign/v1/get_sign_resource", host);
    }

    private SignUrls() {
    }
}
