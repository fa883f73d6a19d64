package com.welnetra.od.comment;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

public class CommentApi {

    protected CommentApi() {}

    /**
     * Built once at class load from the backend host registered at that moment.
     */
    public static final String commentPageUrl = String.format("https://%s/share/v1/comment_page_query",
            ServiceLocator.getInstance(HostConfig.class).getBackendHost());
}
