/*
 * Each public fetch turns the caller's ResultCallback into the provider's ValueCallback through
 * the shared fetch helper; the provider is read from AppInitializer on every call, not kept.
 */
package config

import app.core.AppInitializer
import callback.ResultCallback
import callback.ValueCallback

/**
 * The values that the Flutter side holds, asked of the ConfigProvider set on AppInitializer.
 * With no provider set, a fetch reports onError.
 */
object RemoteConfigStore {

    fun fetchTenjinKey(callback: ResultCallback<String>) {
        fetch(callback) { provider, answer -> provider.fetchTenjinKey(answer) }
    }

    fun fetchUrlConfig(callback: ResultCallback<String>) {
        fetch(callback) { provider, answer -> provider.fetchUrlConfig(answer) }
    }

    fun fetchSearchConfig(callback: ResultCallback<String>) {
        fetch(callback) { provider, answer -> provider.fetchSearchConfig(answer) }
    }

    /**
     * With no provider the URL is dropped without any report, unlike a fetch.
     */
    fun saveUrl(url: String) {
        AppInitializer.configProvider?.saveUrl(url)
    }

    private fun fetch(
        callback: ResultCallback<String>,
        ask: (ConfigProvider, ValueCallback<String>) -> Unit
    ) {
        val provider = AppInitializer.configProvider
        // The -1 error reaches the caller at once, on the calling thread.
        if (provider == null) {
            callback.onError(-1, "no config provider")
            return
        }
        // Only onResult is forwarded: ValueCallback has no error path, so a provider that never
        // answers leaves the caller's callback uncalled.
        ask(provider, object : ValueCallback<String> {
            override fun onResult(value: String) {
                callback.onResult(value)
            }
        })
    }
}
