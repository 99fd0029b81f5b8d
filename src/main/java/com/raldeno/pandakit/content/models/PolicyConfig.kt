package com.raldeno.pandakit.content.models

/** Policy texts from content, each a title and a description. */
data class PolicyConfig(
    val policy: Policy? = null,
    val shippingNote: Policy? = null
) {
    data class Policy(
        val title: String? = null,
        val description: String? = null
    )
}
