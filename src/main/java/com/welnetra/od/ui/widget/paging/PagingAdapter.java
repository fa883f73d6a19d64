/*
 * Contract for storing one loaded page and returning a PagingUtils code that says what kind of
 * page it was.
 */
package com.welnetra.od.ui.widget.paging;

import java.util.List;

/**
 * Puts a loaded page into a list and tells whether more pages may follow (see {@link PagingUtils}).
 */
public interface PagingAdapter<T> {

    int setPageData(boolean first, List<T> items);
}
