/*
 * Result codes for a stored page. hasMore is true only for PAGE_FULL, so a short page or an empty
 * one ends the paging.
 */
package com.welnetra.od.ui.widget.paging;

/**
 * The codes {@link PagingAdapter#setPageData} returns.
 */
public final class PagingUtils {

    /** A full page: more may follow. */
    public static final int PAGE_FULL = 1;
    /** A short page: the last one. */
    public static final int PAGE_LAST = 3;
    /** No items. */
    public static final int PAGE_EMPTY = 6;

    private PagingUtils() {
    }

    public static boolean hasMore(int code) {
        return code == PAGE_FULL;
    }
}
