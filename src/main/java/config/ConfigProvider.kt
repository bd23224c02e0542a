package config

import callback.ValueCallback

/**
 * Source of the values that the Flutter side holds: the Tenjin key, the URL config and the search
 * config JSON; saveUrl stores a URL.
 */
interface ConfigProvider {
    fun saveUrl(value: String?)

    fun fetchTenjinKey(callback: ValueCallback<String>)

    fun fetchUrlConfig(callback: ValueCallback<String>)

    fun fetchSearchConfig(callback: ValueCallback<String>)
}
