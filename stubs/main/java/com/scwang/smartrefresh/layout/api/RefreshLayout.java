package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served): the layout a refresh or
 * load-more listener is called with.
 */
public interface RefreshLayout {
    /**
     * Only three of the library's many RefreshLayout methods.
     */
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();
}
