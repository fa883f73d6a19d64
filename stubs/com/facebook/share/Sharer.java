// Stand-in for the Facebook share SDK: the result a share reports; only the members the app calls.
package com.facebook.share;

public interface Sharer {
    final class Result {
        final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
