package com.talvevex.filmroll.utils

import android.app.Activity

/**
 * Keeps the activities that are in front, in the order they were attached. Screens attach in
 * onResume and detach in onStop (CameraActivity never detaches), so the last attached one is the
 * screen the user sees and the one below it becomes current again once the top one stops.
 */
object AppManager {
    /**
     * The order matters: the last entry is the current activity. Every access is synchronized on
     * this object.
     */
    private val activities = ArrayList<Activity>()

    /**
     * Moves the activity to the end of the list, or adds it there. Destroyed activities are dropped
     * on the way, since they can no longer serve as a context.
     */
    @Synchronized
    fun attach(activity: Activity) {
        activities.removeAll { it.isDestroyed }
        activities.remove(activity)
        activities.add(activity)
    }

    @Synchronized
    fun detach(activity: Activity) {
        // Detaching an activity that is not in the list changes nothing.
        activities.remove(activity)
    }

    @Synchronized
    fun isLive(activity: Activity): Boolean {
        // True only between an activity's attach and its detach.
        return activities.contains(activity)
    }

    /**
     * The last attached activity. Throws NoSuchElementException when no screen is attached, so it
     * must not be called before the first onCreate/onResume attach.
     */
    @Synchronized
    fun currentActivity(): Activity {
        return activities.last()
    }
}
