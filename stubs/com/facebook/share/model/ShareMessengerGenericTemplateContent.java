// Stand-in for the Facebook SDK (not served by Maven Central): only the members the app calls.
package com.facebook.share.model;

public final class ShareMessengerGenericTemplateContent extends ShareContent {
    private ShareMessengerGenericTemplateContent(ShareContent.Builder builder) {
        super(builder);
    }
}
