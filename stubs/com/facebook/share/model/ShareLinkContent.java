// Stand-in for the Facebook share SDK: a link to share; only the members the app calls.
package com.facebook.share.model;

public final class ShareLinkContent extends ShareContent {
    private ShareLinkContent(Builder builder) {
        super(builder);
    }

    public static final class Builder extends ShareContent.Builder {
        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
