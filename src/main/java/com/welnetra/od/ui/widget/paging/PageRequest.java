/*
 * Builds the page request a list sends. A PageRequest holding the page number and size is stored
 * in a SparseBundle under key 14, and callers add their own keys to that bundle before sending it.
 */
package com.welnetra.od.ui.widget.paging;

import com.welnetra.base.collect.SparseBundle;

/**
 * The page a list asks for. It travels in the request bundle under key 14 and comes back with the
 * reply, so the list can tell a first page from a next one.
 */
public final class PageRequest {

    public static final int KEY = 14;

    public final int page;
    public final int pageSize;

    public PageRequest(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * @return a bundle holding the request under key 14, for more keys to be put on it
     */
    public static SparseBundle create(int page, int pageSize) {
        return SparseBundle.of(KEY, new PageRequest(page, pageSize));
    }
}
