/*
 * Turns periodic updates for the RECOMMENDATIONS and FEATURED clusters on or off, following the
 * Google cubes flag from CodeGuardsService. Both collaborators default to instances taken from
 * DIFactory; the trailing !! makes construction fail when the factory has none, and callers can
 * pass their own.
 */
package com.raldeno.farfetchshop.core.providers

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.feature.cubes.CubesManager
import com.raldeno.feature.cubes.clusters.Cluster

class CubesProvider(
    private val cubesManager: CubesManager =
        (DIFactory.factoryStrategy.getInstanceOf(CubesManager::class.java) as? CubesManager)
            .also { DIFactory.checkInstance(it, CubesManager::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!
) {
    /**
     * Schedules or cancels the periodic cluster updates depending on whether Google cubes are enabled.
     */
    fun initCubes() {
        // The flag is read on each call, so calling initCubes again after the flag changes
        // schedules or cancels to match.
        if (codeGuardsService.isGoogleCubesEnabled) {
            // Errors are reported as non-fatal instead of propagating. If the first call throws,
            // the FEATURED cluster is not scheduled.
            try {
                cubesManager.scheduleClusterPeriodicUpdate(Cluster.RECOMMENDATIONS)
                cubesManager.scheduleClusterPeriodicUpdate(Cluster.FEATURED)
            } catch (e: Exception) {
                ErrorUtils.throwNonFatal(e)
            }
        } else {
            // Same error handling as above: if cancelling RECOMMENDATIONS throws, FEATURED stays
            // scheduled.
            try {
                cubesManager.cancelClusterPeriodicUpdate(Cluster.RECOMMENDATIONS)
                cubesManager.cancelClusterPeriodicUpdate(Cluster.FEATURED)
            } catch (e: Exception) {
                ErrorUtils.throwNonFatal(e)
            }
        }
    }
}
