package utils

import android.content.Context

object DensityUtil {
    /** dp to whole pixels, rounded: 10 dp at density 2.0 is 20 px. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
