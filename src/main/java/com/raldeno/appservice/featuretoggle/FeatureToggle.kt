package com.raldeno.appservice.featuretoggle

/** A remote feature switch and its typed options. */
data class FeatureToggle(
    val name: String,
    val isEnabled: Boolean = false,
    val options: List<Option>? = null,
) {
    /** type names how value reads: "String", "Integer", "Float", "Boolean" or "Json". */
    data class Option(val key: String, val type: String?, val value: String?)
}
