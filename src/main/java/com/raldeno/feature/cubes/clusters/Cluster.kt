package com.raldeno.feature.cubes.clusters

import androidx.work.ListenableWorker
import com.raldeno.feature.cubes.workers.UpdateFeaturedClusterWorker
import com.raldeno.feature.cubes.workers.UpdateRecommendationsClusterWorker
import java.util.concurrent.TimeUnit

/** A content cluster published to the device, with the worker that refreshes it and how often. */
enum class Cluster(
    val updateWorker: Class<out ListenableWorker>,
    val updatePeriodicity: UpdatePeriodicity
) {
    RECOMMENDATIONS(UpdateRecommendationsClusterWorker::class.java, UpdatePeriodicity(1, TimeUnit.DAYS)),
    FEATURED(UpdateFeaturedClusterWorker::class.java, UpdatePeriodicity(1, TimeUnit.DAYS))
}
