package com.welnetra.od.ui.comment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.comment.CommentApi;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.GridGalleryView;
import com.welnetra.od.ui.order.OrderAddress;
import com.welnetra.od.ui.order.OrderDetails;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.promotion.review.Review;
import com.welnetra.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Reviews from stubs/server in the comment list; a thumbnail tap opens the image preview. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentScreensTest {
    private final List<Integer> sent = new ArrayList<>();
    private final List<SparseBundle> bundles = new ArrayList<>();
    private final OnSecondaryListener listener = (code, bundle, extra) -> {
        sent.add(code);
        bundles.add(bundle);
        return true;
    };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Backend.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.currentActivity = activity;
    }

    /** What the hub hands the list: each review as the comment row model. */
    private static List<OrderDetails> rows(List<Review> reviews) {
        List<OrderDetails> list = new ArrayList<>();
        for (Review review : reviews) {
            OrderDetails detail = new OrderDetails();
            detail.address = new OrderAddress();
            detail.address.city = review.userInfo.icon;
            detail.address.street = review.userInfo.nickName;
            detail.title = review.title;
            detail.subtitle = review.comment;
            detail.items = review.pictures;
            detail.urgent = Integer.valueOf(1).equals(review.priority);
            list.add(detail);
        }
        return list;
    }

    private static void layout(View view) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsListTheReviewsAndAThumbnailOpensThePreview() throws Exception {
        CommentView comments = new CommentView(activity, listener);
        activity.setContentView(comments);
        comments.showLoading();
        comments.reloadComments();
        assertEquals(Integer.valueOf(10802), sent.get(0));
        PageRequest page = bundles.get(0).get(14);
        final List<List<Review>> answer = new ArrayList<>();
        ServiceLocator.getInstance(CommentApi.class).queryComments("101", page.page, page.pageSize, list -> answer.add((List<Review>) list));
        Backend.await(() -> !answer.isEmpty());
        comments.handleResponse(SparseBundle.of(14, page).put(15, rows(answer.get(0))).put(16, 1));
        layout(comments);

        RecyclerView list = (RecyclerView) ((ViewGroup) comments.refreshLayout).getChildAt(1);
        assertEquals(2, list.getChildCount());
        View newest = list.getChildAt(0);
        assertEquals("Budi", text(newest, R.id.tv_user_name));
        assertEquals("Great phone", text(newest, R.id.tv_product_title));
        assertEquals(View.GONE, newest.findViewById(R.id.grid_gallery).getVisibility());
        View pinned = list.getChildAt(1);
        assertEquals("Arrived in three days.", text(pinned, R.id.tv_comment));
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.iv_pin).getVisibility());
        GridGalleryView gallery = (GridGalleryView) pinned.findViewById(R.id.grid_gallery);
        assertEquals(1, gallery.getChildCount());

        gallery.getChildAt(0).performClick();
        assertEquals(Integer.valueOf(11001), sent.get(sent.size() - 1));
        SparseBundle tapped = bundles.get(bundles.size() - 1);
        assertEquals(Integer.valueOf(0), tapped.get(22));

        ImagePreviewView preview = new ImagePreviewView(activity, listener);
        activity.setContentView(preview);
        preview.setUrls(tapped.get(2));
        preview.setData(tapped.<Integer>get(22));
        layout(preview);
        ViewPager pager = (ViewPager) preview.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertEquals(Integer.valueOf(11003), sent.get(sent.size() - 1));
    }
}
