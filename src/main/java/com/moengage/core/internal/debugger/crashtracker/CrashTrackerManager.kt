package com.moengage.core.internal.debugger.crashtracker

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.moengage.core.internal.logger.Logger

/**
 * This class is responsible for managing the crash tracker.
 */
internal object CrashTrackerManager {

    private var setupDone = false

    @VisibleForTesting
    internal fun clearCache() {
        // Resetting only the flag lets setup run again, which wraps the handler currently
        // installed.
        setupDone = false
    }

    /**
     * Sets up the crash exception handler as the default uncaught exception handler.
     * This method should be called from a worker thread.
     *
     * @param context The Android application context.
     * @return `true` if the exception handler was set up successfully, `false` otherwise.
     */
    @WorkerThread
    internal fun setup(context: Context): Boolean {
        try {
            Logger.print { "Crash: setup" }
            synchronized(this) {
                // Setup happens once per process. Later calls return false, so the handler is
                // never wrapped around itself.
                if (setupDone) {
                    return false
                }
                Logger.print { "${javaClass.simpleName} setup" }
                // The previous default handler is kept and called after each crash, so handlers
                // installed earlier still run.
                val currentThreadExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                val exceptionHandler = CrashExceptionHandler(context, currentThreadExceptionHandler)
                Thread.setDefaultUncaughtExceptionHandler(exceptionHandler)
                setupDone = true
                return true
            }
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "Crash: Error while setting up crash tracker" }
        }
        return false
    }
}
