/*
 * A lifecycle observer base class that times how long a screen stays visible and drives tracking
 * hooks that subclasses supply. onCreate records the start time and calls createModel. onResume
 * records the time again, so the elapsed time counts from the latest resume. onStop calls dispatch
 * and then updateModel through updateTracking.
 */
package com.raldeno.core.tracking_v2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Calendar
import timber.log.Timber

abstract class TrackingFragment : DefaultLifecycleObserver{

    var timeInScreen: Long = 0

    abstract fun createModel()

    abstract fun updateModel()

    abstract fun dispatch()

    abstract fun parentId(): String

    abstract fun uniqueViewId(): String

    fun updateTracking() {
        updateModel()
    }

    /**
     * Returns the seconds since the last recorded time. For example, a record at 10000 ms and a
     * current time of 12500 ms gives 2.5.
     */
    fun elapsedTimeInScreen(): Double {
        val timeInScreenEnd = Calendar.getInstance().timeInMillis
        return (timeInScreenEnd - this.timeInScreen) / 1000.0
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Timber.tag(this::class.java.simpleName).d("onCreate")
        timeInScreen = Calendar.getInstance().timeInMillis
        createModel()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Timber.tag(this::class.java.simpleName).d("onDestroy")
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Timber.tag(this::class.java.simpleName).d("onPause")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Timber.tag(this::class.java.simpleName).d("onResume")
        timeInScreen = Calendar.getInstance().timeInMillis
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Timber.tag(this::class.java.simpleName).d("onStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // dispatch runs before updateTracking, so whatever dispatch sends reflects the model
        // before updateModel changes it.
        dispatch()
        updateTracking()
        Timber.tag(this::class.java.simpleName).d("onStop")
    }
}
