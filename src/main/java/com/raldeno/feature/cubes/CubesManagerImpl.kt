/*
 * Hands each single-cluster operation to its own use case. The all-cluster variants loop over
 * every Cluster entry and reuse the single-cluster methods. Each use case is created by default
 * unless one is passed in.
 */
package com.raldeno.feature.cubes

import com.raldeno.feature.cubes.clusters.Cluster
import com.raldeno.feature.cubes.usecases.CancelPeriodicClusterUpdateUseCase
import com.raldeno.feature.cubes.usecases.RunOnceClusterUpdateUseCase
import com.raldeno.feature.cubes.usecases.SchedulePeriodicClusterUpdateUseCase

class CubesManagerImpl(
    private val runOnceClusterUpdateUseCase: RunOnceClusterUpdateUseCase = RunOnceClusterUpdateUseCase(),
    private val cancelPeriodicClusterUpdateUseCase: CancelPeriodicClusterUpdateUseCase = CancelPeriodicClusterUpdateUseCase(),
    private val schedulePeriodicClusterUpdateUseCase: SchedulePeriodicClusterUpdateUseCase = SchedulePeriodicClusterUpdateUseCase()
) : CubesManager {
    /**
     * Runs the one-off update for each cluster in turn, in entry order.
     */
    override fun updateAllClusters() = Cluster.entries.forEach { runOnceClusterUpdate(it) }
    override fun runOnceClusterUpdate(cluster: Cluster) = runOnceClusterUpdateUseCase.invoke(cluster)
    override fun scheduleClusterPeriodicUpdate(cluster: Cluster) = schedulePeriodicClusterUpdateUseCase.invoke(cluster)
    override fun cancelClusterPeriodicUpdate(cluster: Cluster) = cancelPeriodicClusterUpdateUseCase.invoke(cluster)
    override fun cancelAllClusterPeriodicUpdate() = Cluster.entries.forEach { cancelClusterPeriodicUpdate(it) }

    /** Updates now, and then periodically, the clusters whose ordinals are in [clusterCodes]. */
    fun updateUserCluster(clusterCodes: List<Int>) = clusterCodes.mapNotNull(Cluster.entries::getOrNull).forEach {
        runOnceClusterUpdate(it)
        scheduleClusterPeriodicUpdate(it)
    }

    /**
     * Cancels the periodic update of every cluster, the same as cancelAllClusterPeriodicUpdate.
     */
    fun cancelRecurrentClusterUpdate() = cancelAllClusterPeriodicUpdate()
}
