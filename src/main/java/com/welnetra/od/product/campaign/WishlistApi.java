/*
 * Wraps product and campaign endpoints as asynchronous calls whose results reach the caller on the
 * UI thread. Each public query builds an HttpTask on the shared HttpClientFactory client, points
 * it at a URL held by ProductUrls, and gives it a ProductUrls callback wrapping one of the nested
 * listeners. That listener casts the parsed value and posts a matching Delivery runnable to
 * UiThread, whose run passes the value to the caller's Callback. Product, snapshot, category and
 * lottery queries are GETs whose inputs travel as URL query parameters, while the campaign and
 * winner lists are POSTed with app info and the account's ApiService.
 */
package com.welnetra.od.product.campaign;

import okhttp3.HttpUrl;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.json.model.ApiService;
import com.welnetra.model.BaseModel;
import com.welnetra.model.remote.campaign.bean.LotteryRecord;
import com.welnetra.model.remote.product.bean.Category;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.model.remote.product.bean.SnapshotResponse;
import com.welnetra.promotion.lottery.CampaignResponse;
import com.welnetra.promotion.lottery.ProductRecord;
import com.welnetra.promotion.lottery.WinnerRecord;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.core.module.account.AccountService;

import java.util.List;

public class WishlistApi
{
    private static final String TAG = "d";

    /**
     * Looked up through ServiceLocator when an instance is created and handed to every ProductUrls
     * callback below; being public and non-final it can be replaced, and later requests then use
     * the new value.
     */
    public ProductUrls client = ServiceLocator.getInstance(ProductUrls.class);

    /**
     * ProductInfoCallback receives the response, ProductInfoListener casts it to ProductItem, and
     * ProductInfoDelivery hands it to the caller on the UI thread. HttpUrl.get throws
     * IllegalArgumentException for a malformed base URL, so that failure happens here on the
     * calling thread before any request starts.
     */
    public final void getProductInfo(String id, final Callback<ProductItem> callback)
    {
        ProductUrls client = this.client;
        ProductInfoListener listener = new ProductInfoListener(this, callback);
        ProductUrls.ProductInfoCallback request = new ProductUrls.ProductInfoCallback(client, listener);
        // The id is sent as a query parameter of the URL
        HttpTask.newRequest(HttpClientFactory.client(), request).url(HttpUrl.get(ProductUrls.currentCampaignUrl).newBuilder().addQueryParameter("id", id).build()).execute();
    }

    /**
     * Same shape as getProductInfo, but against productQueryUrl and ending in a SnapshotResponse
     * delivered through SnapshotListener and SnapshotDelivery.
     */
    public final void querySnapshotList(String id, final Callback<SnapshotResponse> callback)
    {
        ProductUrls client = this.client;
        SnapshotListener listener = new SnapshotListener(this, callback);
        HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.SnapshotCallback(client, listener)).url(HttpUrl.get(ProductUrls.productQueryUrl).newBuilder().addQueryParameter("id", id).build()).execute();
    }

    /**
     * POSTs a LotteryRecord body; count and from travel inside the body rather than in a separate
     * Paginator. For example auto=true, count=20, from=0 sends campaignType "auto" with count 20
     * and no start value, while auto=false, count=20, from=500 sends "wish_list" with count 20 and
     * from 500.
     */
    public final void queryCampaignList(String campaignId, int count, long from, boolean auto,
            final Callback<List<ProductRecord>> callback)
    {
        ProductUrls client = this.client;
        CampaignListListener listener = new CampaignListListener(this, callback);
        // Fetched from AccountService on every call rather than cached in this object.
        ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
        LotteryRecord request = new LotteryRecord();
        request.campaignId = campaignId;
        request.count = count;
        if (auto) {
            request.campaignType = "auto";
        } else {
            request.campaignType = "wish_list";
        }
        // A zero start leaves the field unset
        if (from != 0L) {
            request.from = from;
        }
        // JoinedCampaignsCallback feeds CampaignListListener, which delivers a List of
        // ProductRecord to the caller.
        HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.JoinedCampaignsCallback(client, listener));
        task.url(ProductUrls.allJoinedCampaignsUrl).post(AppInfoHolder.getAppInfo(), apiService, request);
        task.execute();
    }

    /**
     * POSTs the ids to lotteryBatchQueryUrl; the list reference is stored in the body without any
     * check, so an empty list goes out as given.
     */
    public final void queryWinnerList(List<String> mIdList, final Callback<List<WinnerRecord>> callback)
    {
        ProductUrls client = this.client;
        WinnerListListener listener = new WinnerListListener(this, callback);
        ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
        // Raw BaseModel, so mIdList is assigned without generic type checking.
        BaseModel request = new BaseModel<>();
        request.mIdList = mIdList;
        HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.WinnerListCallback(client, listener));
        task.url(ProductUrls.lotteryBatchQueryUrl).post(AppInfoHolder.getAppInfo(), apiService, request);
        task.execute();
    }

    public final void queryCategories(final Callback<List<Category>> callback)
    {
        // A parameterless GET to categoryListUrl; it reads the client field directly, the same
        // value the other methods copy into a local.
        HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.CategoriesCallback(client, new CategoriesListener(this, callback))).url(ProductUrls.categoryListUrl).execute();
    }

    /**
     * Pages through the current campaigns of one category; index is 1-based.
     */
    public final void queryCategoryProducts(String categoryId, int index, int count, final Callback<List<ProductItem>> callback)
    {
        // Page values are sent as decimal strings: categoryId "c1", index 2, count 10 adds
        // category_id=c1, page_index=2 and page_count=10 to productCategoryUrl. No range check is
        // made here, so an index of 0 or a negative count reaches the server unchanged.
        HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.CategoryProductsCallback(client, new CategoryProductsListener(this, callback))).url(HttpUrl.get(ProductUrls.productCategoryUrl).newBuilder()
                .addQueryParameter("category_id", categoryId).addQueryParameter("page_index", String.valueOf(index)).addQueryParameter("page_count", String.valueOf(count)).build()).execute();
    }

    /**
     * Pages through the drawn rounds of one product, newest first; index is 1-based.
     */
    public final void queryLotteries(String productId, int index, int count, final Callback<List<WinnerRecord>> callback)
    {
        // Same paging parameters as queryCategoryProducts, but keyed by id and sent to
        // lotteriesUrl; the page comes back as a List of WinnerRecord through LotteriesListener
        // and LotteriesDelivery.
        HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.LotteriesCallback(client, new LotteriesListener(this, callback))).url(HttpUrl.get(ProductUrls.lotteriesUrl).newBuilder()
                .addQueryParameter("id", productId).addQueryParameter("page_index", String.valueOf(index)).addQueryParameter("page_count", String.valueOf(count)).build()).execute();
    }

    /**
     * Private, so only this class and its nested classes can create instances.
     */
    private WishlistApi()
    {
    }

    /**
     * Relay used by queryCategories: whatever thread calls accept, the caller's callback runs
     * later on the UI thread. A null value passes the raw cast and is delivered as null.
     */
    public static final class CategoriesListener implements com.welnetra.base.callback.Callback
    {
        final WishlistApi owner;
        final com.welnetra.base.callback.Callback callback;

        public CategoriesListener(WishlistApi owner, final com.welnetra.base.callback.Callback callback)
        {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public final void accept(Object t)
        {
            // Delivers the result on the UI thread
            List list = (List)t;
            UiThread.post(new CategoriesDelivery(this, list));
        }
    }

    /**
     * Carries one category list to the UI thread; run reaches the caller's callback through the
     * listener it was built with.
     */
    static final class CategoriesDelivery implements Runnable
    {
        CategoriesDelivery(final CategoriesListener parent, List list)
        {
            this.parent = parent;
            this.list = list;
        }
        final CategoriesListener parent;
        final List list;

        @Override
        public final void run()
        {
            parent.callback.accept(list);
        }
    }

    /**
     * Same relay as the other listeners, casting to CampaignResponse; a value of another type
     * throws ClassCastException inside accept before anything is posted.
     */
    public static final class WishlistCampaignListener implements com.welnetra.base.callback.Callback
    {
        final WishlistApi owner;
        final com.welnetra.base.callback.Callback callback;

        public WishlistCampaignListener(WishlistApi owner, final com.welnetra.base.callback.Callback callback)
        {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public final void accept(Object t)
        {
            // Delivers the result on the UI thread
            CampaignResponse response = (CampaignResponse)t;
            UiThread.post(new WishlistCampaignDelivery(this, response));
        }
    }

    /**
     * Holds the CampaignResponse until the UI thread runs it, then passes it unchanged to the
     * caller.
     */
    static final class WishlistCampaignDelivery implements Runnable
    {
        WishlistCampaignDelivery(final WishlistCampaignListener parent, CampaignResponse cresponse)
        {
            this.parent = parent;
            this.cresponse = cresponse;
        }
        final WishlistCampaignListener parent;
        final CampaignResponse cresponse;

        @Override
        public final void run()
        {
            parent.callback.accept(cresponse);
        }
    }

    /**
     * Relays a ProductItem the same way as ProductInfoListener, but its public constructor lets
     * code outside this class build one.
     */
    public static final class CampaignQueryListener implements com.welnetra.base.callback.Callback
    {
        final WishlistApi owner;
        final com.welnetra.base.callback.Callback callback;

        public CampaignQueryListener(WishlistApi owner, final com.welnetra.base.callback.Callback callback)
        {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public final void accept(Object t)
        {
            // Delivers the result on the UI thread
            ProductItem item = (ProductItem)t;
            UiThread.post(new CampaignQueryDelivery(this, item));
        }
    }

    /**
     * Runs on the UI thread and passes the stored ProductItem to the caller's callback.
     */
    static final class CampaignQueryDelivery implements Runnable
    {
        CampaignQueryDelivery(final CampaignQueryListener parent, ProductItem pitem)
        {
            this.parent = parent;
            this.pitem = pitem;
        }
        final CampaignQueryListener parent;
        final ProductItem pitem;

        @Override
        public final void run()
        {
            parent.callback.accept(pitem);
        }
    }

    /**
     * Created by queryCategoryProducts; the list is posted as received, so its order is whatever
     * the parsed response held.
     */
    public static final class CategoryProductsListener implements com.welnetra.base.callback.Callback
    {
        final WishlistApi owner;
        final com.welnetra.base.callback.Callback callback;

        public CategoryProductsListener(WishlistApi owner, final com.welnetra.base.callback.Callback callback)
        {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public final void accept(Object t)
        {
            // Delivers the result on the UI thread
            List list = (List)t;
            UiThread.post(new CategoryProductsDelivery(this, list));
        }
    }

    /**
     * Runs on the UI thread and hands one page of category products to the caller.
     */
    static final class CategoryProductsDelivery implements Runnable
    {
        CategoryProductsDelivery(final CategoryProductsListener parent, List list)
        {
            this.parent = parent;
            this.list = list;
        }
        final CategoryProductsListener parent;
        final List list;

        @Override
        public final void run()
        {
            parent.callback.accept(list);
        }
    }

    /**
     * Created by getProductInfo; unlike the public listeners, its constructor is package-private.
     */
    static final class ProductInfoListener implements com.welnetra.base.callback.Callback
    {
        ProductInfoListener(final WishlistApi owner, final com.welnetra.base.callback.Callback callback)
        {
            this.owner = owner;
            this.callback = callback;
        }
        final WishlistApi owner;
        final com.welnetra.base.callback.Callback callback;

        @Override
        public final void accept(Object t)
        {
            // Delivers the result on the UI thread
            ProductItem item = (ProductItem)t;
            UiThread.post(new ProductInfoDelivery(this, item));
        }
    }

    /**
     * Holds the ProductItem until the UI thread runs it; a null item reaches the caller as null.
     */
    static final class ProductInfoDelivery implements Runnable
    {
        ProductInfoDelivery(final ProductInfoListener parent, ProductItem pitem)
        {
            this.parent = parent;
            this.pitem = pitem;
        }
        final ProductInfoListener parent;
        final ProductItem pitem;

        @Override
        public final void run()
        {
            parent.callback.accept(pitem);
        }
    }

    /**
     * Created by querySnapshotList; it casts the parsed value to SnapshotResponse before queuing
     * it.
     */
    static final class SnapshotListener implements com.welnetra.base.callback.Callback
    {
        SnapshotListener(final WishlistApi owner, final com.welnetra.base.callback.Callback callback)
        {
            this.owner = owner;
            this.callback = callback;
        }
        final WishlistApi owner;
        final com.welnetra.base.callback.Callback callback;

        @Override
        public final void accept(Object t)
        {
            // Delivers the result on the UI thread
            SnapshotResponse response = (SnapshotResponse)t;
            UiThread.post(new SnapshotDelivery(this, response));
        }
    }

    /**
     * Runs on the UI thread and passes the stored SnapshotResponse to the caller.
     */
    static final class SnapshotDelivery implements Runnable
    {
        SnapshotDelivery(final SnapshotListener parent, SnapshotResponse s)
        {
            this.parent = parent;
            this.s = s;
        }
        final SnapshotListener parent;
        final SnapshotResponse s;

        @Override
        public final void run()
        {
            parent.callback.accept(s);
        }
    }

    /**
     * Public relay for a list result, following the same cast-then-post steps as
     * CampaignListListener.
     */
    public static final class CampaignBatchListener implements com.welnetra.base.callback.Callback
    {
        final WishlistApi owner;
        final com.welnetra.base.callback.Callback callback;

        public CampaignBatchListener(WishlistApi owner, final com.welnetra.base.callback.Callback callback)
        {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public final void accept(Object t)
        {
            // Delivers the result on the UI thread
            List list = (List)t;
            UiThread.post(new CampaignBatchDelivery(this, list));
        }
    }

    /**
     * Runs on the UI thread and hands the stored list to the caller unchanged.
     */
    static final class CampaignBatchDelivery implements Runnable
    {
        CampaignBatchDelivery(final CampaignBatchListener parent, List list)
        {
            this.parent = parent;
            this.list = list;
        }
        final CampaignBatchListener parent;
        final List list;

        @Override
        public final void run()
        {
            parent.callback.accept(list);
        }
    }

    /**
     * Created by queryCampaignList; the list it receives is the caller's List of ProductRecord.
     */
    static final class CampaignListListener implements com.welnetra.base.callback.Callback
    {
        CampaignListListener(final WishlistApi owner, final com.welnetra.base.callback.Callback callback)
        {
            this.owner = owner;
            this.callback = callback;
        }
        final WishlistApi owner;
        final com.welnetra.base.callback.Callback callback;

        @Override
        public final void accept(Object t)
        {
            // Delivers the result on the UI thread
            List list = (List)t;
            UiThread.post(new CampaignListDelivery(this, list));
        }
    }

    /**
     * Delivers the campaign list on the UI thread through the callback kept by its listener.
     */
    static final class CampaignListDelivery implements Runnable
    {
        CampaignListDelivery(final CampaignListListener parent, List list)
        {
            this.parent = parent;
            this.list = list;
        }
        final CampaignListListener parent;
        final List list;

        @Override
        public final void run()
        {
            parent.callback.accept(list);
        }
    }

    /**
     * Public relay for a list result; the cast is to a raw List, so element types are not checked
     * here.
     */
    public static final class LuckyNumbersListener implements com.welnetra.base.callback.Callback
    {
        final WishlistApi owner;
        final com.welnetra.base.callback.Callback callback;

        public LuckyNumbersListener(WishlistApi owner, final com.welnetra.base.callback.Callback callback)
        {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public final void accept(Object t)
        {
            // Delivers the result on the UI thread
            List list = (List)t;
            UiThread.post(new LuckyNumbersDelivery(this, list));
        }
    }

    /**
     * Runs on the UI thread and passes the stored list to the caller.
     */
    static final class LuckyNumbersDelivery implements Runnable
    {
        LuckyNumbersDelivery(final LuckyNumbersListener parent, List list)
        {
            this.parent = parent;
            this.list = list;
        }
        final LuckyNumbersListener parent;
        final List list;

        @Override
        public final void run()
        {
            parent.callback.accept(list);
        }
    }

    /**
     * Created by queryWinnerList; the parsed winner records are queued without change.
     */
    static final class WinnerListListener implements com.welnetra.base.callback.Callback
    {
        WinnerListListener(final WishlistApi owner, final com.welnetra.base.callback.Callback callback)
        {
            this.owner = owner;
            this.callback = callback;
        }
        final WishlistApi owner;
        final com.welnetra.base.callback.Callback callback;

        @Override
        public final void accept(Object t)
        {
            // Delivers the result on the UI thread
            List list = (List)t;
            UiThread.post(new WinnerListDelivery(this, list));
        }
    }

    /**
     * Delivers the winner list on the UI thread through the listener's callback.
     */
    static final class WinnerListDelivery implements Runnable
    {
        WinnerListDelivery(final WinnerListListener parent, List list)
        {
            this.parent = parent;
            this.list = list;
        }
        final WinnerListListener parent;
        final List list;

        @Override
        public final void run()
        {
            parent.callback.accept(list);
        }
    }

    /**
     * Created by queryLotteries; each page of drawn rounds is queued as received.
     */
    public static final class LotteriesListener implements com.welnetra.base.callback.Callback
    {
        final WishlistApi owner;
        final com.welnetra.base.callback.Callback callback;

        public LotteriesListener(WishlistApi owner, final com.welnetra.base.callback.Callback callback)
        {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public final void accept(Object t)
        {
            // Delivers the result on the UI thread
            List list = (List)t;
            UiThread.post(new LotteriesDelivery(this, list));
        }
    }

    /**
     * Runs on the UI thread and hands the page of WinnerRecord entries to the caller.
     */
    static final class LotteriesDelivery implements Runnable
    {
        LotteriesDelivery(final LotteriesListener parent, List list)
        {
            this.parent = parent;
            this.list = list;
        }
        final LotteriesListener parent;
        final List list;

        @Override
        public final void run()
        {
            parent.callback.accept(list);
        }
    }
}
