/*
 * Declares operations to refresh clusters once, and to schedule or cancel their periodic refresh,
 * for one cluster or for every cluster.
 */
package com.raldeno.feature.cubes

import com.raldeno.common.di.annotations.TemporaryComponent
import com.raldeno.feature.cubes.clusters.Cluster

@TemporaryComponent
interface CubesManager {
    fun updateAllClusters()
    fun runOnceClusterUpdate(cluster: Cluster)
    fun scheduleClusterPeriodicUpdate(cluster: Cluster)
    fun cancelClusterPeriodicUpdate(cluster: Cluster)
    fun cancelAllClusterPeriodicUpdate()
}
