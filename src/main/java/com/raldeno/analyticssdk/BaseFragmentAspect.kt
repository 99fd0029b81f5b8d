/*
 * Times how long a fragment stays resumed. Around advice runs after every Fragment.onResume and
 * records the clock. After onPause it passes the fragment and the seconds since that mark to
 * setElapsedTimeInScreen. The companion builds one shared instance when it is first loaded and
 * keeps any construction failure so that aspectOf can report it.
 */
package com.raldeno.analyticssdk

import androidx.fragment.app.Fragment
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect

@Aspect
class BaseFragmentAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: BaseFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): BaseFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.analyticssdk.BaseFragmentAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = BaseFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * One mark serves all fragments, so a pause measures from the most recent onResume of any
     * fragment.
     */
    var fragmentStartTime: Long = 0

    @Around("execution(* androidx.fragment.app.Fragment.onResume())")
    fun trackFragmentStart(joinPoint: ProceedingJoinPoint): Any? {
        val result = joinPoint.proceed()
        fragmentStartTime = System.currentTimeMillis()
        return result
    }

    @Around("execution(* androidx.fragment.app.Fragment.onPause())")
    fun trackElapsedTimeInScreen(joinPoint: ProceedingJoinPoint): Any? {
        val result = joinPoint.proceed()
        val fragment = joinPoint.`this`
        // Dividing by 1000 gives seconds: a resume at 10000 ms and a pause at 12500 ms report 2.5.
        setElapsedTimeInScreen(fragment as Fragment, (System.currentTimeMillis() - fragmentStartTime).toDouble() / 1000)
        return result
    }
}
