package com.welnetra.od.product.campaign;

import okhttp3.HttpUrl;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.json.model.ApiService;
import com.welnetra.model.BaseModel;
import com.welnetra.model.remote.campaign.bean.LotteryRecord;
import com.welnetra.model.remote.product.bean.Category;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.model.remote.product.bean.SnapshotResponse;
import com.welnetra.promotion.lottery.ProductRecord;
import com.welnetra.promotion.lottery.WinnerRecord;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.core.module.account.AccountService;

import java.util.List;

/**
 * Starts product and campaign requests. Each method builds an HttpTask with a listener that
 * reposts the result to the caller's callback on the UI thread.
 */
public class WishlistApi
{
    private static final String TAG = "d";

    /**
     * This field is public and non-final. Each method reads it once into a local, so replacing it
     * affects only requests started afterwards.
     */
    public ProductUrls client = ServiceLocator.getInstance(ProductUrls.class);

    public final void getProductInfo(String id, final Callback<ProductItem> callback)
    {
        ProductUrls client = this.client;
        WishlistApi$5 listener = new WishlistApi$5(this, callback);
        ProductUrls.ProductInfoCallback request = new ProductUrls.ProductInfoCallback(client, listener);
        // The id is sent as a query parameter of the URL
        HttpTask.newRequest(HttpClientFactory.client(), request).url(HttpUrl.get(ProductUrls.currentCampaignUrl).newBuilder().addQueryParameter("id", id).build()).execute();
    }

    /**
     * Works the same way as getProductInfo but targets the snapshot URL.
     */
    public final void querySnapshotList(String id, final Callback<SnapshotResponse> callback)
    {
        ProductUrls client = this.client;
        WishlistApi$6 listener = new WishlistApi$6(this, callback);
        HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.SnapshotCallback(client, listener)).url(HttpUrl.get(ProductUrls.productQueryUrl).newBuilder().addQueryParameter("id", id).build()).execute();
    }

    /**
     * The campaignId and count are copied as given, with no check. The request carries the app
     * info and the account's ApiService.
     */
    public final void queryCampaignList(String campaignId, int count, long from, boolean auto,
            final Callback<List<ProductRecord>> callback)
    {
        ProductUrls client = this.client;
        WishlistApi$8 listener = new WishlistApi$8(this, callback);
        // The ApiService is looked up on every call, so each request uses whatever AccountService
        // returns at that moment.
        ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
        LotteryRecord request = new LotteryRecord();
        request.campaignId = campaignId;
        request.count = count;
        // The flag picks one of exactly two campaign types: "auto" or "wish_list".
        if (auto) {
            request.campaignType = "auto";
        } else {
            request.campaignType = "wish_list";
        }
        // A zero start leaves the field unset
        if (from != 0L) {
            request.from = from;
        }
        HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.JoinedCampaignsCallback(client, listener));
        task.url(ProductUrls.allJoinedCampaignsUrl).post(AppInfoHolder.getAppInfo(), apiService, request);
        task.execute();
    }

    /**
     * The id list is assigned as given. A null or empty list is not rejected here.
     */
    public final void queryWinnerList(List<String> mIdList, final Callback<List<WinnerRecord>> callback)
    {
        ProductUrls client = this.client;
        WishlistApi$10 listener = new WishlistApi$10(this, callback);
        ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
        BaseModel request = new BaseModel<>();
        request.mIdList = mIdList;
        HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.WinnerListCallback(client, listener));
        task.url(ProductUrls.lotteryBatchQueryUrl).post(AppInfoHolder.getAppInfo(), apiService, request);
        task.execute();
    }

    public final void queryCategories(final Callback<List<Category>> callback)
    {
        HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.CategoriesCallback(client, new WishlistApi$1(this, callback))).url(ProductUrls.categoryListUrl).execute();
    }

    /**
     * Pages through the current campaigns of one category; index is 1-based.
     */
    public final void queryCategoryProducts(String categoryId, int index, int count, final Callback<List<ProductItem>> callback)
    {
        HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.CategoryProductsCallback(client, new WishlistApi$4(this, callback))).url(HttpUrl.get(ProductUrls.productCategoryUrl).newBuilder()
                .addQueryParameter("category_id", categoryId).addQueryParameter("page_index", String.valueOf(index)).addQueryParameter("page_count", String.valueOf(count)).build()).execute();
    }

    /**
     * Pages through the drawn rounds of one product, newest first; index is 1-based.
     */
    public final void queryLotteries(String productId, int index, int count, final Callback<List<WinnerRecord>> callback)
    {
        HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.LotteriesCallback(client, new WishlistApi$11(this, callback))).url(HttpUrl.get(ProductUrls.lotteriesUrl).newBuilder()
                .addQueryParameter("id", productId).addQueryParameter("page_index", String.valueOf(index)).addQueryParameter("page_count", String.valueOf(count)).build()).execute();
    }

    /**
     * Private, so no other class can construct this directly.
     */
    private WishlistApi()
    {
    }
}
