// Stand-in for SmartRefreshLayout 1.x's refresh and load-more listener (not served), under the
// name the app's code calls.
package hd;

import androidx.annotation.NonNull;

import dd.j_2;

public interface e {
    /** A refresh started. */
    void a(@NonNull j_2 refreshLayout);

    /** A load-more started. */
    void b(@NonNull j_2 refreshLayout);
}
