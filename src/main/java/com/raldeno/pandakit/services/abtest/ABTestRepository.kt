/*
 * Keeps each experiment's selected alternative in a companion map shared by every instance.
 * Participate and predict calls to ExperimentService fill that map. participateForApiStringValue
 * turns cached results into a comma-joined "id:alternative" string. predictExperiments saves
 * predictions to KeyValueStore. After an AuthException it falls back to the last saved list.
 * recordExperiment participates once per key per process, using a shared set.
 */
package com.raldeno.pandakit.services.abtest

import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appservice.auth.AuthException
import com.raldeno.appservice.common.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class ABTestRepository(
    private val experimentService: ExperimentService = ApiClient.retrofit.create(ExperimentService::class.java),
) {
    /**
     * Starts from the last saved predictions and serves as the fallback when predict fails with an
     * AuthException.
     */
    private var experiments = KeyValueStore.experiments

    /**
     * Returns null both for an unknown experiment and for one whose alternative is null.
     */
    fun findResult(key: String): String? = results[key]

    private fun formatEntry(id: String?, alternative: String?): String? = if (id == null || alternative == null) null else "$id:$alternative"

    suspend fun participateExperiments(ids: List<String>): List<Experiment> {
        // An empty id list skips the network call and merges nothing.
        val experiments = if (ids.isEmpty()) {
            listOf()
        } else {
            experimentService.participate(ParticipateRequest(ids, appConfig.appId))
        }
        updateResults(experiments)
        return experiments
    }

    // When all results are already known, participation is refreshed in the background
    suspend fun participateForApiStringValue(ids: List<String>): String? {
        if (ids.isEmpty()) return null
        // Keys count as known even when their value is null. For example, ids ["a","b"] with
        // results {a:"x", b:null} return "a:x" at once and refresh in the background. Unknown ids
        // make the call wait, so new results appear in the string.
        if (results.keys.containsAll(ids.toSet())) {
            CoroutineScope(Dispatchers.Default).launch {
                participateExperiments(ids)
            }
        } else {
            participateExperiments(ids)
        }
        return ids.mapNotNull { formatEntry(it, results[it]) }
            .joinToString(",")
    }

    // Merges the experiments' selected alternatives into the cached results
    private fun updateResults(experiments: List<Experiment>) {
        // Locks on the companion because results is shared across instances. For the same id, the
        // newer value overrides the older one.
        synchronized(Companion) {
            results += experiments.associate { experiment ->
                experiment.experimentId to experiment.selectedAlternative
            }
        }
    }

    suspend fun participate(ids: List<String>) {
        participateExperiments(ids)
    }

    /** Participates the user in [key] the first time the app reads the experiment in this run. */
    fun recordExperiment(key: String) {
        // add returns false for a key already recorded, so repeat calls return immediately.
        if (!recorded.add(key)) return
        CoroutineScope(Dispatchers.Default).launch {
            // Any failure removes the key, so a later call tries again.
            runCatching { participateExperiments(listOf(key)) }
                .onFailure { recorded.remove(key) }
        }
    }

    suspend fun predictExperiments(ids: List<String>) {
        if (ids.isEmpty()) return
        try {
            val predicted = experimentService.predict(ids.joinToString(","), appConfig.appId)
            // Updates both the in-memory fallback and the saved copy.
            experiments = predicted
            KeyValueStore.experiments = predicted
            updateResults(predicted)
        } catch (e: AuthException) {
            experiments?.let { updateResults(it) }
            Logger.info("predict experiments $ids error. ${e.message}")
        }
    }

    companion object {
        private var results: Map<String, String?> = mapOf()

        private val recorded: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())
    }
}

/** Resolves the repository lazily from Koin. */
val abTestRepo: ABTestRepository by lazy {
    KoinJavaComponent.getKoin().get<ABTestRepository>()
}

var KeyValueStore.experiments: List<Experiment>? by KeyValueStoreDelegate()
