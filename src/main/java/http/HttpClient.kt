package http

import thread.ThreadUtils
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The app's one HTTP client. The body is parsed on a background thread; onSuccess and onError
 * arrive on the main thread. A non-2xx status reaches onError with that status, an I/O or parse
 * failure with -1.
 */
object HttpClient {

    interface ResponseCallback<T> {
        fun parseResponse(serverData: String): T

        fun onSuccess(result: T)

        fun onError(code: Int, msg: String)
    }

    private val tmdbHosts = Regex("^https?://(api\\.themoviedb\\.org|image\\.tmdb\\.org)(?=[/?#]|$)", RegexOption.IGNORE_CASE)

    /**
     * With the system property tmdb.base.url set, a URL on a TMDB host goes to that base URL,
     * keeping its path and query; otherwise the URL is returned as it is.
     */
    fun tmdbUrl(url: String): String {
        val base = System.getProperty("tmdb.base.url")
        if (base.isNullOrEmpty()) return url
        return tmdbHosts.replace(url) { base.trimEnd('/') }
    }

    /** GETs url with params appended as its query. */
    fun <T> request(url: String, params: Map<String, String>?, callback: ResponseCallback<T>) {
        var fullUrl = url
        if (!params.isNullOrEmpty()) {
            val query = params.entries.joinToString("&") {
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
            }
            fullUrl += (if (url.contains("?")) "&" else "?") + query
        }
        execute(fullUrl, "GET", null, null, callback)
    }

    /** POSTs body as JSON, with the given extra headers. */
    fun <T> post(url: String, body: String, headers: Map<String, String>?, callback: ResponseCallback<T>) {
        execute(url, "POST", body, headers, callback)
    }

    private fun <T> execute(url: String, method: String, body: String?, headers: Map<String, String>?, callback: ResponseCallback<T>) {
        ThreadUtils.runOnBackground {
            var connection: HttpURLConnection? = null
            try {
                connection = URL(tmdbUrl(url)).openConnection() as HttpURLConnection
                connection.requestMethod = method
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                headers?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
                if (body != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                }
                val status = connection.responseCode
                if (status !in 200..299) {
                    val error = connection.errorStream?.use { it.readBytes().toString(Charsets.UTF_8) }
                    val msg = "HTTP $status ${connection.responseMessage ?: ""} ${error ?: ""}".trim()
                    ThreadUtils.runOnMain { callback.onError(status, msg) }
                    return@runOnBackground
                }
                val text = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                val result = callback.parseResponse(text)
                ThreadUtils.runOnMain { callback.onSuccess(result) }
            } catch (e: Exception) {
                val msg = e.toString()
                ThreadUtils.runOnMain { callback.onError(-1, msg) }
            } finally {
                connection?.disconnect()
            }
        }
    }
}
