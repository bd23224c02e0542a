/*
 * Exposes androidx.window's WindowInfoTracker factory and its decorator override and reset as
 * static methods, so Java callers can reach them.
 */
package window.compat

import android.content.Context
import androidx.annotation.RestrictTo
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowInfoTrackerDecorator

object WindowInfoTrackerKt {

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun overrideDecorator(
        decorator: WindowInfoTrackerDecorator
    ) {
        // Changes the tracker that getOrCreate builds until reset is called.
        WindowInfoTracker.overrideDecorator(decorator)
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun reset() {
        WindowInfoTracker.reset()
    }

    @JvmStatic
    @JvmName("getOrCreate")
    fun getOrCreate(context: Context): WindowInfoTracker =
        WindowInfoTracker.getOrCreate(context)
}
