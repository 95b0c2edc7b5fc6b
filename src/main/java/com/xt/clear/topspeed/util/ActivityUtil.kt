/*
 * Eager singleton list of open activities. It allows duplicates and removes the first match, and
 * it can finish every activity it holds at once.
 */
package com.xt.clear.topspeed.util

import android.app.Activity

/**
 * The open activities, kept by BaseJSActivity.
 */
class ActivityUtil private constructor() {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAllActivity() {
        // Iterates a copy so the list is not walked while being changed, then empties it.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = ActivityUtil()

        fun getInstance() = instance
    }
}
