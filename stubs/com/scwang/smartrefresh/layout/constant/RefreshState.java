// Stand-in for SmartRefreshLayout 1.x's refresh state (not served), with the states the stand-in
// layout uses.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    Loading
}
