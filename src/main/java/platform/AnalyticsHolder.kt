package platform

import common.Logger
import org.json.JSONObject

/**
 * Holds the app's analytics backend. No analytics service is reachable here, so the backend is the
 * app's log: each event is written there through common.Logger.
 */
object AnalyticsHolder {
    fun send(name: String, params: JSONObject?) {
        Logger.print(Logger.TAG, "event: $name ${params ?: "{}"}")
    }
}
