package config

import callback.ValueCallback

/**
 * Source of the values that the Flutter side holds: fetchPrimary is the Tenjin key,
 * fetchSecondary the URL config, fetchTertiary the search config JSON; saveValue stores a URL.
 */
interface ConfigProvider {
    fun saveValue(value: String?)

    fun fetchPrimary(callback: ValueCallback<String>)

    fun fetchSecondary(callback: ValueCallback<String>)

    fun fetchTertiary(callback: ValueCallback<String>)
}
