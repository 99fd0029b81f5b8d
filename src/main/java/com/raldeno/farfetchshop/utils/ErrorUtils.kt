/*
 * Routes caught exceptions by build type: in debug builds throwNonFatal rethrows them, and
 * otherwise it passes them to FFTracking. ignoreExceptions wraps a block with that rule.
 * authenticateApplication runs a package-name and debuggable-flag check through it, so a failed
 * check is rethrown in debug builds and only reported in other builds.
 */
package com.raldeno.farfetchshop.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import com.raldeno.farfetchshop.BuildConfig
import com.raldeno.farfetchshop.tracker.FFTracking
import com.raldeno.utils.BuildUtils
import kotlin.Unit

object ErrorUtils {

    @JvmStatic
    fun ignoreExceptions(function: () -> Unit) {
        // Only Exception subclasses are caught, so Errors propagate untouched.
        try {
            function()
        } catch (e: Exception) {
            throwNonFatal(e)
        }
    }

    @JvmStatic
    fun throwNonFatal(throwable: Throwable) {
        if (BuildUtils.isDebugBuild) {
            throw throwable
        } else {
            FFTracking.delegateException(throwable)
        }
    }

    /** Reports the error to tracking without rethrowing, whatever the build type. */
    @JvmStatic
    fun reportError(throwable: Throwable) {
        FFTracking.delegateException(throwable)
    }

    @JvmStatic
    fun authenticateApplication(
        context: Context
    ) {
        ignoreExceptions(applicationAuthenticationAction(context))
    }

    /** Builds the check that this is our own package and, outside debug builds, not debuggable. */
    private fun applicationAuthenticationAction(context: Context): () -> Unit {
        val appContext = context.applicationContext
        return {
            // Kotlin binds the infix "and" tighter than "!=", so this reads as "(flags and
            // FLAG_DEBUGGABLE) != 0".
            val debuggable = appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            // The check fails when the package name differs from BuildConfig.APPLICATION_ID, or
            // when the app is debuggable in a non-debug build.
            if (appContext.packageName != BuildConfig.APPLICATION_ID || (debuggable && !BuildUtils.isDebugBuild)) {
                throw SecurityException("Application ${appContext.packageName} failed authentication")
            }
        }
    }
}
