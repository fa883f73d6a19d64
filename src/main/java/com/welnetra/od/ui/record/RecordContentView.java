/*
 * Shows one list of lottery records inside a pull-to-refresh container and switches it among
 * content, empty, loading and failed states. Data is requested only by sending command 14601 to
 * the presenter. The result arrives later through setNormalOrderData, which filters orders by the
 * current record type, fills the adapter and picks the state. RecordTabView drives it: onConfirm
 * loads once when the page is shown, and setRecordType reloads with a new filter. Taps on a row or
 * its buttons become further presenter commands carrying the product and campaign ids.
 */
package com.welnetra.od.ui.record;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.order.model.LotteryItem;
import com.welnetra.od.order.model.OrderListResponse;
import com.welnetra.od.ui.callback.OnActionListener;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.f.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class RecordContentView extends FrameLayout implements OnActionListener, RecordTabView.RecordTypeListener {

  private final OnSecondaryListener presenter;
  /**
   * Set when the first response arrives, even a null one. After that onConfirm no longer reloads,
   * so later loads come from pull-to-refresh, retry or a record type change.
   */
  private boolean loaded = false;

  private int recordType;
  private RecyclerView recyclerView;
  private RecordAdapter adapter;
  private View emptyView;
  private StateSwitcher stateView;
  private PullToRefreshLayout pullToRefresh;

  public RecordContentView(Context context, OnSecondaryListener presenter) {
    super(context);
    this.presenter = presenter;
    View layout = LayoutInflater.from(context).inflate(R.layout.order_record_layout_content, this, false);
    pullToRefresh = (PullToRefreshLayout) layout.findViewById(R.id.pull_to_refresh);
    // Only pull-down refresh is enabled; loading more at the bottom is turned off.
    pullToRefresh.setLoadEnable(false);
    pullToRefresh.setOnRefreshListener(new PullToRefreshListeners.RefreshListener() {
      @Override
      public void onRefresh() {
        requestOrders();
      }
    });

    recyclerView = (RecyclerView) layout.findViewById(R.id.order_rv);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    emptyView = layout.findViewById(R.id.empty_layout);
    adapter = new RecordAdapter(context);
    recyclerView.setAdapter(adapter);

    final int spaceTop = DensityUtil.dpToPx(10.0F);
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the first, gets 10 dp of space above it.
        outRect.top = spaceTop;
      }
    });
    stateView = StateViewFactory.create(this, layout, new OnClickListener() {
      @Override
      public void onClick(View v) {
        // A retry from the state view clears the list and shows loading before requesting.
        // Pull-to-refresh only sends the request.
        reloadData();
      }
    });

    adapter.itemClickListener = new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        int vid = view.getId();
        LotteryItem item = adapter.getItem(position);
        // The buy-again and add buttons send 11219 with the product id under key 20. Any other
        // tapped view sends 13505 with the product id plus the campaign id under key 28.
        if (vid == R.id.buy_again_text_view || vid == R.id.add_text_view)//购买同款
        {
          presenter.onSecondaryPair(11219, SparseBundle.of(20, item.mProductId), null);
        } else {
          presenter.onSecondaryPair(13505, SparseBundle.of(20, item.mProductId).put(28, item.mCampaignId), null);
        }
      }
    };
  }

  // 1 内容，2 空列表，3 加载中，4 失败
  private void showState(int state) {
    // States 1 and 2 both put the state view in its state 1 and differ only in whether the list or
    // the empty layout is visible. States 3 and 4 pass straight through to the state view.
    if (state == 1) {
      recyclerView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
      stateView.setState(1);
    } else if (state == 2) {
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      stateView.setState(1);
    } else {
      stateView.setState(state);
    }
  }

  @Override
  public void onConfirm() {
    if (!loaded) {
      reloadData();
    }
  }

  @Override
  public void onCancel() {
  }

  private void reloadData() {
    // The items are cleared first so rows from the previous filter are not left behind the loading
    // state.
    adapter.setItems((List<LotteryItem>) null);
    showState(3);
    requestOrders();
  }

  private void requestOrders() {
    presenter.onSecondaryPair(14601, null, null);
  }

  @Override
  public void setRecordType(int type) {
    recordType = type;
    reloadData();
  }

  /**
   * 获取 普通订单 数据
   */
  public void setNormalOrderData(OrderListResponse response) {
    loaded = true;
    List<LotteryItem> resultList = null;
    if (null != response && null != response.orders) {
      // Types follow TabInfo.recordTypes. Type 2 keeps orders whose state is not "draw_complete",
      // ignoring case. Type 3 keeps only those whose state is "draw_complete". Any other value,
      // such as 1, uses the response's list as given.
      switch (recordType) {
        case 2://进行中
          resultList = new ArrayList<>();
          for (LotteryItem item : response.orders) {
            if (!"draw_complete".equalsIgnoreCase(item.mState)) {
              resultList.add(item);
            }
          }
          break;
        case 3://结果
          resultList = new ArrayList<>();
          for (LotteryItem item : response.orders) {
            if ("draw_complete".equalsIgnoreCase(item.mState)) {
              resultList.add(item);
            }
          }
          break;
        default:
          resultList = response.orders;
          break;
      }
    }
    adapter.setItems(resultList);
    // Ends the refresh indicator whatever the outcome.
    pullToRefresh.setTaskComplete(true);
    // A null response counts as a failure. A non-null response with no orders, or with none left
    // after filtering, shows the empty layout.
    if (null != response) {
      if (adapter.getItemCount() != 0) {
        showState(1);
      } else {
        showState(2);
      }
    } else {
      showState(4);
    }

  }


}
