/*
 * Timber debug tree that drops entries below minPriority, INFO by default, and logs the rest under
 * one fixed tag.
 */
package com.raldeno.omnitrackingsdk.utils.logger

import android.util.Log
import timber.log.Timber

internal class PriorityTree(private val minPriority : Int = Log.INFO) : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if(minPriority > priority) {
            return
        }
        super.log(priority, "OmniTracking", message, t)
    }
}
