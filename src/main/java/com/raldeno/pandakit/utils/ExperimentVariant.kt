package com.raldeno.pandakit.utils

import com.raldeno.pandakit.services.abtest.abTestRepo

/** A variant of an A/B experiment, named as the experiment service names its alternatives. */
interface ExperimentVariant {
    val name: String?
}

/** The experiment's variant when the service selected it for the user, else null. */
fun <T : ExperimentVariant> getCurrent(experiment: Experiment<T>): T? =
    experiment.variant.takeIf { it.name != null && it.name == abTestRepo.findResult(experiment.key) }
