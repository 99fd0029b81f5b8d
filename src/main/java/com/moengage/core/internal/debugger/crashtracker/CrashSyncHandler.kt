/*
 * Uploads stored crash traces for one SDK instance in batches. getInstance caches one handler per
 * instanceId. syncPendingCrashLogsAsync queues a job on the instance's task handler, and that job
 * runs syncPendingCrashLogs. That method holds this handler's lock while it reads pending crashes
 * and turns each into a "crash" RemoteLog with metadata from getCrashLogData. It then sends the
 * batch and marks it as synced and deleted, repeating until nothing is pending or a send fails.
 */
package com.moengage.core.internal.debugger.crashtracker

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.executor.Job
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.crashtracker.CrashData
import com.moengage.core.internal.model.logging.LogData
import com.moengage.core.internal.model.logging.RemoteLog
import com.moengage.core.internal.model.logging.RemoteMessage
import com.moengage.core.internal.utils.currentMillis
import com.moengage.core.internal.utils.deviceManufacturer
import com.moengage.core.internal.utils.getAppState
import com.moengage.core.internal.utils.getDeviceModel
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * This class is responsible for syncing the pending crash logs to the server.
 */
internal class CrashSyncHandler private constructor(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {
    companion object {

        /**
         * Maps instanceId to handler and is shared across threads. Writes happen only inside
         * synchronized(instances).
         */
        private val instances = mutableMapOf<String, CrashSyncHandler>()

        @VisibleForTesting
        internal fun clearCache() = instances.clear()

        internal fun getInstance(context: Context, sdkInstance: SdkInstance): CrashSyncHandler {
            val instanceId = sdkInstance.instanceMeta.instanceId
            // The fast path reads without the lock. On a miss the map is checked again under the
            // lock, so concurrent callers for the same id get one handler. The inner return exits
            // getInstance itself.
            return instances[instanceId] ?: synchronized(instances) {
                return instances[instanceId] ?: CrashSyncHandler(
                    context,
                    sdkInstance
                ).also { instances[instanceId] = it }
            }
        }
    }

    /**
     * Builds a single "meta" entry whose value is a JSON string. For example, crashId "a" and
     * crashTime "5000" give
     * {"crashId":"a","crashTime":"5000","manufacturer":…,"model":…,"appState":…}.
     */
    @VisibleForTesting
    internal fun getCrashLogData(
        crashId: String,
        crashTime: String,
    ): List<LogData> {
        val metaData = buildJsonObject {
            put("crashId", crashId)
            put("crashTime", crashTime)
            put("manufacturer", deviceManufacturer())
            put("model", getDeviceModel())
            put("appState", getAppState())
        }.toString()
        return listOf(
            LogData(
                "meta", metaData
            )
        )
    }

    @WorkerThread
    internal fun syncPendingCrashLogs() {
        try {
            sdkInstance.logger.log { "syncPendingCrashLogs: " }
            // Locking on this handler serialises sync jobs for the same instance. A second run
            // waits until the first has sent and deleted its batches, so it does not resend them.
            synchronized(this) {
                // The switch is checked again here because the job may run some time after it was
                // queued.
                if (!sdkInstance.remoteConfig.crashTrackerConfig.status) {
                    sdkInstance.logger.log { "syncPendingCrashLogs: crash tracker is disabled." }
                    return
                }
                val coreRepository =
                    CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)

                // Each pass reads a batch with getCrashData(30). A successful pass deletes what it
                // sent, so the loop ends when a read comes back empty or a send fails.
                while (true) {
                    val pendingCrashLogs: List<CrashData> =
                        coreRepository.getCrashData(30)
                    if (pendingCrashLogs.isEmpty()) {
                        sdkInstance.logger.log { "syncPendingCrashLogs: no pending crash logs found." }
                        break
                    }
                    val remoteLogs = mutableListOf<RemoteLog>()
                    for (log in pendingCrashLogs) {
                        val remoteMessage = RemoteMessage(
                            "",
                            getCrashLogData(log.crashId, log.time.toString()),
                            log.trace
                        )
                        // The log's timestamp is the send time. The crash's own time travels in
                        // the metadata.
                        val remoteLog = RemoteLog(
                            "crash",
                            currentMillis().toString(),
                            remoteMessage
                        )
                        remoteLogs.add(remoteLog)
                    }
                    val remoteLogSyncResponse: Boolean =
                        coreRepository.syncLogs(remoteLogs)
                    // On failure the batch stays stored for the next sync call. Breaking out stops
                    // this run from retrying in a tight loop.
                    if (remoteLogSyncResponse.not()) {
                        sdkInstance.logger.log { "syncPendingCrashLogs: sync failed." }
                        break
                    }
                    // The batch is recorded as synced before it leaves pending storage, which is
                    // the synced state that isCrashSynced is later checked against.
                    coreRepository.saveSyncedCrashData(pendingCrashLogs)
                    coreRepository.deleteSyncedCrashes(pendingCrashLogs)
                }
                return
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) { "syncPendingCrashLogs: " }
        }
    }

    /**
     * Syncs pending crash logs asynchronously.
     */
    internal fun syncPendingCrashLogsAsync() {
        // The upload runs on the task handler rather than the calling thread, so the crash handler
        // returns quickly and can delegate.
        try {
            sdkInstance.logger.log { "syncPendingCrashLogsAsync: " }
            sdkInstance.taskHandler.execute(
                Job(
                    "TAG_SYNC_CRASH_LOG",
                    true
                ) { syncPendingCrashLogs() }
            )
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) { "syncPendingCrashLogsAsync: " }
        }
    }
}
