/*
 * Callback that delivers a typed result, or an error signal without details.
 */
package app.util

interface ResultCallback<T> {
    fun onResult(result: T)
    fun onError()
}
