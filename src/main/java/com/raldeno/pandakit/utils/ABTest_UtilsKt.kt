package com.raldeno.pandakit.utils

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.pandakit.services.abtest.abTestRepo

// For debug only.
private var KeyValueStore.enableDebugExperiments: Boolean? by KeyValueStoreDelegate(false)

// Keyed by experiment key; the inner map's key is the chosen variant and its value the variant name list.
var KeyValueStore.experiments: Map<String, Map<String, List<String>>>? by KeyValueStoreDelegate()

/**
 * The stored variant only decides whether the read is recorded; the value returned is always
 * this.variant.
 */
val <T : ExperimentVariant> Experiment<T>.current: T
    get() {
        // With debug on, a non-blank stored variant for this key suppresses recording. Otherwise
        // every read records the experiment.
        if (KeyValueStore.enableDebugExperiments == true) {
            val predictedVariant = KeyValueStore.experiments
                ?.get(this.key)
                ?.keys
                ?.firstOrNull()
                ?.takeIf { it.isNotBlank() }

            if (predictedVariant == null) {
                abTestRepo.recordExperiment(key)
            }
        } else {
            abTestRepo.recordExperiment(key)
        }
        return this.variant
    }
