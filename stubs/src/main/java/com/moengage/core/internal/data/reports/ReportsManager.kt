// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.data.reports

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

/** Batching and server sync of tracked data. There is no server here, so both calls only log. */
object ReportsManager {

    fun batchData(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "${sdkInstance.tag}ReportsManager batchData(): nothing to send without a server" }
    }

    fun createBatchAndAsyncServerSync(
        context: Context,
        sdkInstance: SdkInstance,
        triggerPoint: ReportSyncTriggerPoint,
        deleteOldData: Boolean = false
    ) {
        sdkInstance.logger.log {
            "${sdkInstance.tag}ReportsManager createBatchAndAsyncServerSync(): $triggerPoint, deleteOldData=$deleteOldData: no server"
        }
    }
}
