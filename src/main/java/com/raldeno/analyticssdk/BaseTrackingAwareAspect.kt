package com.raldeno.analyticssdk

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap
import org.aspectj.lang.JoinPoint

private val boundAspects = WeakHashMap<Fragment, BaseTrackingAwareAspect<*>>()

/**
 * Base of the aspects that track one fragment. Page views carry the interaction that left the
 * page, so once bound, each pause tags the page view and then starts fresh data for the next one.
 */
abstract class BaseTrackingAwareAspect<T : DataTrackable> : Aspectable<T> {

    abstract override var trackingData: T

    /** When set, the next pause of the bound fragment neither tags a page view nor resets the data. */
    var skipNextPageView = false

    abstract fun onPageView(joinPoint: JoinPoint)

    abstract override fun resetData()

    /** Runs each time the bound fragment is left. */
    open fun onSyncEvent(joinPoint: JoinPoint) = onPageView(joinPoint)

    /** Starts fresh tracking data and clears the page's [metaData]. */
    fun resetDataAndMetaData(metaData: MutableMap<*, *>?) {
        resetData()
        metaData?.clear()
    }

    fun bindWithFragment(joinPoint: JoinPoint) {
        val fragment = joinPoint.`this` as? Fragment ?: return
        if (boundAspects[fragment] === this) return
        resetData()
        boundAspects[fragment] = this
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                if (skipNextPageView) {
                    skipNextPageView = false
                    return
                }
                onSyncEvent(joinPoint)
                resetData()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                boundAspects.remove(fragment)
            }
        })
    }
}

/** Records on the tracking data of the aspect bound to [fragment] how long it was on screen. */
fun setElapsedTimeInScreen(fragment: Fragment, seconds: Double) {
    boundAspects[fragment]?.trackingData?.elapsedTimeInScreen = seconds
}

/** Tracking data of the aspect bound to this fragment, or null when none is bound. */
val Fragment.trackingMetadata: DataTrackable?
    get() = boundAspects[this]?.trackingData
