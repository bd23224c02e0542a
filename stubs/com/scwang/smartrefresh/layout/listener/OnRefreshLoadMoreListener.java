// Stand-in for SmartRefreshLayout 1.x's refresh and load-more listener (not served).
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    /** A refresh started. */
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    /** A load-more started. */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
