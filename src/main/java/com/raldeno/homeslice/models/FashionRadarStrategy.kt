package com.raldeno.homeslice.models

import com.raldeno.pandakit.services.abtest.abTestRepo

data class FashionRadarStrategy(
    val strategyName: String? = null,
    val deepLink: String? = null,
    val abTestKey: String? = null,
    val isOperation: Boolean = false,
    val image: String? = null
) {
    /**
     * Resolves the A/B test value for [abTestKey].
     *
     * @return the value, or null when there is no key or the value is null or blank
     */
    fun resolveAbTestValue(): String? {
        return abTestKey?.let { abTestRepo.findResult(it).takeIf { it.isNullOrBlank().not() } }
    }

    /**
     * Returns "abTestKey:value", or null when no A/B test value resolves.
     */
    fun getAbTestKeyAndValue(): String? {
        val resolved = resolveAbTestValue()
        // resolved is non-null only when abTestKey is set, so the key never prints as null; key
        // "k" with value "b" gives "k:b".
        return resolved?.let { "$abTestKey:$it" }
    }
}
