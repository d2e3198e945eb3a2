/*
 * Tracks open activities as two parallel lists of class names and weak references, with the newest
 * entry at index 0. Lookups and removals match by class name, not by instance.
 */
package com.transsion.notebook.application

import android.app.Activity
import com.transsion.notebook.views.activity.CategoryBasicActivity
import java.lang.ref.WeakReference

object ActivityStack {

    /**
     * Holds the same order as activityRefs. Push and pop update both lists together, so an index
     * in one names the same entry in the other.
     */
    private val activityNames = ArrayList<String>()
    private val activityRefs = ArrayList<WeakReference<Activity>>()

    fun isActivityOpened(activityName: Class<*>): Boolean {
        return activityNames.contains(activityName.name)
    }

    fun pushActivity(activity: Activity) {
        val className = activity.javaClass.name
        // Inserting at 0 puts the newest activity first, so index 0 of getActivityDetail is the
        // most recently pushed one.
        activityNames.add(0, className)
        activityRefs.add(0, WeakReference(activity))
    }

    fun popActivity(activity: Activity) {
        if (activityNames.isEmpty()) {
            return
        }

        var index = -1
        val size = activityNames.size
        // The search runs from index 0, so it removes the most recently pushed entry of that
        // class. With two instances of one class open, popping the older instance removes the
        // newer entry.
        for (i in 0..<size) {
            if (activityNames[i] == activity.javaClass.name) {
                index = i
                break
            }
        }

        if(index != -1) {
            activityRefs.removeAt(index)
            activityNames.removeAt(index)
        }
    }

    fun getActivityNames(): List<String> {
        // Returns the live list rather than a copy, so callers see later pushes and pops.
        return activityNames
    }

    fun getActivityDetail(index: Int): ActivityDetail? {

        if (activityNames.isEmpty()) {
            return null
        }

        // Index 3 with three entries gives 4 > 3 and returns null.
        if (index + 1 > activityRefs.size) {
            return null
        }

        var activityDetail:ActivityDetail? = null
        val weakReference = activityRefs[index]
        val activity = weakReference.get()
        // The weak reference may already be cleared. In that case the result stays null, even for
        // an index in range.
        if (activity != null) {
            val activityName = activity.javaClass.name

            //判断Activity是否为CategoryBasicActivity
            if (activity is CategoryBasicActivity) {
                val isLoaded = activity.getLoaded()
                val isDirty = activity.getDirty()
                activityDetail = ActivityDetail(activityName,activity.javaClass,isLoaded,isDirty)
            } else {
                activityDetail = ActivityDetail(activityName,activity.javaClass,false,false)
            }
        }

        return activityDetail
    }
}
