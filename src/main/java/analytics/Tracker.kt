package analytics

import org.json.JSONObject
import platform.AnalyticsHolder

/**
 * The app's event log, written to the backend that the given holder holds.
 */
class Tracker private constructor(private val holder: AnalyticsHolder) {

    fun logEvent(name: String, params: JSONObject?) {
        holder.send(name, params)
    }

    companion object {
        fun of(holder: AnalyticsHolder): Tracker = Tracker(holder)
    }
}
