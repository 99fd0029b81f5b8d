package com.raldeno.domainmodels.contextualmessages

/**
 * Which results of a contextual message search were shown.
 */
data class Hit(
    val contextId: String,
    val resultIds: List<String>,
)
