/*
 * Loads one page of product reviews: queryComments sends a ProductPage body to the comment page
 * endpoint, and PageHandler parses the reply as a list of Review items. The handler calls the
 * given Callback directly on the thread that completed the task, not on the UI thread.
 */
package com.welnetra.od.comment;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.base.callback.Callback;
import com.welnetra.promotion.review.Review;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;
import java.util.Collections;
import java.util.List;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.promotion.review.ProductPage;

public class CommentApi {

    protected CommentApi() {}

    public static final String commentPageUrl = String.format("https://%s/share/v1/comment_page_query",
            ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    /**
     * Code 0 passes mData as the list, and code 25001 passes an empty list. Any other code, a null
     * parsed result or a failed request passes null.
     */
    public static final class PageHandler implements HttpTask.HttpTaskCallback {
        final CommentApi api;
        final Callback callback;

        public PageHandler(CommentApi commentApi, Callback callback1) {
            this.api = commentApi;
            this.callback = callback1;
        }

        @Override
        public final void onComplete(HttpTask task) {
            if (task.isSuccessful()) {
                ApiResult result = task.bodyAsList(Review.class);
                if (result != null) {
                    if (result.mCode == 0) {
                        List commentItems = (List) result.mData;
                        callback.accept(commentItems);
                        return;
                    } else if (result.mCode == 25001) {
                        // Collections.emptyList is immutable, so a receiver that wants to append
                        // later pages to it must copy it first.
                        List commentItems = Collections.emptyList();
                        callback.accept(commentItems);
                        return;
                    }
                }
            }
            callback.accept(null);
        }
    }

    /**
     * One page of a product's reviews; the callback gets the list, an empty list when there are
     * none, or null on failure.
     */
    public final void queryComments(String productId, int pageIndex, int pageCount, Callback callback) {
        // pageIndex and pageCount go to the server as given; no range checks are made here.
        ProductPage page = new ProductPage();
        page.productId = productId;
        page.pageIndex = pageIndex;
        page.pageCount = pageCount;
        HttpTask.newRequest(HttpClientFactory.client(), new PageHandler(this, callback)).url(commentPageUrl)
                .post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), page).execute();
    }
}
