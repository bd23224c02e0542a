/*
 * Exposes androidx.window's WindowMetricsCalculator factory as static methods, together with the
 * test-only decorator override and reset.
 */
package window.compat

import androidx.annotation.RestrictTo
import androidx.window.core.ExperimentalWindowApi
import androidx.window.layout.WindowMetricsCalculator
import androidx.window.layout.WindowMetricsCalculatorDecorator

object WindowMetricsCalculatorKt {

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.TESTS)
    @ExperimentalWindowApi
    fun overrideDecorator(decorator: WindowMetricsCalculatorDecorator) {
        // Replaces the calculator returned by getCalculator until reset restores the default.
        WindowMetricsCalculator.overrideDecorator(decorator)
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.TESTS)
    @ExperimentalWindowApi
    fun reset() {
        WindowMetricsCalculator.reset()
    }

    @JvmStatic
    fun getCalculator():
            WindowMetricsCalculator = WindowMetricsCalculator.getOrCreate()
}
