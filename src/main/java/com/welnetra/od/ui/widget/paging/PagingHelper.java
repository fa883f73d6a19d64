/*
 * Stores a loaded page in a ListDataSource and classifies the page by its size against PageInfo's
 * pageSize.
 */
package com.welnetra.od.ui.widget.paging;

import com.welnetra.od.ui.widget.list.ListDataSource;

import java.util.List;

/**
 * A first page replaces the list, a next page is appended to it.
 */
public class PagingHelper<T> implements PagingAdapter<T> {

    private final ListDataSource<T> adapter;
    private final PageInfo info;

    public PagingHelper(ListDataSource<T> adapter, PageInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public int setPageData(boolean first, List<T> items) {
        // The list is updated before the size check, so a first page with no items still clears
        // what was shown.
        if (first) {
            adapter.setItems(items);
        } else {
            adapter.addItems(items);
        }

        if (items == null || items.isEmpty()) {
            return PagingUtils.PAGE_EMPTY;
        }
        // With pageSize 20, a page of 20 items gives PAGE_FULL and a page of 7 gives PAGE_LAST; a
        // page of more than 20 also counts as full.
        return items.size() < info.pageSize ? PagingUtils.PAGE_LAST : PagingUtils.PAGE_FULL;
    }
}
