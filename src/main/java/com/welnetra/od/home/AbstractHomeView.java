/*
 * A home-screen product grid that sits inside a pull-to-refresh layout, with a state switcher that
 * swaps between loading, empty, error and content views. Refresh, retry, confirm and load-more all
 * send request code 10311 with a PageRequest through tracker. Replies come back into bindResult,
 * which filters products by listType, hands them to the paging helper and picks the shown state. A
 * subclass must call initRecyclerView before initAdapter, because initAdapter sets the adapter on
 * the recycler view. Load-more and reload read pager, which only exists after initAdapter.
 */
package com.welnetra.od.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.device.StringUtils;
import com.welnetra.model.remote.campaign.bean.HomeStats;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.adapter.IndexProductAdapter;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.ui.callback.OnActionListener;
import com.welnetra.od.ui.callback.OnDoneListener;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.state.view.StateContainer;
import com.welnetra.od.ui.widget.list.ListStatusUtils;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.od.ui.widget.paging.PageInfo;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.od.ui.widget.paging.PagingHelper;
import com.welnetra.od.ui.widget.paging.PagingUtils;
import com.welnetra.od.ui.widget.recyclerview.ScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表抽象
 */
public abstract class AbstractHomeView extends FrameLayout implements OnDoneListener, OnActionListener {
    /**
     * Vertical column that holds the recycler view; it is put into refreshLayout only when
     * initRecyclerView runs.
     */
    private LinearLayout content;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	/**
	 * Picks the filtering in bindResult: 1 keeps every product, 2 to 5 and 100 keep products with
	 * one tag, and any other value discards the list.
	 */
	private int listType = -1;
	private PullToRefreshLayout refreshLayout;
    private PagingHelper<ProductItem> pagingHelper;
	/**
	 * Null until initAdapter runs, so a refresh or load-more before that throws
	 * NullPointerException.
	 */
	PageInfo pager;
    private IndexProductAdapter adapter;
	private int currentIndex = 0;

    /**
     * Receives every outgoing request as an int code plus a SparseBundle of keyed values.
     */
    OnSecondaryListener tracker;
    public StateSwitcher stateView;

    /**
     * Builds only the refresh layout and the state switcher; the list itself comes from the
     * subclass calling initRecyclerView and then initAdapter.
     */
    public AbstractHomeView(@NonNull Context context, OnSecondaryListener tracker,int listType) {
        super(context);
        this.tracker = tracker;
        this.listType = listType;
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
		refreshLayout = new PullToRefreshLayout(context);
		addView(refreshLayout, LayoutParamsFactory.frameMatchCenter);
		refreshLayout.setOnRefreshListener(new PullToRefreshListeners.RefreshListener() {
			public void onRefresh() {
				reload();
			}
		});
		// Load-more asks for pager.nextPage() with the same page size, so pager must already have
		// advanced through onPageLoaded in bindResult.
		refreshLayout.setOnLoadListener(new PullToRefreshListeners.LoadListener() {
			public void onLoad() {
				//加载更多
				AbstractHomeView.this.tracker.onSecondaryPair(10311, PageRequest.create(pager.nextPage(), pager.pageSize), null);
			}
		});
		// The retry click shows state 3 again before asking for the first page.
		StateSwitcher.Builder builder = StateViewFactory.createBuilder(
		this, refreshLayout, new OnClickListener() {
			public void onClick(View v) {
				stateView.setState(3);
				reload();
			}
		});
		builder.listener = new StateSwitcher.StateChangeListener() {
			@Override
			public void onStateShown(View view, int state) {
				if (view instanceof StateContainer) {
					((StateContainer) view).adjustBottomMargin();
				}
			}
		};
		stateView = builder.build();
        //初始状态为加载中
		stateView.setState(3);
	}

	public IndexProductAdapter getAdapter() {
		return adapter;
	}

	public LinearLayout getContent() {
		return content;
	}
	
	/**
	 * Builds a two-column grid whose width matches the parent and whose height wraps its content,
	 * with 10dp side margins and a 4dp bottom margin. onDone relies on the layoutManager created
	 * here.
	 */
	protected final void initRecyclerView(@NonNull Context context) {
		recyclerView = new RecyclerView(context);
		recyclerView.setId(R.id.index_recycler_view);
		layoutManager = new ScrollGridLayoutManager(context, 2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
		content.addView(recyclerView, LayoutParamsFactory.createLinearParams(-1, -2,
		Gravity.CENTER, DensityUtil.dpToPx(10.0F), 0, DensityUtil.dpToPx(10.0F), DensityUtil.dpToPx(4.0F)));
		// Added once the list is inside, so that load-more finds the nested list; pull-to-refresh
		// asks the list whether it can still scroll up.
		refreshLayout.addView(content, LayoutParamsFactory.matchMatch);
		refreshLayout.setScrollUpChild(recyclerView);
	}

	/**
	 * param is passed along under key 38 on every buy request, so it tags where the purchase came
	 * from.
	 */
	protected final void initAdapter(@NonNull Context context,String param) {
		adapter = new IndexProductAdapter(context);
		recyclerView.setAdapter(adapter);
		pager = new PageInfo(500);
		// The paging helper writes each loaded page into the adapter and reports a state code that
		// bindResult reads.
		pagingHelper = new PagingHelper<>(adapter, pager);

		adapter.itemClickListener = new OnItemClickListener() {
			public void onItemClick(View view, int position) {
				ProductItem item = adapter.getItem(position);
				// A click on a position with no item does nothing.
				if (item == null) return;
				String productId = item.getProductId();
				switch (view.getId()) {
				case R.id.btn:
					// A logged-out user gets request 10313 with the product id, even when that id
					// is empty; the empty-id check only applies to logged-in users.
					if (!ServiceLocator.getInstance(AccountService.class).isLoggedIn()) {
						tracker.onSecondaryPair(10313, SparseBundle.of(20, productId), null);
						return;
					}
					if (StringUtils.isEmpty(productId)) return;
					// When the "DD%google" host flag is true, both the buy button and the item
					// click stop here without sending anything.
					if (ServiceLocator.getInstance(HostConfig.class).getBoolean("DD%google", false)) {
						return;
					}
					// Buy request 10304 carries the product id (key 20), the caller's param (key
					// 38) and the source "index_buy" (key 21).
					tracker.onSecondaryPair(10304, SparseBundle.of(20, productId).put(38, param).put(21, "index_buy"), null);
					break;
					default:
					//默认是点击整个产品
					if (ServiceLocator.getInstance(HostConfig.class).getBoolean("DD%google", false)) {
						return;
					}
					// Only items with a non-empty campaign id open anything; for them, request
					// 10306 carries the campaign id, the product id and false under key 9, and an
					// analytics event is logged.
					String mCampaignId = item.mCampaignId;
					if (!StringUtils.isEmpty(mCampaignId)) {
						tracker.onSecondaryPair(
						10306,
						SparseBundle.of(28, mCampaignId)
								.put(20, productId)
								.put(9, false), null);
						AnalyticsTracker.logEvent(
						"Home_SweepStake_Item",
						"Product_id", productId);
					}
					break;
				}
			}
		};
	}
	
	@Override
	public final void onConfirm() {
		reload();
	}

	@Override
	public final void onCancel() {

	}
    
    @Override
    public final void onDone() {
        layoutManager.scrollToPosition(0);
    }

	protected void reload() {
		// Always asks for firstPage. bindResult treats any reply whose page equals firstPage as
		// the first page.
		tracker.onSecondaryPair(10311, PageRequest.create(pager.firstPage, pager.pageSize), null);
	}

	public final void showLoading() {
		stateView.setState(3);
	}

	/**
	 * Reads the home stats (key 202), the original PageRequest (key 14), the products (key 201)
	 * and the status code (key 16). Whether the page counts as first is decided by the request,
	 * not by the reply's contents.
	 */
	public final void bindResult(@NonNull SparseBundle result) {
		HomeStats homeStats = result.getOrDefault(202, null);
		PageRequest request = result.getOrDefault(14, null);
		List<ProductItem> products = result.getOrDefault(201, null);
		if (products != null) {
			switch (listType){
				case 2:
				case 3:
				case 4:
				case 5:
				case 100:
					String tag;
					// Types 2 and 5 both use "small_amount", and 100 falls to the default
					// "holiday". For example, listType 4 keeps only products whose tags include
					// "group_buy".
					switch (listType){
						case 2:
							tag = "small_amount";
							break;
						case 3:
							tag = "large_amount";
							break;
						case 4:
							tag = "group_buy";
							break;
						case 5:
							tag = "small_amount";
							break;
						default:
							tag = "holiday";
							break;
					}
					List<ProductItem> tempProducts = new ArrayList<>();
					for (ProductItem product : products) {
						List<String> tags = product.mTags;
						if (!tags.isEmpty() && tags.contains(tag)) tempProducts.add(product);
					}
					products = tempProducts;
					break;
				case 1:
					break;
				default:
					// For an unknown listType the paging helper receives null instead of a product
					// list.
					products = null;
					break;
			}
		}
		int statusCode = result.getOrDefault(16, null);
		boolean ok = ListStatusUtils.isSuccess(statusCode);
		// request must be present in the reply, because its page number decides whether the
		// adapter is replaced or appended to.
		boolean first = pager.firstPage == request.page;
		refreshLayout.setTaskComplete(ok);
		if (ok) {
			pager.onPageLoaded(first);
			int state = pagingHelper.setPageData(first, products);
			// Participant counts from the stats are merged into the adapter cache; a reply without
			// stats empties the cache.
			if(homeStats != null)adapter.productCache.putAll(homeStats.participateUserCountMap);
			else adapter.productCache.clear();
			boolean more = PagingUtils.hasMore(state);
			// For paging states 6 and 3, the size of the filtered page overrides hasMore. For
			// example, listType 2 with 6 matching products keeps load-more on, while 5 products
			// turn it off; type 1 needs at least 100 products and type 4 needs at least 2.
			if (state == 6 || state == 3) {
				switch (listType) {
					case 1:
						more = products.size() >= 100;
						break;
					case 2:
					case 3:
					case 5:
						more = products.size() > 5;
						break;
					case 4:
						more = products.size() > 1;
						break;
					default:
						break;

				}
			}
			// Load-more is switched only on success; a failed reply leaves it as it was.
			refreshLayout.setLoadEnable(more);
		}

		// A first page that leaves the adapter empty shows state 6 on success or 4 on failure.
		// Every other reply shows state 1 and passes the status to showError, successes
		// included.
		if (first && adapter.isEmpty()) {
			if (ok) {
				//空的状态
				stateView.setState(6);
			} else {
				stateView.setState(4);
			}
		}else {
			stateView.setState(1);
			ListStatusUtils.showError(statusCode);
		}
	}
	
	public int getCurrent() {
		return currentIndex;
	}
}
