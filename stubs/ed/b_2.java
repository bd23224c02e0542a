// Stand-in for SmartRefreshLayout 1.x's refresh state (not served), under the name the app's code
// uses.
package ed;

public enum b_2 {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    Loading
}
