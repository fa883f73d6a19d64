/*
 * Sends a paged order-list query for the wish-list campaign to a gateway endpoint and returns the
 * outcome on the UI thread. queryOrderList fills a LuckyTag body and a Paginator, POSTs them with
 * app info and the account's ApiService, and its completion callback filters the parsed response
 * before handing it to the caller.
 */
package com.welnetra.od.product.campaign;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.json.model.ApiResult;
import com.welnetra.json.model.ApiService;
import com.welnetra.json.model.Paginator;
import com.welnetra.promotion.lucky.RecordItem;
import com.welnetra.promotion.lucky.LuckyTag;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.config.host.HostConfig;

import java.util.List;

public class OrderListApi {
	/**
	 * Built once when the class is initialized, so a later change to the frontend host is not seen
	 * here.
	 */
	private static final String ORDER_LIST_URL = String.format("https://%s/gateway/client/activities/wishlist/v1/order_list_query", ServiceLocator.getInstance(HostConfig.class).getFrontendHost());

	/**
	 * Protected, so only this package or subclasses can create instances.
	 */
	protected OrderListApi() {
	}

	/**
	 * The index and size travel in a separate Paginator next to the request. The campaign type is
	 * always "wish_list".
	 */
	public final void queryOrderList(String tag, int index, int size,
			final Callback<ApiResult<List<RecordItem>>> callback) {
		ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
		LuckyTag request = new LuckyTag();
		request.tag = tag;
		Paginator page = new Paginator();
		page.index = index;
		page.size = size;
		request.campaignType = "wish_list";

		HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new HttpTask.HttpTaskCallback() {
			@Override
			public final void onComplete(HttpTask completedTask) {
				// Only a successful response with code 0 is passed on; anything else yields null
				if (completedTask.isSuccessful()) {
					final ApiResult result =
						completedTask.bodyAsList(RecordItem.class);
					if ((result != null) && (result.mCode == 0)) {
						Object data = result.mData;
						// Both branches deliver through UiThread, so the caller's callback runs on
						// the UI thread; the return stops the null delivery below from also
						// running.
						UiThread.post(new Runnable() {
							@Override
							public final void run() {
								callback.accept(result);
							}
						});
						return ;
					}
				}
				UiThread.post(new Runnable() {
					@Override
					public final void run() {
						callback.accept(null);
					}
				});
			}
		});

		// The body parts are passed in this order, and the callback above runs only after execute
		// has started the request.
		task.url(ORDER_LIST_URL).post(AppInfoHolder.getAppInfo(), apiService, request, page);
		task.execute();
	}
}
