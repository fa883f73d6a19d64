package com.welnetra.od.ui.widget.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.ui.UiThread;
import com.welnetra.model.points.PointRecord;
import com.welnetra.od.adapter.CreditsRecordAdapter;
import com.welnetra.od.ui.widget.list.ListStatusUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagingHelperTest {

    @Before
    public void setUp() {
        AppContext.appContext = RuntimeEnvironment.getApplication();
    }

    private static List<PointRecord> page(int count) {
        List<PointRecord> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new PointRecord());
        }
        return items;
    }

    /** Mirrors a list screen: ask with PageRequest, then on success onPageLoaded + setPageData. */
    private static int load(PageInfo info, PagingAdapter<PointRecord> helper, SparseBundle request, List<PointRecord> items) {
        PageRequest sent = request.get(PageRequest.KEY);
        boolean first = info.firstPage == sent.page;
        info.onPageLoaded(first);
        return helper.setPageData(first, items);
    }

    @Test
    public void firstPageReplacesNextPagesAppendAndAShortPageEndsLoading() {
        CreditsRecordAdapter adapter = new CreditsRecordAdapter(RuntimeEnvironment.getApplication());
        PageInfo info = new PageInfo(2);
        PagingHelper<PointRecord> helper = new PagingHelper<>(adapter, info);

        int code = load(info, helper, PageRequest.create(info.firstPage, info.pageSize), page(2));
        assertTrue(PagingUtils.hasMore(code));
        assertEquals(2, info.nextPage());

        code = load(info, helper, PageRequest.create(info.nextPage(), info.pageSize), page(2));
        assertTrue(PagingUtils.hasMore(code));
        assertEquals(4, adapter.getDataCount());
        assertEquals(3, info.nextPage());

        code = load(info, helper, PageRequest.create(info.nextPage(), info.pageSize), page(1));
        assertFalse(PagingUtils.hasMore(code));
        assertEquals(5, adapter.getDataCount());

        // a pull-to-refresh starts over from the first page
        code = load(info, helper, PageRequest.create(info.firstPage, info.pageSize), page(1));
        assertFalse(PagingUtils.hasMore(code));
        assertEquals(1, adapter.getDataCount());
        assertEquals(2, info.nextPage());
        assertFalse(PagingUtils.hasMore(helper.setPageData(true, null)));
        assertEquals(0, adapter.getDataCount());
    }

    @Test
    public void listStatusOneIsSuccessAndAFailureIsToldToTheUser() {
        UiThread.init(); // as the activity lifecycle manager does when an activity starts
        assertTrue(ListStatusUtils.isSuccess(1));
        ListStatusUtils.showError(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        assertFalse(ListStatusUtils.isSuccess(2));
        ListStatusUtils.showError(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Could not load the list. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
