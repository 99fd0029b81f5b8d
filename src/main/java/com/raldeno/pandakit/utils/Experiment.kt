/*
 * Describes an A/B test by its key and one variant. isControl compares getCurrent's result with
 * that variant.
 */
package com.raldeno.pandakit.utils

import com.raldeno.pandakit.services.abtest.abTestRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

interface Experiment<T : ExperimentVariant> {
    val key: String
    val variant: T

    val isControl get() = getCurrent(this) == variant

    fun participate() {
        // This starts a new scope on each call, and nothing waits for the call or reports its
        // result.
        CoroutineScope(Dispatchers.Default).launch {
            abTestRepo.participate(listOf(key))
        }
    }
}
