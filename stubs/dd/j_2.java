// Stand-in for SmartRefreshLayout 1.x's refresh-layout interface (not served), under the name the
// app's code calls. Implemented by com.scwang.smartrefresh.layout.SmartRefreshLayout.
package dd;

import hd.e;

public interface j_2 {
    /** Sets the listener told to refresh (pull down at the top) and to load more (end of list). */
    void a(e listener);

    /** Ends a refresh; a new first page also clears the no-more-data mark. */
    void g(boolean success);

    /** Ends a refresh and marks that no more data follows. */
    void l();

    /** Ends a load-more. */
    void e();

    /** Ends a load-more and marks that no more data follows. */
    void i();
}
