package sdk

import app.util.SpPrefs

object FeatureFlags {

    /**
     * Stored setting (SpPrefs) that turns crash reports off when it holds "false".
     */
    const val KEY_CRASH_REPORT_ENABLED = "crash_report_enabled"

    /**
     * On unless the stored settings hold "false" under KEY_CRASH_REPORT_ENABLED; before
     * SpPrefs.init there are no stored settings, so it is on.
     */
    @JvmStatic
    fun isCrashReportEnabled(): Boolean =
        SpPrefs.prefs?.getString(KEY_CRASH_REPORT_ENABLED, null) != "false"
}
