/*
 * Gives each screen its view binding with no inflate code of its own: bindingClass walks the
 * generic superclass chain to the binding type, and onCreate invokes that class's static inflate,
 * sets its root as the content and only then calls initViews, so binding is ready there.
 */
package base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the screen's binding through VB's own inflate, sets it as the content and then calls
 * initViews.
 */
abstract class BaseActivity<VB : ViewBinding> : FragmentActivity() {

    lateinit var binding: VB

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The one-argument inflate is static, so it is invoked with a null receiver.
        binding = bindingClass(this).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        initViews()
    }

    abstract fun initViews()

    fun hideSoftInput(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * The ViewBinding class that a subclass of [owner]'s base passes as its type argument.
 */
internal fun bindingClass(owner: Any): Class<*> {
    // For class Home : BaseActivity<HomeBinding>(), the first step finds HomeBinding; for a plain
    // subclass of Home, the superclass is a Class, so the loop climbs to Home and finds it there.
    var type = owner.javaClass.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType) {
            type.actualTypeArguments.forEach {
                if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
            }
            type = (type.rawType as Class<*>).genericSuperclass
        } else {
            type = (type as Class<*>).genericSuperclass
        }
    }
    // Reached once the chain passes Object, whose superclass is null.
    throw IllegalStateException("${owner.javaClass.name} names no ViewBinding type")
}
