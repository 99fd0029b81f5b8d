/*
 * Identifies a search module by a SHA-256 hash of department, query, module type value, entries
 * and products, concatenated once at construction; the hash is returned either raw or escaped for
 * a JSON array.
 */
package com.raldeno.searchspotlight.tracking.models

import com.raldeno.common.extensions.toJsonArrayStringEscaped
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.toolkit.utils.HashUtils

data class SearchModuleId(
    val department: String? = null,
    val searchQuery: String? = null,
    val moduleType: OTExtendedContract.ModuleType? = null,
    val entries: List<String>,
    val products: List<String>? = null,
) {
    // Concatenated fields from which the module hash is built.
    private val hashSource = (department.orEmpty()) +
            (searchQuery.orEmpty() +
            (moduleType?.value.orEmpty()) +
            entries.joinToString("") +
            (products?.toString().orEmpty()))

    fun buildHash(): String {
        // Products enter through List.toString, so a list of a and b adds "[a, b]", while null
        // fields add nothing.
        return HashUtils.toSHA256Hash(hashSource)
    }

    fun buildStringEscapedHash(): String {
        val string = HashUtils.toSHA256Hash(hashSource)
        return string.toJsonArrayStringEscaped()
    }
}
