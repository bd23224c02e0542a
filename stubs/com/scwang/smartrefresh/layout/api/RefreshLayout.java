// Stand-in for SmartRefreshLayout 1.x's refresh-layout interface (not served), with the members the
// app's code calls. Implemented by com.scwang.smartrefresh.layout.SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    /** Sets the listener told to refresh (pull down at the top) and to load more (end of list). */
    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Ends a refresh; a new first page also clears the no-more-data mark. */
    void finishRefresh(boolean success);

    /** Ends a refresh and marks that no more data follows. */
    void finishRefreshWithNoMoreData();

    /** Ends a load-more. */
    void finishLoadMore();

    /** Ends a load-more and marks that no more data follows. */
    void finishLoadMoreWithNoMoreData();
}
