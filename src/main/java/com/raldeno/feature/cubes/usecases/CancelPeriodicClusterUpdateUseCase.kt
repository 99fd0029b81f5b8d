/*
 * Cancels a cluster's recurring WorkManager job by its unique work name. It prints and swallows
 * any exception rather than passing it on.
 */
package com.raldeno.feature.cubes.usecases

import androidx.work.WorkManager
import com.raldeno.common.ContextProvider
import com.raldeno.feature.cubes.clusters.Cluster

class CancelPeriodicClusterUpdateUseCase(
    private val contextProvider: ContextProvider = ContextProvider
) {

    private val uniqueWorkPrefix = "recurrent_cluster_update-"

    operator fun invoke(cluster: Cluster) {
        try {
            // The name is the prefix, a dash, then cluster.name. Only work enqueued under exactly
            // this string is cancelled.
            val uniqueWorkName = "$uniqueWorkPrefix-${cluster.name}"
            WorkManager.getInstance(contextProvider.appContext)
                .cancelUniqueWork(uniqueWorkName)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
