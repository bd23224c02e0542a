/*
 * Keeps a registry of live activities, filled and emptied by their lifecycle callbacks, so that
 * all of them, or all but those whose class name matches, can be finished in one call.
 */
package app.core

import android.app.Activity
import common.Logger

/**
 *
 *  Activity Manage Tools
 *
 *
 */
object ActivityCollector {

    private const val TAG = "ActivityCollector"

    var activities: MutableList<Activity> = ArrayList()

    fun addActivity(activity: Activity) {
        activities.add(activity)
        Logger.print(TAG, "addActivity name" + activity.javaClass.name)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
        Logger.print(TAG, "removeActivity name" + activity.javaClass.name)
    }

    fun finishAllActivities() {
        // Loops over a copy because the list may be modified during the loop.
        for (activity in ArrayList(activities)) {
            Logger.print(TAG, "finishAllActivity name" + activity.javaClass.name)
            if (!activity.isFinishing) {
                // Activities finished here leave the list through their own removeActivity call,
                // not in this loop.
                activity.finish()
            } else {
                activities.remove(activity)
            }
        }
    }

    fun finishOtherActivities(extendActivityName: String) {
        for (activity in ArrayList(activities)) {
            val name = activity.javaClass.name
            Logger.print(TAG, "finishOtherActivity name$name")
            // Substring match on the fully qualified name: "Main" spares app.ui.MainActivity and
            // any other class containing it; an empty string spares every activity.
            if (!name.contains(extendActivityName)) {
                if (!activity.isFinishing) {
                    activity.finish()
                } else {
                    activities.remove(activity)
                }
            }
        }
    }
}
