/*
 * Sends a search in three chained steps: fetch a JSON body template, fetch the URL it is posted
 * to, then post it and store any "url" from the reply. A failure or empty value at any step ends
 * the chain.
 */
package app.core

import android.text.TextUtils
import callback.ResultCallback
import common.Logger
import config.RemoteConfigStore
import http.HttpClient
import org.json.JSONObject

/**
 *
 * 搜索结果
 *
 * */
object SearchLauncher {
    fun search(queryKeyword: String) {
        RemoteConfigStore.fetchSearchConfig(SearchResultCallback(queryKeyword))
    }

    private class SearchResultCallback(
        private val queryKeyword: String
    ) : ResultCallback<String> {
        override fun onResult(param: String) {
            RemoteConfigStore.fetchUrlConfig(QueryUrlCallback(param, queryKeyword))
        }

        override fun onError(code: Int, msg: String) {
        }
    }

    private class QueryUrlCallback(
        private val jsonStr: String,
        private val queryKeyword: String
    ) : ResultCallback<String> {
        override fun onResult(checkUrl: String) {
            Logger.debug("AthenaSp  str=>$jsonStr")
            try {
                // Example: template {"a":1,"queryKeyword":"old"} with keyword "shoes" gives
                // {"a":1,"queryKeyword":"shoes"}.
                if (!TextUtils.equals(jsonStr, "") && !TextUtils.equals(checkUrl, "")) {
                    val jsonObject = JSONObject(jsonStr)
                    jsonObject.remove("queryKeyword")
                    Logger.debug("AthenaSp  queryKeyword=>$jsonStr")
                    jsonObject.put("queryKeyword", queryKeyword)
                    val jsonData = jsonObject.toString()
                    HttpClient.post(checkUrl, jsonData, null, UrlResultCallback())
                }
            } catch (e: Exception) {
                // Failures are ignored
            }
        }
    }

    private class UrlResultCallback : HttpClient.ResponseCallback<String> {
        override fun parseResponse(serverData: String): String {
            // Returns the raw text unchanged; onSuccess parses it itself.
            return serverData
        }

        override fun onSuccess(result: String) {
            val jsonObject = JSONObject(result)
            // optString yields an empty string when "url" is absent, so nothing gets saved.
            val url = jsonObject.optString("url")
            if (!TextUtils.isEmpty(url)) {
                RemoteConfigStore.saveUrl(url)
            }
        }

        override fun onError(code: Int, msg: String) {
        }
    }
}
