/*
 * Builds a set of endpoint URLs once at class load, some on the backend host and some on the
 * frontend host from HostConfig. It also defines HttpTaskCallback implementations that turn a
 * finished HttpTask into a value for a caller's raw Callback. Each one decodes the body as a
 * single object or a list of a fixed bean type and checks both the transfer and a result code of
 * 0. On success it passes mData on; otherwise it passes a fallback. Most deliver null on any
 * failure, but CategoryProductsCallback gives an empty list for a rejected body and
 * JoinedCampaignsCallback maps code 1001 to an empty list.
 */
package com.welnetra.od.product.campaign;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.product.bean.Category;
import com.welnetra.model.remote.product.bean.LuckyNumber;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.model.remote.product.bean.SnapshotResponse;
import com.welnetra.net.HttpTask;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.promotion.lottery.CampaignResponse;
import com.welnetra.promotion.lottery.ProductRecord;
import com.welnetra.promotion.lottery.WinnerRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductUrls {
    static final String productQueryUrl;
    public static final String campaignBatchQueryUrl;

    public static final String pieceBatchQueryUrl;
    static final String currentCampaignUrl;

    static final String allJoinedCampaignsUrl;

    static final String lotteryBatchQueryUrl;

    public static final String lotteriesUrl;
    public static final String wishlistCampaignQueryUrl;
    public static final String campaignQueryUrl;

    public static final String categoryListUrl;
    public static final String productCategoryUrl;

    static {
        // Both hosts are read once here, and every URL below depends on this lookup, so HostConfig
        // must be available through ServiceLocator before the class first loads.
        String backend_host = ServiceLocator.getInstance( HostConfig.class ).getBackendHost();
        String front_end_host = ServiceLocator.getInstance( HostConfig.class ).getFrontendHost();

        productQueryUrl = String.format("https://%s/product/v1/product_query", backend_host );
        campaignBatchQueryUrl = String.format("https://%s/product/v1/campaign_batch_query", backend_host );

        // The frontend host serves piece batch query, all joined campaigns, lottery batch query,
        // lotteries and wishlist campaign query, and the backend host serves the rest. Changing
        // one host therefore moves only its group.
        pieceBatchQueryUrl = String.format( "https://%s/piece_batch_query", front_end_host );

        currentCampaignUrl = String.format( "https://%s/product/v1/current_campaign", backend_host );

        // all campaigns the user has ever joined in
        allJoinedCampaignsUrl = String.format( "https://%s/campaign/v1/get_all_joinin", front_end_host );

        lotteryBatchQueryUrl = String.format( "https://%s/lottery_v1_batch_query", front_end_host );

        lotteriesUrl = String.format( "https://%s/product/v1/lotteries", front_end_host );

        wishlistCampaignQueryUrl = String.format(
                "https://%s/gateway/client/activities/wishlist/v1/campaign_query", front_end_host );

        campaignQueryUrl = String.format( "https://%s/product/v1/campaign_query",
                backend_host );

        categoryListUrl = String.format( "https://%s/product/v1/category_list", backend_host );

        productCategoryUrl = String.format( "https://%s/product/v1/product_category", backend_host );
    }

    protected ProductUrls() {
    }

    /**
     * Decodes a single SnapshotResponse and passes mData as an untyped Object, because callback is
     * a raw Callback; the caller has to expect that type.
     */
    static final class SnapshotCallback implements HttpTask.HttpTaskCallback {

        final ProductUrls productUrls;

        final Callback callback;

        SnapshotCallback( ProductUrls productUrls, Callback callback ) {
            this.productUrls = productUrls;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task ) {
            ApiResult apiresult = null;
            // This is the negated form of the usual success test: a failed transfer, an
            // undecodable body or a nonzero code ends with null. Short-circuiting keeps apiresult
            // from being read when decoding was skipped.
            if( !task.isSuccessful() || (apiresult = task.bodyAsResult( SnapshotResponse.class )) == null ||
                    apiresult.mCode != 0 ) {
                callback.accept( null );
                return;
            } else {
                callback.accept( apiresult.mData );
                return;
            }
        }
    }

    /**
     * Works like SnapshotCallback but decodes a list of Category and delivers it as a List, or
     * null on any failure.
     */
    public static final class CategoriesCallback implements HttpTask.HttpTaskCallback {

        final ProductUrls productUrls;
        final Callback callback;

        public CategoriesCallback( ProductUrls productUrls, Callback callback ) {
            this.productUrls = productUrls;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task ) {
            ApiResult apiresult = null;
            if( !task.isSuccessful() || (apiresult = task.bodyAsList( Category.class )) == null ||
                    apiresult.mCode != 0 ) {
                callback.accept( null );
                return;
            } else {
                List list = (List) apiresult.mData;
                callback.accept( list );
                return;
            }
        }
    }

    /**
     * Unlike the other list callbacks, only a failed transfer yields null here. A missing body or
     * a nonzero code yields a fresh empty ArrayList, so a caller can tell a transport failure from
     * a server rejection.
     */
    public static final class CategoryProductsCallback implements HttpTask.HttpTaskCallback {

        final ProductUrls productUrls;
        final Callback callback;

        public CategoryProductsCallback( ProductUrls productUrls, Callback callback ) {
            this.productUrls = productUrls;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task ) {
            if( !task.isSuccessful() ) {
                callback.accept( null );
                return;
            }
            ApiResult apiresult = task.bodyAsList( ProductItem.class );
            List list = new ArrayList();
            if( apiresult != null && apiresult.mCode == 0 ) {
                // If the server answers code 0 with no data, list becomes null here rather than
                // staying empty.
                list = (List) apiresult.mData;
            }
            callback.accept( list );
        }
    }

    /**
     * Delivers the ProductItem list on code 0 and null otherwise, with no empty-list fallback as
     * in CategoryProductsCallback.
     */
    public static final class CampaignBatchCallback implements HttpTask.HttpTaskCallback {

        final ProductUrls productUrls;

        final Callback callback;

        public CampaignBatchCallback( ProductUrls productUrls, Callback callback ) {
            this.productUrls = productUrls;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task ) {
            ApiResult apiresult = null;
            if( !task.isSuccessful() || (apiresult = task.bodyAsList( ProductItem.class )) == null ||
                    apiresult.mCode != 0 ) {
                callback.accept( null );
                return;
            } else {
                List list = (List) apiresult.mData;
                callback.accept( list );
                return;
            }
        }
    }

    /**
     * Follows the same null-or-list contract, with LuckyNumber as the element type.
     */
    public static final class LuckyNumbersCallback implements HttpTask.HttpTaskCallback {

        final ProductUrls productUrls;

        final Callback callback;

        public LuckyNumbersCallback( ProductUrls productUrls, Callback callback ) {
            this.productUrls = productUrls;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task ) {
            ApiResult apiresult = null;
            if( !task.isSuccessful() || (apiresult = task.bodyAsList( LuckyNumber.class )) == null ||
                    apiresult.mCode != 0 ) {
                callback.accept( null );
                return;
            } else {
                List list = (List) apiresult.mData;
                callback.accept( list );
                return;
            }
        }
    }

    /**
     * Checks the transfer first and then decodes a single ProductItem. Both failure paths give
     * null, so the outcome matches the combined check used by the list callbacks.
     */
    static final class ProductInfoCallback implements HttpTask.HttpTaskCallback {

        final ProductUrls productUrls;

        final Callback callback;

        ProductInfoCallback( ProductUrls productUrls, Callback callback ) {
            this.productUrls = productUrls;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task ) {
            if( !task.isSuccessful() ) {
                callback.accept( null );
                return;
            }
            ApiResult apiresult = task.bodyAsResult( ProductItem.class );
            if( apiresult != null && apiresult.mCode == 0 ) {
                ProductItem productitem = (ProductItem) apiresult.mData;
                callback.accept( productitem );
            } else {
                callback.accept( null );
            }
        }
    }

    /**
     * Delivers the ProductRecord list on success, an empty list for code 1001 and null for every
     * other failure.
     */
    static final class JoinedCampaignsCallback implements HttpTask.HttpTaskCallback {

        final ProductUrls productUrls;

        final Callback callback;

        JoinedCampaignsCallback( ProductUrls productUrls, Callback callback ) {
            this.productUrls = productUrls;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task ) {
            ApiResult apiresult = null;
            // When the transfer fails, apiresult stays null, so the 1001 branch applies only when
            // a body was actually decoded with that code.
            if( !task.isSuccessful() || (apiresult = task
                    .bodyAsList( ProductRecord.class )) == null ||
                    apiresult.mCode != 0 ) {
                // code 1001 is answered with an empty list instead of a failure
                if( apiresult != null && apiresult.mCode == 1001 ) {
                    // Collections.emptyList() is immutable, so a caller that tries to add to this
                    // result gets UnsupportedOperationException.
                    callback.accept( Collections.emptyList() );
                    return;
                } else {
                    callback.accept( null );
                    return;
                }
            } else {
                callback.accept( apiresult.mData );
                return;
            }
        }
    }

    /**
     * Passes the WinnerRecord list from mData on code 0, and null otherwise.
     */
    static final class WinnerListCallback implements HttpTask.HttpTaskCallback {

        final ProductUrls productUrls;
        final Callback callback;

        WinnerListCallback( ProductUrls productUrls, Callback callback ) {
            this.productUrls = productUrls;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task ) {
            ApiResult apiresult = null;
            if( !task.isSuccessful() || (apiresult = task
                    .bodyAsList( WinnerRecord.class )) == null ||
                    apiresult.mCode != 0 ) {
                callback.accept( null );
                return;
            } else {
                callback.accept( apiresult.mData );
                return;
            }
        }
    }

    /**
     * Decodes the same WinnerRecord element type as WinnerListCallback, so both give identical
     * results for the same response body.
     */
    public static final class LotteriesCallback implements HttpTask.HttpTaskCallback {

        final ProductUrls productUrls;
        final Callback callback;

        public LotteriesCallback( ProductUrls productUrls, Callback callback ) {
            this.productUrls = productUrls;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task ) {
            ApiResult apiresult = null;
            if( !task.isSuccessful() || (apiresult = task
                    .bodyAsList( WinnerRecord.class )) == null ||
                    apiresult.mCode != 0 ) {
                callback.accept( null );
                return;
            } else {
                callback.accept( apiresult.mData );
                return;
            }
        }
    }

    /**
     * Decodes a single CampaignResponse and casts mData to it before delivering; any failure gives
     * null.
     */
    public static final class WishlistCampaignCallback implements HttpTask.HttpTaskCallback {

        final ProductUrls productUrls;

        final Callback callback;

        public WishlistCampaignCallback( ProductUrls productUrls, Callback callback ) {
            this.productUrls = productUrls;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task ) {
            ApiResult apiresult = null;
            if( !task.isSuccessful() || (apiresult = task
                    .bodyAsResult( CampaignResponse.class )) == null ||
                    apiresult.mCode != 0 ) {
                callback.accept( null );
                return;
            } else {
                CampaignResponse campaignresponse =
                        (CampaignResponse) apiresult.mData;
                callback.accept( campaignresponse );
                return;
            }
        }
    }

    /**
     * As in ProductInfoCallback, a failed transfer, a missing body or a nonzero code all give
     * null, and on success the ProductItem in mData is passed on.
     */
    public static final class CampaignQueryCallback implements HttpTask.HttpTaskCallback {

        final ProductUrls productUrls;

        final Callback callback;

        public CampaignQueryCallback( ProductUrls productUrls, Callback callback ) {
            this.productUrls = productUrls;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task ) {
            ApiResult apiresult = null;
            if( task.isSuccessful() ) {
                apiresult = task.bodyAsResult( ProductItem.class );
                // producttem starts as null, so the single accept call below covers both an
                // accepted and a rejected body.
                ProductItem producttem =
                        null;
                if( apiresult != null &&
                        apiresult.mCode == 0 ) {
                    producttem = (ProductItem) apiresult.mData;
                }
                callback.accept( producttem );
            } else {
                callback.accept( null );
            }
        }
    }
}
