package callback

/**
 * Answer of an asynchronous call: onResult on success, onError with a code and a message on
 * failure. onError may be left out by a caller that only cares about the result.
 */
interface ResultCallback<T> {
    fun onResult(result: T)

    fun onError(code: Int, msg: String) {}
}
