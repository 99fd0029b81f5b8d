/*
 * Holds a repeat interval together with the TimeUnit that gives that number its meaning.
 */
package com.raldeno.feature.cubes.clusters

import java.util.concurrent.TimeUnit

data class UpdatePeriodicity (
    val interval: Long,
    val timeUnit: TimeUnit)
