/*
 * Holds the experiment table and, when the object is first initialised, brings the experiment map
 * stored in KeyValueStore into line with the table's keys; getVariantNames supplies the names used
 * to seed new entries.
 */
package com.raldeno.pandakit.utils

import com.raldeno.appkit.store.KeyValueStore

object ABTest {
    private val allExperiments: Map<String, List<ExperimentVariant>> = mapOf()

    val allExperimentsForPredict: List<String> = allExperiments.keys.toList()

    init {
        val allExperimentKeys = allExperiments.keys.toSet()

        // The store is rewritten only when its key set differs. Stored entries for keys still in
        // the table are kept, keys no longer in the table are dropped, and new keys get a blank
        // chosen variant mapped to their names.
        if (allExperimentKeys != KeyValueStore.experiments?.keys) {
            KeyValueStore.experiments = mutableMapOf<String, Map<String, List<String>>>().apply {
                allExperimentKeys.forEach { expKey ->
                    put(
                        expKey,
                        KeyValueStore.experiments?.get(expKey)
                            ?: mapOf("" to getVariantNames(expKey))
                    )
                }
            }
        }
    }

    fun getVariantNames(experimentKey: String): List<String> {
        // An unknown key gives an empty list, and variants whose name is null are left out.
        return allExperiments[experimentKey]
            ?.mapNotNull { it.name }
            ?: emptyList()
    }
}
