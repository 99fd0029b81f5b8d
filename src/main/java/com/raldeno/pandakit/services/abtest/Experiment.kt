/*
 * Holds one experiment's id and the alternative chosen for it, if any.
 */
package com.raldeno.pandakit.services.abtest

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Experiment(
    val experimentId: String,
    val selectedAlternative: String?
)
