// Stand-in for SmartRefreshLayout 1.x's density helper (not served), under the name the app's code
// calls.
package id;

import android.content.res.Resources;

public class b_2 {
    /** dp to whole pixels at the system density, rounded. */
    public static int d(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
