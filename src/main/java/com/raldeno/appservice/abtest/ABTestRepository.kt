/*
 * Keeps a list of A/B experiments in memory and in KeyValueStore, and refreshes it from the remote
 * experiment service. The list is loaded from the store when the object is built. Each fetch
 * result is merged into it and written back, so getSelectedAlternative answers from the last saved
 * state without a network call. participate reports experiment ids for the configured participant
 * id.
 */
package com.raldeno.appservice.abtest

import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appservice.common.ApiClient
import com.raldeno.pandakit.services.abtest.experiments

class ABTestRepository(
    private val experimentService: ExperimentService = ApiClient.retrofit.create(ExperimentService::class.java),
) {

    private var experiments: List<Experiment>? = KeyValueStore.experiments

    suspend fun fetchAndSaveExperiments(
        ids: List<String>,
        participantId: String = appConfig.participantId
    ): List<Experiment> {
        // With no ids the service is not called, but the empty result still goes through
        // updateExperiments, which writes back the current list, or an empty list when nothing was
        // stored.
        val response = if (ids.isNotEmpty()) {
            experimentService.fetchExperiments(
                ids = ids.joinToString(","),
                participantId = participantId
            )
        } else {
            emptyList()
        }

        updateExperiments(response)

        return response
    }

    internal fun getSelectedAlternative(key: String): String? {
        // Returns null when nothing is cached, when no experiment matches, or when the match has
        // no alternative; if ids repeat, the first match wins.
        return experiments?.firstOrNull { it.experimentId == key }?.selectedAlternative
    }

    internal suspend fun participate(experimentIds: List<String>) {
        experimentService.participate(ParticipateRequest(experimentIds, appConfig.participantId))
    }

    // Replaces stored experiments that share an id with the new ones, then persists the result.
    private fun updateExperiments(experiments: List<Experiment>) {
        val updatedExperimentIds = experiments.map { it.experimentId }
        // Example: stored [A→x, B→y] merged with response [B→z, C→w] gives [A→x, B→z, C→w]; kept
        // entries come first and the new ones are appended.
        this.experiments = ((this.experiments?.filterNot { updatedExperimentIds.contains(it.experimentId) }
            ?: emptyList()) + experiments).also {
            KeyValueStore.experiments = it
        }
    }
}
