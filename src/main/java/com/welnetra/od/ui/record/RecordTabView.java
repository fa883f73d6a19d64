/*
 * Builds the order-records screen: a title bar above a scrollable TabLayout kept in step with a
 * ViewPager, one page per TabInfo. The constructor sets up two TabInfos, but tabs and pages are
 * created only by refresh(true). refresh makes a RecordView for the TabInfo whose recordType is 1
 * and a RecordContentView for the other. Each page gets a TabRequestSender, so its presenter
 * commands carry its TabInfo. Selecting a tab sends onCancel to the old page and onConfirm to the
 * new one. Each tab's DropDownView lets the user pick a sub-filter, which is passed to the page as
 * a record type.
 */
package com.welnetra.od.ui.record;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.adapter.PagerViewAdapter;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.AppBarView;
import com.welnetra.od.ui.callback.OnActionListener;
import com.welnetra.ui.display.DisplayConfig;
import com.welnetra.ui.widget.DropDownView;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;

import java.util.ArrayList;
import java.util.List;

public final class RecordTabView extends LinearLayout {
  private AppBarView titleBar;
  private View coverView;
  private final OnSecondaryListener callback;
  /**
   * Index i holds the page for tabInfos.get(i), matching the tab at position i. tabViewAt and the
   * dropdown listener rely on these lining up.
   */
  private ArrayList<View> tabViews = new ArrayList<View>();
  private List<TabInfo> tabInfos = new ArrayList<TabInfo>();
  private TabLayout tabLayout;
  private ViewPager viewPager;
  private FrameLayout contentLayout;

  public RecordTabView(Context context, OnSecondaryListener callback) {
    super(context);
    this.callback = callback;

    // The type value also serves as the TabInfo's index in tabInfos and tabViews. A recordType of
    // 1 selects a RecordView page, and any other value selects a RecordContentView.
    TabInfo orderInfo = new TabInfo(0, 0,
        AppContext.appContext.getResources().getString(R.string.order_record_odg));
    TabInfo wishInfo = new TabInfo(1, 1,
        AppContext.appContext.getResources().getString(R.string.order_record_wish_list));

    orderInfo.titles = new String[]{AppContext.appContext.getResources().getString(R.string.order_record_all),
        AppContext.appContext.getResources().getString(R.string.order_record_process),
        AppContext.appContext.getResources().getString(R.string.order_record_result)};
    // Sub-filter titles map by position to the record types given to the page. Picking the second
    // title sends 2, which RecordContentView uses to keep orders whose state is not
    // "draw_complete".
    orderInfo.recordTypes = new int[]{1, 2, 3};
    orderInfo.selectedIndex = 0;

    wishInfo.titles = new String[]{AppContext.appContext.getResources().getString(R.string.order_record_created),
        AppContext.appContext.getResources().getString(R.string.order_record_joined)};
    wishInfo.recordTypes = new int[]{2, 3};
    wishInfo.selectedIndex = 0;

    tabInfos.add(orderInfo);
    tabInfos.add(wishInfo);

    setOrientation(VERTICAL);
    setBackgroundColor(Color.WHITE);

    titleBar = new AppBarView(context, callback);
    titleBar.setTitle(AppContext.appContext.getResources().getString(R.string.order_title));
    addView(titleBar);

    contentLayout = new FrameLayout(context);
    contentLayout.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
    addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    View view = LayoutInflater.from(context).inflate(R.layout.order_record_layout, layout, false);

    coverView = view.findViewById(R.id.cover_view);
    // The cover starts hidden and is shown only while a dropdown is open, through onOpened and
    // onDismissed below. INVISIBLE keeps its layout space.
    coverView.setVisibility(View.INVISIBLE);

    tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
    tabLayout.setTabTextColors(AppContext.appContext.getResources().getColor(R.color.primary_text_dark), AppContext.appContext.getResources().getColor(R.color.primary_text_dark));
    tabLayout.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_title));
    tabLayout.setSelectedTabIndicatorColor(AppContext.appContext.getResources().getColor(R.color.primary_text_dark));
    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    // The tabs start 50 dp in from the left edge.
    tabLayout.setPadding(DensityUtil.dpToPx(50.0F), 0, 0, 0);

    viewPager = (ViewPager) view.findViewById(R.id.viewpager);
    // The inflated layout goes into contentLayout and stacks over the empty vertical LinearLayout
    // added above to the same FrameLayout.
    contentLayout.addView(view, LayoutParamsFactory.createFillFrameParams());

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tabView) {
        // currentTab still holds the previous index here, which is how the page to cancel is
        // found. It is updated only at the end.
        int index = tabView.getPosition();
        viewPager.setCurrentItem(index, true);
        View oldTab = RecordTabView.this.tabViewAt(currentTab);
        if (oldTab != null && oldTab instanceof OnActionListener) {
          OnActionListener action = (OnActionListener) oldTab;
          action.onCancel();
        }
        View newTab = RecordTabView.this.tabViewAt(index);
        if (newTab != null && newTab instanceof OnActionListener) {
          OnActionListener action = (OnActionListener) newTab;
          action.onConfirm();
        }

        // The analytics event fires only when the selected tab's TabInfo has recordType 1.
        if (tabInfos.get(index).recordType == 1) {
          AnalyticsTracker.logEvent2("Navigation_Record_WishList", new String[0]);
        }
        currentTab = index;
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });


    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Swiping pages selects the matching tab, which runs onTabSelected above. The cancel and
        // confirm calls therefore happen for swipes as well as taps.
        TabLayout.Tab tabView2 = tabLayout.getTabAt(position);
        if (tabView2 != null) {
          tabView2.select();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    // The pager has no adapter yet, so this reads its starting item.
    currentTab = viewPager.getCurrentItem();
  }

  /**
   * Field initializers run before the constructor body, so the value assigned at the end of the
   * constructor is the one that remains.
   */
  int currentTab = 0;


  public void refresh(boolean createChild) {
    if (createChild) {
      // Pages and tabs are cleared before rebuilding so repeated calls do not duplicate them. Each
      // page gets a new TabRequestSender.
      tabViews.clear();
      tabLayout.removeAllTabs();
      for (int i = 0; i < tabInfos.size(); i++) {
        TabInfo tab = tabInfos.get(i);
        View childTabView = null;
        if (tab.recordType == 1) {
          childTabView = new RecordView(getContext(), new TabRequestSender(tab));
        } else {
          childTabView = new RecordContentView(getContext(), new TabRequestSender(tab));
        }
        tabViews.add(i, childTabView);
        FilterTab filterTab = new FilterTab(tab);
        tabLayout.addTab(filterTab.tab);
      }

      PagerAdapter adapter = new PagerViewAdapter(tabViews);
      viewPager.setAdapter(adapter);
      adapter.notifyDataSetChanged();
    } else {//刷新当前仪表

      // Without rebuilding, only the visible page gets onConfirm. A RecordContentView that has
      // already received a response ignores it.
      View currentTab = tabViewAt(viewPager.getCurrentItem());
      if (currentTab != null && currentTab instanceof OnActionListener) {
        OnActionListener action = (OnActionListener) currentTab;
        action.onConfirm();
      }
    }
  }

  public View tabViewAt(int index) {
    // Returns null for any out-of-range index, including every index before refresh(true) has
    // filled the list.
    if (index >= 0 && index < tabViews.size()) {
      return tabViews.get(index);
    }
    return null;
  }

  public final class FilterTab {
    TabLayout.Tab tab;
    TabInfo info;
    private DropDownView dropDown;

    public FilterTab(TabInfo tabInfo) {
      info = tabInfo;
      // The tab is created here but added to tabLayout by refresh. A TabInfo without titles leaves
      // the tab with no custom view.
      this.tab = tabLayout.newTab();
      if (info.titles != null) {
        dropDown = new DropDownView(getContext());
        dropDown.closedArrowRes = R.drawable.icon_records_fold;
        dropDown.openedArrowRes = R.drawable.icon_records_unfold;

        dropDown.arrowView.setImageResource(R.drawable.icon_records_fold);
        dropDown.setDropDownData(info.titles);
        dropDown.setTitle(info.title);
        if (Build.VERSION.SDK_INT >= 23) {
          dropDown.setTitleTypeface(Typeface.DEFAULT_BOLD);
        }
        dropDown.setTitleColor(R.color.white);
        dropDown.setTitleSize(16);

        dropDown.unselectedTextColor = R.color.color_606060;
        dropDown.selectedTextColor = R.color.color_link;

        dropDown.setDropDownDivideColor(R.color.color_dcdcdc);
        int offsetX = DensityUtil.dpToPx(12.0F);
        int offsetY = offsetX + DensityUtil.dpToPx(1.0F);
        dropDown.offsetX = -offsetX;
        dropDown.offsetY = offsetY;
        dropDown.setDropDownWidth(ServiceLocator.getInstance(DisplayConfig.class).displayMetrics.widthPixels / 2);
        // Releasing a touch on the dropdown of an unselected tab selects that tab and its page,
        // and the event is consumed. On the tab that is already selected, the event is left to the
        // dropdown.
        dropDown.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
              if (!FilterTab.this.tab.isSelected()) {
                FilterTab.this.tab.select();
                viewPager.setCurrentItem(FilterTab.this.tab.getPosition(), true);
                return true;
              }
            }
            return false;
          }
        });

        dropDown.setDropDownViewListener(new DropDownView.DropDownListener() {
          @Override
          public void onItemSelected(int index) {
            info.selectedIndex = index;
            // The page is looked up by info.type, which equals the TabInfo's position. refresh
            // adds that page to tabViews before building this FilterTab, so the lookup can find
            // it.
            View view = tabViewAt(info.type);
            if (view instanceof RecordTypeListener) {
              RecordTypeListener listener = (RecordTypeListener) view;
              // The chosen index selects a record type. The order tab's third entry sends 3, so
              // that page keeps only completed draws.
              listener.setRecordType(info.recordTypes[index]);
            }
          }

          @Override
          public void onOpened() {
            coverView.setVisibility(View.VISIBLE);
          }

          @Override
          public void onDismissed() {
            coverView.setVisibility(View.INVISIBLE);
          }
        });
        dropDown.selectFirstItem();
        this.tab.setCustomView(dropDown);
      }
    }
  }

  /**
   * 使用TabInfo+RequestSender
   */
  private final class TabRequestSender implements OnSecondaryListener {
    TabInfo info;

    public TabRequestSender(TabInfo tab) {
      info = tab;
    }

    @Override
    public boolean onSecondaryPair(int command, SparseBundle bundle, SparseBundle extra) {
      // A null bundle is replaced so the TabInfo can always be attached. A given bundle is changed
      // in place under key 11301 and then forwarded, with the same command and extra, to the
      // screen's callback.
      if (bundle == null) {
        bundle = new SparseBundle();
      }
      bundle.put(11301, info);
      return RecordTabView.this.callback.onSecondaryPair(command, bundle, extra);
    }
  }

  public static final class TabInfo {
    int type;
    int recordType;
    String title;
    String[] titles;
    int[] recordTypes;
    int selectedIndex;
    private Object extra;

    public TabInfo(int type, int recordType, String title) {
      this.type = type;
      this.recordType = recordType;
      this.title = title;
      this.extra = null;
    }

    public int getType() {
      return type;
    }
  }

  public interface RecordTypeListener {
    void setRecordType(int type);
  }
}
