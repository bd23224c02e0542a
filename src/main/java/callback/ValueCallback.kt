/*
 * Delivers a single value to the caller, with no error path.
 */
package callback

interface ValueCallback<T> {
    fun onResult(value: T)
}
