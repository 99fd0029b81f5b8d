/*
 * Records crashes that happen on threads whose names isMoEngageThread recognises, then hands every
 * uncaught exception on to the handler that was installed before this one. The crashing thread's
 * name is turned into an instance key to pick the SDK instance or instances that own the crash.
 * For each of them the stack trace is stored once, guarded by synced and saved checks, and an
 * upload is queued on CrashSyncHandler. Each stage catches its own Throwable, so a failure while
 * tracking never stops the delegation in finally.
 */
package com.moengage.core.internal.debugger.crashtracker

import android.content.Context
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.thread.getThreadInstanceKey
import com.moengage.core.internal.thread.isMoEngageThread
import com.moengage.core.internal.utils.filterFirst
import com.moengage.core.internal.utils.getSha256ForString

/**
 * This class is responsible for handling the uncaught exceptions that occur in the application.
 */

internal class CrashExceptionHandler(
    private val context: Context,
    private val originalThreadExceptionHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    /**
     * Runs on the crashing thread. Crashes on other threads are not recorded and only reach the
     * earlier handler.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            Logger.print { "Crash:  ${thread.name} uncaughtException" }
            if (isMoEngageThread(thread.name)) {
                Logger.print { "Crash: Tracking Crash!" }
                handleThreadCrash(thread.name, throwable)
            }
        } catch (e: Throwable) {
            Logger.print(1, e) { "Crash: Error while handling crash" }
        } finally {
            // Calling the earlier handler last keeps the handler chain that existed before setup
            // intact. If there was no earlier handler, nothing more happens.
            originalThreadExceptionHandler?.uncaughtException(thread, throwable)
        }
    }

    /**
     * Checks if there's an instance falling under the Current thread and handles that crash
     */
    internal fun handleThreadCrash(threadName: String?, exception: Throwable) {
        try {
            Logger.print { "Crash: handleThreadCrash $threadName" }
            // This is null when the thread name is null or when getThreadInstanceKey finds no key
            // in it.
            val instanceId = threadName?.let { getThreadInstanceKey(it) }
            // Without a key the crash cannot be tied to one instance, so it is handled for every
            // registered instance.
            if (instanceId == null) {
                // Check for all instances
                SdkInstanceManager.getAllInstances().forEach {
                    handleCrash(it.value, exception)
                }
                return
            }
            // Only the first instance whose instanceId matches the key is handled. If none
            // matches, the crash is not recorded.
            SdkInstanceManager.getAllInstances()
                .filterFirst { it.value.instanceMeta.instanceId == instanceId }
                ?.run { handleCrash(value, exception) }
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "Crash: Error while handling crash thread exception" }
        }
    }

    private fun handleCrash(sdkInstance: SdkInstance, exception: Throwable) {
        try {
            sdkInstance.logger.log { "Crash: Tracking crash" }
            // This switch is checked per instance. A disabled instance neither stores the trace
            // nor starts a sync.
            if (sdkInstance.remoteConfig.crashTrackerConfig.status.not()) {
                sdkInstance.logger.log { "Crash: SDK is disabled" }
                return
            }
            saveCrashIfNew(sdkInstance, exception)
            // The sync is queued even when the save was skipped as a duplicate, so traces that
            // were stored earlier still get uploaded.
            CrashSyncHandler.getInstance(context, sdkInstance).syncPendingCrashLogsAsync()
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) { "Crash: Error while handling crash" }
        }
    }

    private fun saveCrashIfNew(sdkInstance: SdkInstance, exception: Throwable) {
        try {
            sdkInstance.logger.log { "handleCrash: " }
            val coreRepository = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)

            // An identical stack trace always hashes to the same value, so a repeated crash
            // matches its earlier synced record.
            val crashHash = exception.stackTraceToString().getSha256ForString()

            // The saved-data check is made against the raw stack trace, the synced check against its hash
            if (!coreRepository.isCrashSynced(crashHash) &&
                !coreRepository.isCrashDataSaved(exception.stackTraceToString())
            ) {
                // The trace is stored only when it is neither synced nor saved. The return skips
                // the duplicate log line below.
                coreRepository.saveCrashTrace(exception)
                return
            }

            sdkInstance.logger.log { "handleCrash: Crash is already synced or saved" }
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) { "handleCrash: While handling crash" }
        }
    }
}
