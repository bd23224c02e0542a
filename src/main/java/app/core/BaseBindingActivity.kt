/*
 * Base activity that registers itself with ActivityCollector for its lifetime and connects the
 * Tenjin SDK on each resume, using a key fetched from remote config.
 */
package app.core

import android.os.Bundle
import android.text.TextUtils
import androidx.viewbinding.ViewBinding
import base.BaseActivity
import callback.ResultCallback
import com.tenjin.android.TenjinSDK
import config.RemoteConfigStore

/**
 *
 * Activity Base Lib
 *
 */
abstract class BaseBindingActivity<VB : ViewBinding> : BaseActivity<VB>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the removal in onDestroy so the collector only holds activities not yet
        // destroyed.
        ActivityCollector.addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityCollector.removeActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // Tenjin SDK
        RemoteConfigStore.fetchTenjinKey(object : ResultCallback<String> {
            override fun onResult(result: String) {
                if (!TextUtils.isEmpty(result)) {
                    TenjinSDK.getInstance(this@BaseBindingActivity, result).connect()
                }
            }

            override fun onError(code: Int, msg: String) {
            }
        })
    }
}
