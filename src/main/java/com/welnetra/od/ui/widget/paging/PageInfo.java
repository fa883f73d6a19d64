/*
 * Tracks paging. nextPage() is always one past the last loaded page, and onPageLoaded(true) resets
 * the count to firstPage after a refresh.
 */
package com.welnetra.od.ui.widget.paging;

/**
 * Where a paged list stands: the first page number, the page size and the last page loaded.
 */
public final class PageInfo {

    public static final int DEFAULT_PAGE_SIZE = 20;

    public int firstPage = 1;
    public int pageSize;
    private int loadedPage;

    public PageInfo() {
        this(DEFAULT_PAGE_SIZE);
    }

    public PageInfo(int pageSize) {
        this.pageSize = pageSize;
        // Starting one below firstPage makes the first request ask for firstPage: with the default
        // 1, loadedPage is 0 and nextPage() gives 1. Changing firstPage later does not move
        // loadedPage until onPageLoaded(true).
        this.loadedPage = firstPage - 1;
    }

    /**
     * @return the page to ask for when loading more
     */
    public int nextPage() {
        return loadedPage + 1;
    }

    /**
     * Called after a page has loaded: a first page starts over, any other moves one page on.
     */
    public void onPageLoaded(boolean first) {
        loadedPage = first ? firstPage : loadedPage + 1;
    }
}
