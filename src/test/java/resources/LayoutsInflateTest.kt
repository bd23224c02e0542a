/*
 * Inflates every layout the app uses, to catch resources or generated bindings that fail at
 * runtime. The first loop finds each generated binding class by name and calls its static inflate
 * method through reflection. The second loop looks up the remaining layouts by resource name and
 * inflates them directly. Both loops share one unattached FrameLayout as the parent.
 */
package resources

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    /** Every binding class of both databinding packages inflates its layout with all its views. */
    @Test
    fun everyBindingInflates() {
        val context = RuntimeEnvironment.getApplication()
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)
        val names = listOf(
            "AthAcMovieGrid", "AthAcSearch", "AthAcSplash", "AthActivityHome", "AthFgSetting",
            "AthIncludeLayCardTitle", "AthIncludeLayMovieDetailBottomSheet", "AthLaySearchItemHistoryHeader",
            "AthLayStarView", "AthenaActivityDetail", "AthenaActivityPoster", "AthenaFragmentFind",
            "AthenaFragmentFindHeader", "AthenaFragmentHome", "AthenaFragmentHomeHeader"
        ).map { "top.lanlerix.app.databinding.${it}Binding" } +
            listOf("AcPopAd", "AcSplash").map { "top.lanlerix.athena.databinding.${it}Binding" }
        for (name in names) {
            // Looks up the static inflate(LayoutInflater, ViewGroup, boolean) method.
            // javaPrimitiveType is needed so the lookup matches the primitive boolean parameter
            // rather than the boxed Boolean.
            val inflate = Class.forName(name).getMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
            // The receiver is null because inflate is static. attachToParent is false, so the
            // shared parent only supplies layout params and gains no children from one iteration
            // to the next.
            val binding = inflate.invoke(null, inflater, parent, false) as ViewBinding
            assertNotNull(name, binding.root)
        }
        // Layouts that adapters and activities inflate without a binding class.
        for (layout in listOf(
            "ath_lay_search_item_history", "ath_lay_search_item_result", "ath_lay_search_empty",
            "ath_lay_item_credit", "athena_lay_item_poster", "athena_item_tmdb", "ath_lay_item_moive",
            "ath_lay_item_moive_grid", "splash_ad_activity"
        )) {
            // getIdentifier returns 0 for an unknown name, and inflating id 0 throws, so a
            // misspelt or missing layout fails the test here.
            val id = context.resources.getIdentifier(layout, "layout", context.packageName)
            assertNotNull(layout, inflater.inflate(id, parent, false))
        }
    }
}
