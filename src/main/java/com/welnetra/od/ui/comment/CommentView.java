/*
 * Builds a screen that shows a paged list of comments under a titled app bar, with
 * pull-to-refresh, load-more and a state overlay. Fetching is not done here: reloads and load-more
 * send event 10802 with a PageRequest through the dispatcher, and the answer comes back through
 * handleResponse as a SparseBundle holding the request, the items and an error code.
 * handleResponse uses the shared PageInfo to decide whether a page replaces or extends the list,
 * then picks the overlay state. Each row binds one OrderDetails, and tapping a row's image grid
 * sends event 11001 with the image list and the tapped index.
 */
package com.welnetra.od.ui.comment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.AppBarView;
import com.welnetra.od.ui.GridGalleryView;
import com.welnetra.od.ui.order.OrderAddress;
import com.welnetra.od.ui.order.OrderDetails;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.widget.ODImageView;
import com.welnetra.od.ui.widget.list.ListStatusUtils;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.od.ui.widget.paging.PageInfo;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.od.ui.widget.paging.PagingAdapter;
import com.welnetra.od.ui.widget.paging.PagingHelper;
import com.welnetra.od.ui.widget.paging.PagingUtils;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.ui.widget.recyclerview.LinearDividerDecoration;
import com.welnetra.od.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class CommentView extends LinearLayout {
    AppBarView toolbar;
    PullToRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    OnSecondaryListener dispatcher;

    ItemListAdapter<OrderDetails> adapter;
    StateSwitcher stateView;
    /**
     * Shared paging cursor. Requests read firstPage, nextPage() and pageSize from it,
     * handleResponse advances it through onPageLoaded, and the PagingHelper is given the same
     * object.
     */
    PageInfo pageParams;
    PagingAdapter<OrderDetails> pagingController;

    public CommentView(Context context, OnSecondaryListener dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
        setOrientation(LinearLayout.VERTICAL);

        toolbar = new AppBarView(context, dispatcher);
        toolbar.setTitle(AppContext.appContext.getResources().getString(R.string.title_comment));
        addView(toolbar);

        refreshLayout = new PullToRefreshLayout(context);

        // Fills the rest of the vertical layout below the toolbar; -1 is MATCH_PARENT for both
        // width and height.
        addView(refreshLayout, new LinearLayout.LayoutParams(-1, -1));

        refreshLayout.setOnRefreshListener(new PullToRefreshListeners.RefreshListener() {
            @Override
            public void onRefresh() {
                reloadComments();
            }
        });

        refreshLayout.setOnLoadListener(new PullToRefreshListeners.LoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for nextPage(), while reload asks for firstPage. Only the latter
                // counts as a first page in handleResponse.
                CommentView.this.dispatcher.onSecondaryPair(10802, PageRequest.create(pageParams.nextPage(), pageParams.pageSize), null);
            }
        });

        recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        LinearDividerDecoration divider = new LinearDividerDecoration(getContext());
        // Suppresses the divider after the final row.
        divider.hideLast = true;
        divider.setDivider(getResources().getDrawable(R.drawable.divider_card_grey));
        recyclerView.addItemDecoration(divider);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(context, dispatcher);
        recyclerView.setAdapter(adapter);
        refreshLayout.addView(recyclerView, new LinearLayout.LayoutParams(-1, -1));

        // Holds the state overlays. StateViewFactory gets it together with refreshLayout, the view
        // it is switched against, and a retry action that reloads from the first page.
        FrameLayout stateLayout = new FrameLayout(context);
        stateLayout.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        addView(stateLayout, new FrameLayout.LayoutParams(-1, -1));

        stateView = StateViewFactory.create(stateLayout, refreshLayout, new OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadComments();
            }
        });

        pageParams = new PageInfo();
        // The helper merges pages into the adapter. It is built after pageParams so both refer to
        // the same PageInfo object.
        pagingController = new PagingHelper<OrderDetails>(adapter, pageParams);
    }

    /**
     * Switches the overlay to state 3. handleResponse never sets this code, so it stays until a
     * response is handled.
     */
    public void showLoading() {
        stateView.setState(3);
    }

    /**
     * Requests the comments again
     */
    public void reloadComments() {
        // Restarts from firstPage, with the same page size.
        dispatcher.onSecondaryPair(10802, PageRequest.create(Integer.valueOf(pageParams.firstPage), pageParams.pageSize), null);
    }

    /**
     * Handles a comment list response
     *
     * @param statusSet is response status
     */
    public void handleResponse(SparseBundle statusSet) {
        // Keys 14, 15 and 16 hold the echoed PageRequest, the page's items and the error code. The
        // request is needed to tell which page this answer belongs to.
        PageRequest request = statusSet.getOrDefault(14, null);
        List<OrderDetails> items = statusSet.getOrDefault(15, null);
        int errno = (Integer) statusSet.getOrDefault(16, null);

        boolean isSuccess = ListStatusUtils.isSuccess(errno);
        // A response counts as a first page when its page equals firstPage. The paging helper then
        // replaces the list instead of appending to it.
        boolean isFirstPage = Integer.valueOf(pageParams.firstPage).intValue() == request.page;

        // Ends the refresh or load spinner and tells it whether the call succeeded, before any
        // list change.
        refreshLayout.setTaskComplete(isSuccess);
        if (isSuccess) {
            // The cursor and the list change only on success, and the cursor is told whether this
            // was a first page; a failed response leaves both untouched.
            pageParams.onPageLoaded(isFirstPage);
            // setPageData returns a count that PagingUtils.hasMore turns into whether load-more
            // stays enabled.
            int newItemCount = pagingController.setPageData(isFirstPage, items);
            refreshLayout.setLoadEnable(PagingUtils.hasMore(newItemCount));
        }

        // The full-screen overlay is used only when a first page leaves the list empty: success
        // with no items gives state 2 and failure gives state 4. Every other case shows the list
        // as state 1 and passes the error code to ListStatusUtils.showError, so a failed load-more
        // keeps the rows already shown.
        if (isFirstPage && adapter.isEmpty()) {
            if (ListStatusUtils.isSuccess(errno)) {
                stateView.setState(2);
            } else {
                stateView.setState(4);
            }
        } else {
            stateView.setState(1);
            ListStatusUtils.showError(errno);
        }
    }


    /*************************************************************** CommentAdapter ***************************************************************/

    final static class CommentAdapter extends ItemListAdapter<OrderDetails> {
        OnSecondaryListener dispatcher;
        CommentAdapter(Context context, OnSecondaryListener dispatcher) {
            super(context);
            this.dispatcher = dispatcher;
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
            return new CommentHolder(inflate(R.layout.item_comment, parent));
        }

        /*************************************************************** CommentHolder ***************************************************************/

        final class CommentHolder extends ItemViewHolder {
            /**
             * These lookups are field initialisers. They run after the ItemViewHolder constructor
             * has stored the item view, so each holder finds its views once.
             */
            TextView userNameView = (TextView) findViewById2(R.id.tv_user_name);
            TextView productTitleView = (TextView) findViewById2(R.id.tv_product_title);
            TextView commentView = (TextView) findViewById2(R.id.tv_comment);
            ImageView pinView = (ImageView) findViewById2(R.id.iv_pin);
            ODImageView avatarView = (ODImageView) findViewById2(R.id.iv_avatar);

            GridGalleryView galleryView = (GridGalleryView) findViewById2(R.id.grid_gallery);

            @Override
            public void bind(Context ctx, Object data, int position) {
                OrderDetails item = (OrderDetails) data;
                super.bind(ctx, item, position);
                // Address fields feed the user name and the avatar URL. The pin is made INVISIBLE
                // rather than GONE, so the row keeps the same layout whether or not the item is
                // urgent.
                OrderAddress address = item.address;
                userNameView.setText(address.street);
                productTitleView.setText(item.title);
                pinView.setVisibility(item.urgent ? View.VISIBLE : View.INVISIBLE);

                // A blank subtitle collapses the comment text completely.
                if (com.welnetra.base.device.StringUtils.isBlank(item.subtitle)) {
                    commentView.setVisibility(View.GONE);
                } else {
                    commentView.setText(item.subtitle);
                    commentView.setVisibility(View.VISIBLE);
                }
                avatarView.setUrl(address.city);

                final List<String> images = item.items;
                // Holders are recycled, so both branches set the gallery's visibility explicitly;
                // a row with a null or empty list hides the gallery.
                if (images == null || images.isEmpty()) {
                    galleryView.setVisibility(View.GONE);
                } else {
                    // The URL list is stored on the gallery under key -1 so that bindImage, called
                    // below through imageProvider, reads the current row's URLs.
                    galleryView.setTag(-1, images);
                    galleryView.setGridCount(images.size());
                    // The flag is raised and then cleared at once, so the layout block below runs
                    // once for each bind.
                    GridGalleryView gallery = galleryView;
                    gallery.enabled = true;
                    if (gallery.enabled) {
                        gallery.enabled = false;
                        // the nine cell views are created once and reused
                        if (!gallery.viewsCreated) {
                            gallery.imageViews = new ArrayList<>();
                            for (int i = 0; i < 9; i++) {
                                ImageView imageView = gallery.imageProvider.createImageView();
                                // Each cell carries its index under key -1 and forwards its clicks
                                // to the gallery.
                                imageView.setTag(-1, Integer.valueOf(i));
                                imageView.setOnClickListener(gallery);
                                gallery.imageViews.add(imageView);
                            }
                            gallery.viewsCreated = true;
                        }
                        // Cells at or past gridCount are cleared, hidden and detached; the rest
                        // are bound and attached if needed. With 4 images, cells 0 to 3 load URLs
                        // 0 to 3 and cells 4 to 8 are removed. With more than nine images, all
                        // nine cells are bound and only the first nine URLs appear.
                        for (int i = 0; i < 9; i++) {
                            ImageView imageView = gallery.imageViews.get(i);
                            if (i >= gallery.gridCount) {
                                imageView.setImageBitmap(null);
                                imageView.setVisibility(View.GONE);
                                if (imageView.getParent() != null) {
                                    gallery.removeView(imageView);
                                }
                            } else {
                                gallery.imageProvider.bindImage(imageView, i);
                                imageView.setVisibility(View.VISIBLE);
                                if (imageView.getParent() == null) {
                                    gallery.addView(imageView, new ViewGroup.MarginLayoutParams(-1, -1));
                                }
                            }
                        }
                    }
                    galleryView.setVisibility(View.VISIBLE);

                    // A new listener is set on each bind so that it captures this row's list. It
                    // sends event 11001 with the URLs under key 2 and the tapped index under key
                    // 22.
                    galleryView.clickListener = new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            dispatcher.onSecondaryPair(11001,
                                    SparseBundle.of(2, images)
                                            .put(22, position), null);
                        }
                    };
                }
            }

            CommentHolder(View itemView) {
                super(itemView);
                // The provider is installed after the field initialisers have found galleryView,
                // so it is ready before the first bind.
                galleryView.imageProvider = new GridGalleryView.ItemImageProvider() {
                    @Override
                    public ImageView createImageView() {
                        ImageView imageView = new ImageView(CommentHolder.this.itemView.getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setTag(galleryView);
                        imageView.setId(-1);
                        return imageView;
                    }

                    @Override
                    public void bindImage(ImageView imageView, int position) {
                        // Reads the list that the current bind stored on the gallery. position is
                        // a cell index below gridCount, which is the list's size, so get() stays
                        // in range.
                        Object tag = galleryView.getTag(-1);
                        ArrayList<String> urlList = (ArrayList<String>) tag;
                        String imageUrl = urlList.get(position);
                        // Blank URLs are passed to Picasso as null, and the grey placeholder shows
                        // until an image loads.
                        Picasso.with(CommentHolder.this.itemView.getContext())
                                .load(StringUtils.nullIfBlank(imageUrl)).placeholder(R.drawable.shape_grey_rect)
                                .into(imageView, null);
                    }
                };
            }
        }
    }
}
