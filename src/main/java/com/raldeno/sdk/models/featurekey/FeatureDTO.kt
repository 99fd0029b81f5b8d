/*
 * Holds one feature's key, active flag, incidents and options; every field is nullable but
 * defaults to empty or false.
 */
package com.raldeno.sdk.models.featurekey

data class FeatureDTO(
    val featureKey: String? = "",
    val incidents: List<IncidentDTO>? = emptyList(),
    val isActive: Boolean? = false,
    val options: List<OptionDTO>? = emptyList(),
)
