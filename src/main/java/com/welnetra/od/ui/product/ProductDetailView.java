/*
 * Builds the product detail screen in code: a vertical column with a pull-to-refresh scroll area
 * (banner, state card, previous-winner marquee, lucky-number card, the user's own numbers,
 * participation records, link rows) above two alternative bottom bars, plus a floating return
 * button. Every click and refresh goes through onClick or onRefresh into the presenter's
 * onSecondaryPair with a request code and usually the bundle stored by setParams, so setParams
 * should run before any of them. Data arrives through the public setter and bind methods.
 * bindLuckyNumberDetail stores the lucky number and crown icon that updateCompleteState later
 * reads, so it must run first.
 */
package com.welnetra.od.ui.product;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.promotion.lottery.ProductRecord;
import com.welnetra.promotion.lottery.WinnerRecord;
import com.welnetra.model.remote.product.bean.LuckyNumber;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.balance.cache.OrderItem;
import com.welnetra.od.ui.HorizontalProgressbar;
import com.welnetra.od.ui.MarqueeTextView;
import com.welnetra.od.ui.banner.BannerView;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.widget.ODImageView;
import com.welnetra.od.util.DateFormatter;
import com.welnetra.od.util.NumberFormatter;
import com.welnetra.od.util.SpanUtils;

import java.util.Iterator;
import java.util.List;

public final class ProductDetailView
  extends FrameLayout
  implements View.OnClickListener
{
  /**
   * Computed once when the class loads; used as padding on all four sides of the return button.
   */
  private static final int iconPadding = DensityUtil.dpToPx(14.0F);
  /**
   * Payload for most presenter requests; null until setParams is called.
   */
  private SparseBundle params;
  /**
   * Full list from setMyJoinNumber, kept because the grid adapter may receive only the first seven
   * and the More click must pass every number.
   */
  private List<LuckyNumber> joinNumbers;
  private ImageView returnButton;
  private PullToRefreshLayout refreshLayout;
  private LinearLayout contentLayout;
  private LayoutInflater inflater;
  private BannerView bannerView;
  private View productStateView;
  private BuyNowLayout buyNowButton;
  private TextView nextRoundButton;
  private View myJoinNumbersView;
  /**
   * Assigned at the end of the constructor; the listeners created earlier read it only when they
   * fire, so they see the assigned value.
   */
  OnSecondaryListener presenter;
  private StateSwitcher pageStateHelper;
  private View luckyNumView;
  private View joinInRecordView;
  private TextView moreJoinNumberView;
  private RecyclerView recordRecycler;
  private ImageView buyAgainIcon;
  private AllRecordAdapter recordAdapter;
  private NestedScrollView scrollView;
  private ImageView crownIcon;
  private View winnersView;
  private String campaignId;
  private String luckyNumber;
  /**
   * Set by setProductState; the buy-one and buy-all handlers read it and expect that call to have
   * happened.
   */
  private ProductItem productInfo;
  private LuckyNumbersAdapter joinNumbersAdapter;
  
  @Override
  public final void onClick(View view)
  {
    int id = view.getId();
    switch (id)
    {
    // Ids not matched by the outer cases fall into this inner switch, where only the two
    // draw-detail ids act; any other id does nothing.
    default:
      switch (id)
      {
        case R.id.tv_detail: 
        case R.id.tv_detail_arrow: 
          // Opens the draw algorithm page for the current campaign
          if (!StringUtils.isEmpty(campaignId)) {
            // The URL joins the HostConfig frontend host, the page path with its query key, and
            // campaignId, which only bindLuckyNumberDetail sets, so before that call the click is
            // ignored.
            presenter.onSecondaryPair(11211, SparseBundle.of(7, String.format("https://%s/%s%s", new Object[] { ServiceLocator.getInstance(HostConfig.class).getFrontendHost(), "algorithm.html?campaign_id=", campaignId })), null);
          }
          break;
      }
      break;
    case R.id.product_detail_next_round_go: 
      // Switching state and hiding the previous round's draw sections before request 11229 keeps
      // stale results off screen.
      setPageState(3);
      hideSections();
      presenter.onSecondaryPair(11229, params, null);
      break;
    case R.id.product_detail_return: 
      presenter.onSecondaryPair(10205, params, null);
      break;
    case R.id.ll_record_detail: 
      // Adds key 11505 with true to params and sends the result with request 11204.
      presenter.onSecondaryPair(11204, params.put(11505, Boolean.valueOf(true)), null);
      break;
    case R.id.product_detail_onedollarget: 
      if (!ServiceLocator.getInstance(AccountService.class).isLoggedIn())
      {
        // Without a login, request 10207 is sent with no bundle instead of placing the order.
        presenter.onSecondaryPair(10207, null, null);
      }
      else
      {
        OnSecondaryListener listener = presenter;
        int requestCode = 11234;
        // Orders exactly one piece of the current product.
        SparseBundle orderBundle = SparseBundle.of(10002, new OrderItem(productInfo.getProductId(), productInfo.getProductTitle(), productInfo.mCampaignId, productInfo.getProductThumbnail(), 1, productInfo.getRatio()));
        listener.onSecondaryPair(requestCode, orderBundle, null);
      }
      break;
    case R.id.ll_product_detail: 
      presenter.onSecondaryPair(11207, params, null);
      break;
    case R.id.ll_historical_winners: 
      presenter.onSecondaryPair(11208, params, null);
      break;
    case R.id.iv_buy_again: 
      setPageState(3);
      hideSections();
      presenter.onSecondaryPair(11229, params, null);
      break;
    case R.id.product_detail_tv_more_join_number: 
      // Passes the full stored list, not the up-to-seven slice shown in the grid.
      presenter.onSecondaryPair(11210, SparseBundle.of(2, joinNumbers), null);
      break;
    case R.id.product_detail_buy_now: 
      if (ServiceLocator.getInstance(AccountService.class).isLoggedIn())
      {
        OnSecondaryListener listener = presenter;
        int requestCode = 11212;
        // Adds key 21 with a source string to params before request 11212.
        SparseBundle buyBundle = params.put(21, "product_detail_buy");
        listener.onSecondaryPair(requestCode, buyBundle, null);
      }
      else
      {
        presenter.onSecondaryPair(10207, null, null);
      }
      break;
    case R.id.product_detail_redeem: 
      if (!ServiceLocator.getInstance(AccountService.class).isLoggedIn())
      {
        presenter.onSecondaryPair(10207, null, null);
      }
      else
      {
        OnSecondaryListener listener = presenter;
        int requestCode = 11233;
        // Quantity is the remaining count, narrowed to int, so this orders every piece still left.
        SparseBundle orderBundle = SparseBundle.of(10002, new OrderItem(productInfo.getProductId(), productInfo.getProductTitle(), productInfo.mCampaignId, productInfo.getProductThumbnail(), (int)productInfo.getRemain(), productInfo.getRatio()));
        listener.onSecondaryPair(requestCode, orderBundle, null);
      }
      break;
    }
  }
  
  /**
   * The tree is built before presenter is assigned; no listener fires during construction, so the
   * late assignment is enough.
   */
  public ProductDetailView(Context context, OnSecondaryListener presenter)
  {
    super(context);
    setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_f9f9f9));
    // The outer view holds this frame and then the return button, so the button draws above all
    // content.
    FrameLayout rootView = new FrameLayout(context);
    addView(rootView);
    LinearLayout lineLayout = new LinearLayout(context);
    // The column holds the refresh area and then the bottom bars.
    lineLayout.setOrientation(LinearLayout.VERTICAL);
    rootView.addView(lineLayout);
    returnButton = new ImageView(context);
    returnButton.setId(R.id.product_detail_return);
    returnButton.setImageResource(R.drawable.btn_return);
    returnButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
    FrameLayout.LayoutParams returBtnParams = new FrameLayout.LayoutParams(-2, -2);
    // 51 is Gravity.TOP | Gravity.LEFT (48 | 3), pinning the button to the top-left corner.
    returBtnParams.gravity = 51;
    addView(returnButton, returBtnParams);
    // Stays hidden until setPageState(1) shows it.
    returnButton.setVisibility(View.GONE);
    returnButton.setOnClickListener(this);
    refreshLayout = new PullToRefreshLayout(context);
    // Height 0 with weight 1 gives the refresh area all height left over after the bottom bars.
    lineLayout.addView(refreshLayout, new LinearLayout.LayoutParams(-1, 0, 1.0F));
    contentLayout = new LinearLayout(context);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    scrollView = new NestedScrollView(context);
    scrollView.setVerticalScrollBarEnabled(false);
    scrollView.addView(contentLayout, LayoutParamsFactory.matchMatch);
    refreshLayout.addView(scrollView, LayoutParamsFactory.matchMatch);
    bannerView = new BannerView(context);
    bannerView.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_white));
    // 270 dp tall; stays hidden until setBannerInfo receives a non-empty list.
    bannerView.setLayoutParams(LayoutParamsFactory.createTopStartLinearParams(-1, DensityUtil.dpToPx(270.0F)));
    bannerView.setVisibility(View.GONE);
    contentLayout.addView(bannerView);
    inflater = LayoutInflater.from(context);
    // Inflating against lineLayout with attach false supplies layout-parameter context only; the
    // view is added to contentLayout next.
    productStateView = inflater.inflate(R.layout.product_detail_state, lineLayout, false);
    productStateView.setVisibility(View.GONE);
    contentLayout.addView(productStateView, LayoutParamsFactory.matchWrap);
    winnersView = inflater.inflate(R.layout.product_historical_winners_marquee, lineLayout, false);
    contentLayout.addView(winnersView, LayoutParamsFactory.matchWrap);
    luckyNumView = inflater.inflate(R.layout.product_lucky_num, lineLayout, false);
    contentLayout.addView(luckyNumView, LayoutParamsFactory.matchWrap);
    buyAgainIcon = ((ImageView)luckyNumView.findViewById(R.id.iv_buy_again));
    buyAgainIcon.setOnClickListener(this);
    myJoinNumbersView = inflater.inflate(R.layout.product_my_join_numbers, lineLayout, false);
    contentLayout.addView(myJoinNumbersView, LayoutParamsFactory.matchWrap);
    RecyclerView recyclerView = (RecyclerView)myJoinNumbersView.findViewById(R.id.rv_join_numbers);
    joinNumbersAdapter = new LuckyNumbersAdapter(AppContext.appContext);
    // Four numbers per grid row.
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    moreJoinNumberView = new TextView(context);
    moreJoinNumberView.setId(R.id.product_detail_tv_more_join_number);
    moreJoinNumberView.setGravity(Gravity.CENTER);
    String moreText = context.getString(R.string.more);
    // Unit 0 is pixels, matching the pixel size that getDimensionPixelSize returns.
    moreJoinNumberView.setTextSize(0, context.getResources().getDimensionPixelSize(R.dimen.text_tiny));
    SpannableString moreTextSpan = new SpannableString(moreText);
    // The anonymous span replaces the default link colouring with the orange colour and keeps the
    // underline; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE over the whole word.
    moreTextSpan.setSpan(new UnderlineSpan()
    {
      @Override
      public final void updateDrawState(TextPaint ds)
      {
        ds.setColor(ProductDetailView.this.getResources().getColor(R.color.color_fe6600));
        ds.setUnderlineText(true);
      }
    }, 0, moreText.length(), 33);
    moreJoinNumberView.setText(moreTextSpan);
    // The More text is the adapter's footer; setMyJoinNumber toggles its visibility.
    joinNumbersAdapter.setFooter(moreJoinNumberView);
    moreJoinNumberView.setOnClickListener(this);
    recyclerView.setAdapter(joinNumbersAdapter);
    joinInRecordView = inflater.inflate(R.layout.product_join_in_record, lineLayout, false);
    contentLayout.addView(joinInRecordView, LayoutParamsFactory.linearMatchWrap);
    recordRecycler = ((RecyclerView)joinInRecordView.findViewById(R.id.rv_record));
    recordRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    recordAdapter = new AllRecordAdapter(context);
    recordRecycler.setAdapter(recordAdapter);
    joinInRecordView.findViewById(R.id.ll_record_detail).setOnClickListener(this);
    View winnerProduct = inflater.inflate(R.layout.product_historical_winner_product_detail, lineLayout, false);
    contentLayout.addView(winnerProduct, LayoutParamsFactory.matchWrap);
    winnerProduct.findViewById(R.id.ll_historical_winners).setOnClickListener(this);
    winnerProduct.findViewById(R.id.ll_product_detail).setOnClickListener(this);
    buyNowButton = new BuyNowLayout(context);
    lineLayout.addView(buyNowButton, LayoutParamsFactory.createFrameParams(-1, -2, Gravity.BOTTOM));
    // BuyNowLayout forwards clicks from its three child buttons to this view's onClick through
    // this field.
    buyNowButton.clickListener = this;
    nextRoundButton = new TextView(context);
    nextRoundButton.setId(R.id.product_detail_next_round_go);
    nextRoundButton.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_primary));
    nextRoundButton.setTextColor(-1);
    nextRoundButton.setText(getResources().getString(R.string.go_next_round));
    nextRoundButton.setGravity(Gravity.CENTER);
    nextRoundButton.setPadding(DensityUtil.dpToPx(0.0F), DensityUtil.dpToPx(14.0F), DensityUtil.dpToPx(0.0F), DensityUtil.dpToPx(14.0F));
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
    params.gravity = Gravity.BOTTOM;
    // The next-round bar shares the bottom slot with the buy bar; setProductState shows one and
    // hides the other for the in-progress and draw-complete states.
    lineLayout.addView(nextRoundButton, params);
    nextRoundButton.setOnClickListener(this);
    nextRoundButton.setVisibility(View.GONE);
    // The retry listener sends request 11231 with params as they are when clicked.
    StateSwitcher.Builder builder = StateViewFactory.createBuilder(this, lineLayout, new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        ProductDetailView.this.presenter.onSecondaryPair(11231, ProductDetailView.this.params, null);
      }
    });
    builder.listener = new StateSwitcher.StateChangeListener()
    {
      @Override
      public final void onStateShown(View viewShown, int state) {
        // Keeps the return button above whatever state view the switcher has just shown.
        ProductDetailView.this.returnButton.bringToFront();
      }
    };
    pageStateHelper = builder.build();
    refreshLayout.setOnRefreshListener(new PullToRefreshListeners.RefreshListener()
    {
      @Override
      public final void onRefresh() {
        ProductDetailView.this.onRefresh();
      }
    });
    bannerView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      // Pull-to-refresh is only allowed while the banner pager is idle
      @Override
      public final void onPageScrollStateChanged(int state) {
        if (refreshLayout != null) {
          // 0 is ViewPager.SCROLL_STATE_IDLE; dragging or settling turns refresh off until the
          // pager rests again.
          refreshLayout.setRefreshEnable(state == 0);
        }
      }
      
      @Override
      public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
      
      @Override
      public final void onPageSelected(int position) {}
    });
    this.presenter = presenter;
  }
  

  
  /**
   * Also reached from the pull gesture; sends request 11215 with the current params.
   */
  public final void onRefresh()
  {
    presenter.onSecondaryPair(11215, params, null);
  }
  
  public final void setPageState(int state)
  {
    // Only state 1 shows the return button; every other state hides it before the switcher
    // changes.
    if (state != 1) {
      returnButton.setVisibility(View.GONE);
    } else {
      returnButton.setVisibility(View.VISIBLE);
    }
    pageStateHelper.setState(state);
  }
  
  public final void stopRefresh()
  {
    // Stopping only while refreshing leaves an idle layout untouched.
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
  }
  
  public final void setBannerInfo(List<String> banners)
  {
    // An empty list leaves the banner as it was, hidden if it never had images.
    if (banners.isEmpty()) {
      return;
    }
    if (!bannerView.isShown()) {
      bannerView.setVisibility(View.VISIBLE);
    }
    // Autoplay is turned off before the URLs are applied and the banner started.
    bannerView.setAutoPlay(false);
    bannerView.setImageUrls(banners).start();
  }
  
  public final void setProductState(List<ProductItem> items)
  {
    if (!productStateView.isShown()) {
      productStateView.setVisibility(View.VISIBLE);
    }
    // Only the first item is used; an empty list throws.
    productInfo = items.get(0);
    Object[] args = new Object[1];
    args[0] = productInfo;
    // The label value is step times ratio truncated to int, e.g. step 2 and ratio 1.5 give 3.
    buyNowButton.buyNowText.setText(getContext().getString(R.string.win_it_value, 
      Integer.valueOf((int)(productInfo.getStep() * productInfo.getRatio()))));
    TextView productState = (TextView)productStateView.findViewById(R.id.tv_product_state);
    String state = "";
    // A Java string switch throws on a null state; an unlisted state leaves the state text empty
    // and the bottom bars as they were.
    switch (productInfo.mState)
    {
    case "in_progress": 
      state = getResources().getString(R.string.product_in_progress_state);
      nextRoundButton.setVisibility(View.GONE);
      buyNowButton.setVisibility(View.VISIBLE);
      buyNowButton.setEnabled(true);
      buyNowButton.setButtonColor(AppContext.appContext.getResources().getColor(R.color.color_primary));
      
      break;
    case "open_soon": 
      state = getResources().getString(R.string.product_finished_state);
      break;
    // Waiting for the draw keeps the buy bar visible but disabled and greyed.
    case "waiting_draw": 
      state = getResources().getString(R.string.product_waiting_state);
      buyNowButton.setEnabled(false);
      buyNowButton.setButtonColor(getResources().getColor(R.color.color_959595));
      
      break;
    case "draw_complete": 
      state = getResources().getString(R.string.product_finished_state);
      buyNowButton.setVisibility(View.GONE);
      nextRoundButton.setVisibility(View.VISIBLE);
    }
    productState.setText(state);
    ((TextView)productStateView.findViewById(R.id.tv_product_title)).setText(productInfo.getProductTitle());
    ((HorizontalProgressbar)productStateView.findViewById(R.id.pb_product)).setSmoothPercent((float)(productInfo.getAmount() - productInfo.getRemain()) / (float)productInfo.getAmount());
    
    String rateStr = NumberFormatter.formatPercent((int)(productInfo.getAmount() - productInfo.getRemain()), (int)productInfo.getAmount());
    ((TextView)productStateView.findViewById(R.id.tv_progress)).setText(rateStr);
    ((TextView)productStateView.findViewById(R.id.tv_product_need)).setText(getResources().getString(R.string.product_needs, new Object[] { String.valueOf(productInfo.getAmount()) }));
    // Appends the remaining count to the label in the primary colour.
    SpanUtils.setSuffixColor((TextView)productStateView.findViewById(R.id.tv_product_remain_count), AppContext.appContext.getString(R.string.product_remain), String.valueOf(productInfo.getRemain()), AppContext.appContext.getResources().getColor(R.color.color_primary));
  }
  
  /**
   * Banner, state card and the two link rows stay visible.
   */
  public final void hideSections()
  {
    myJoinNumbersView.setVisibility(View.GONE);
    buyAgainIcon.setVisibility(View.GONE);
    joinInRecordView.setVisibility(View.GONE);
    luckyNumView.setVisibility(View.GONE);
    winnersView.setVisibility(View.GONE);
  }
  
  /**
   * Posting runs the scroll after pending layout; 33 is View.FOCUS_UP, so fullScroll jumps to the
   * top.
   */
  public final void scrollToTop()
  {
    scrollView.post(new Runnable()
    {
      @Override
      public final void run() {
        scrollView.fullScroll(33);
      }
    });
  }
  
  public final void setPreviousWinnerInform(List<WinnerRecord> records)
  {
    // Only the first record is used; an empty list throws.
    WinnerRecord record = records.get(0);
    String nick = record.luckyUserInfo.nickname;
    String luckyNum = record.mLuckyNo;
    Long time = record.luckyUserInfo.time;
    // An empty nickname leaves the marquee unchanged and skips the formatting below.
    if (StringUtils.isEmpty(nick)) {
      return;
    }
    winnersView.setVisibility(View.VISIBLE);
    MarqueeTextView previewWinner = (MarqueeTextView)winnersView.findViewById(R.id.tv_previous_winner);
    // The formatted sentence holds the nickname; the lucky number and the month-day time are
    // coloured orange.
    SpanUtils.setPartsColor(previewWinner, getResources().getString(R.string.product_previous_winner, new Object[] { nick }), luckyNum, DateFormatter.formatMonthDayTime(time.longValue()), AppContext.appContext.getResources().getColor(R.color.color_fe6600));
  }
  
  /**
   * The total shows the full count; at most seven numbers go to the grid. With 10 numbers the text
   * reads 10, the first seven show and More appears; with 7 or fewer More is hidden.
   */
  public final void setMyJoinNumber(List<LuckyNumber> numbers)
  {
    if (!myJoinNumbersView.isShown()) {
      myJoinNumbersView.setVisibility(View.VISIBLE);
    }
    TextView totalPieces = (TextView)myJoinNumbersView.findViewById(R.id.tv_total_pieces);
    joinNumbers = numbers;
    int accountAmount = numbers.size();
    SpanUtils.setPartsColor(totalPieces, AppContext.appContext.getString(R.string.total), String.valueOf(accountAmount), AppContext.appContext.getString(R.string.pieces), AppContext.appContext.getResources().getColor(R.color.color_fe6600));
    if (accountAmount > 7)
    {
      numbers = numbers.subList(0, 7);
      moreJoinNumberView.setVisibility(View.VISIBLE);
    }
    else
    {
      moreJoinNumberView.setVisibility(View.GONE);
    }
    joinNumbersAdapter.setItems(numbers);
  }
  
  public final void setAllRecord(List<ProductRecord> items)
  {
    // Null or empty input hides the record section and the divider inside the lucky-number card.
    if ((items == null) || (items.isEmpty()))
    {
      luckyNumView.findViewById(R.id.divider_line).setVisibility(View.GONE);
      joinInRecordView.setVisibility(View.GONE);
    }
    else
    {
      if (!joinInRecordView.isShown()) {
        joinInRecordView.setVisibility(View.VISIBLE);
      }
      recordAdapter.setItems(items);
    }
  }
  
  /**
   * Never the previous-winner layout; isEnd goes in as the flag that hides the own-numbers section
   * when true.
   */
  public final void bindLuckyNumber(List<WinnerRecord> records, boolean isMine, boolean isEnd)
  {
    bindLuckyNumberDetail(records, isMine, false, isEnd);
  }
  
  public final void bindLuckyNumberDetail(List<WinnerRecord> records, boolean isMine, boolean isPreviousWinner, boolean isShowJoinNumber)
  {
    // Only the first record is read; an empty list throws.
    WinnerRecord record = records.get(0);
    luckyNumber = record.mLuckyNo;
    crownIcon = ((ImageView)luckyNumView.findViewById(R.id.icon_crown));
    // The crown is reset to not-winning on each bind; updateCompleteState may switch it to winning
    // later.
    crownIcon.setImageResource(R.drawable.icon_notwinning);
    // In the previous-winner layout the lucky card is hidden, the marquee shows the winner and the
    // own numbers stay visible.
    if (isPreviousWinner)
    {
      luckyNumView.setVisibility(View.GONE);
      setPreviousWinnerInform(records);
      myJoinNumbersView.setVisibility(View.VISIBLE);
    }
    else
    {
      // A true flag hides the user's own numbers; false shows them.
      if (isShowJoinNumber) {
        myJoinNumbersView.setVisibility(View.GONE);
      } else {
        myJoinNumbersView.setVisibility(View.VISIBLE);
      }
      if (!luckyNumView.isShown()) {
        luckyNumView.setVisibility(View.VISIBLE);
      }
      winnersView.setVisibility(View.GONE);
      // The detail links become active here, and campaignId below gives their URL its value.
      luckyNumView.findViewById(R.id.tv_detail).setOnClickListener(this);
      luckyNumView.findViewById(R.id.tv_detail_arrow).setOnClickListener(this);
      SpanUtils.setSuffixColor((TextView)luckyNumView.findViewById(R.id.tv_Lucky_num), getResources().getString(R.string.lucky_num), record.mLuckyNo, AppContext.appContext.getResources().getColor(R.color.color_fe6600));
      ((ODImageView)luckyNumView.findViewById(R.id.iv_icon)).setUrl(record.luckyUserInfo.avatar);
      ((TextView)luckyNumView.findViewById(R.id.tv_user_name)).setText(record.luckyUserInfo.nickname);
      campaignId = record.mCampaignId;
      ((TextView)luckyNumView.findViewById(R.id.tv_campaign_value)).setText(campaignId);
      SpanUtils.setPrefixColor((TextView)luckyNumView.findViewById(R.id.tv_participation_value), String.valueOf(record.luckyUserInfo.num), AppContext.appContext.getString(R.string.pieces), AppContext.appContext.getResources().getColor(R.color.color_fe6600));
      ((TextView)luckyNumView.findViewById(R.id.tv_time_value)).setText(DateFormatter.formatMonthDayTime(record.mLotteryTime));
      ImageView lastWinnerIcon = (ImageView)luckyNumView.findViewById(R.id.iv_label_last_winner);
      // For the user's own win, the winner label shows and buy-again is hidden; otherwise the
      // label is hidden and buy-again is left as it was.
      if (isMine)
      {
        lastWinnerIcon.setVisibility(View.VISIBLE);
        buyAgainIcon.setVisibility(View.GONE);
      }
      else
      {
        lastWinnerIcon.setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Each setCompleteState call overrides the previous one, so the last call wins. With an empty
   * lucky number the state stays no-join. Otherwise it becomes not-winning unless a number's piece
   * matches: with lucky number 7 and pieces 3 and 7, the loop matches 7, sets the winning crown
   * and stops.
   */
  public final void updateCompleteState(List<LuckyNumber> numbers)
  {
    setCompleteState("complete_no_join");
    if (!StringUtils.isEmpty(luckyNumber))
    {
      setCompleteState("complete_not_winning");
      Iterator<LuckyNumber> iterator = numbers.iterator();
      while (iterator.hasNext())
      {
        LuckyNumber number = iterator.next();
        if (StringUtils.isEqual(number.mPieceNo, luckyNumber))
        {
          crownIcon.setImageResource(R.drawable.icon_winning);
          setCompleteState("complete_winning");
          break;
        }
      }
    }
  }
  
  /**
   * The divider and buy-again icon are shown first; no-join hides the icon again, and an unlisted
   * state keeps it visible with its previous image.
   */
  private void setCompleteState(String state)
  {
    luckyNumView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
    buyAgainIcon.setVisibility(View.VISIBLE);
    switch (state)
    {
    case "complete_winning": 
      buyAgainIcon.setImageResource(R.drawable.complete_winning);
      break;
    case "complete_no_join": 
      buyAgainIcon.setVisibility(View.GONE);
      break;
    case "complete_not_winning": 
      buyAgainIcon.setImageResource(R.drawable.complete_not_winnning);
    }
  }
  
  public final void setParams(SparseBundle sBundle)
  {
    // Stored as given; later clicks and refreshes send this same reference.
    params = sBundle;
  }
  
  /**
   * The base constructor calls initChildren before subclass constructors run. Subclass fields
   * without initializers keep the values assigned there.
   */
  private abstract class ChildEnabledFrameLayout extends FrameLayout {
    ChildEnabledFrameLayout(Context context) {
      super(context);
      initChildren(context);
    }
    


    public abstract void initChildren(Context paramContext);
    


    @Override
    public void setEnabled(boolean enabled)
    {
      super.setEnabled(enabled);
      // Passes the flag to each direct child, so disabled buttons stop taking clicks along with
      // the bar.
      for (int i = 0; i < getChildCount(); i++) {
        getChildAt(i).setEnabled(enabled);
      }
    }
  }
  
  /**
   * Bottom bar whose three buttons forward their clicks to clickListener.
   */
  private final class BuyNowLayout extends ChildEnabledFrameLayout implements View.OnClickListener {
    /**
     * Null until the outer constructor assigns it right after creating the bar.
     */
    View.OnClickListener clickListener;
    TextView buyNowText;
    
    BuyNowLayout(Context context) { super(context); }
    
    @Override
    public final void initChildren(Context context)
    {
      buyNowText = new TextView(context);
      buyNowText.setId(R.id.product_detail_buy_now);
      buyNowText.setTextColor(-1);
      buyNowText.setText(getResources().getString(R.string.product_buy));
      buyNowText.setGravity(Gravity.CENTER);
      buyNowText.setOnClickListener(this);
      // Unit 2 is SP, so 18 scales with the user's font size; style 1 below is bold.
      buyNowText.setTextSize(2, 18.0F);
      buyNowText.setTypeface(null, 1);
      buyNowText.setPadding(DensityUtil.dpToPx(0.0F), DensityUtil.dpToPx(12.0F), DensityUtil.dpToPx(0.0F), DensityUtil.dpToPx(12.0F));
      // Buy-one and buy-all flank buy-now in the same bar; onClick handles their ids.
      int sideWidth = DensityUtil.dpToPx(88.0F);
      // The centre text is inset 88 dp on each side, leaving exactly the width of each side
      // button.
      addView(buyNowText, LayoutParamsFactory.createFrameParams(-1, -1, Gravity.CENTER, sideWidth, 0, sideWidth, 0));
      addView(sideButton(context, R.id.product_detail_onedollarget, R.string.product_buy_one), LayoutParamsFactory.createFrameParams(sideWidth, -1, Gravity.START));
      addView(sideButton(context, R.id.product_detail_redeem, R.string.product_buy_all), LayoutParamsFactory.createFrameParams(sideWidth, -1, Gravity.END));
    }
    
    private TextView sideButton(Context context, int id, int textRes)
    {
      TextView button = new TextView(context);
      button.setId(id);
      button.setText(textRes);
      button.setTextColor(-1);
      button.setGravity(Gravity.CENTER);
      button.setBackgroundColor(getResources().getColor(R.color.color_fe6600));
      // Side buttons also route through this bar's onClick so the outer view handles their ids.
      button.setOnClickListener(this);
      return button;
    }
    
    @Override
    public final void onClick(View v)
    {
      clickListener.onClick(v);
    }
    
    /**
     * Only the centre buy-now background changes; the side buttons keep their orange.
     */
    public final void setButtonColor(int color)
    {
      buyNowText.setBackgroundColor(color);
    }
  }
}
