/*
 * A storable map from experiment id to the chosen alternative, which can be built from a list of
 * attributes. The nested classes carry those attributes, plus the participant id for committing
 * them.
 */
package com.raldeno.appservice.abtest

import com.raldeno.appkit.store.Storable
import com.squareup.moshi.JsonClass

/**
 * Store some abtest data for this app.
 * [abTestMap] key is experiment id, and value is selected alternative. see [ABTestAttribute].
 */
@JsonClass(generateAdapter = true)
data class ABTestProperty(
    val abTestMap: MutableMap<String, String> = HashMap(),
) : Storable {
    /**
     * Attributes with no selectedAlternative are skipped. For a repeated experimentId, the later
     * entry overwrites the earlier one.
     */
    constructor(abTestAttributes: List<ABTestAttribute>) : this() {
        abTestAttributes.forEach { abAttr ->
            abAttr.selectedAlternative?.also { selectedAlt ->
                val experimentId = abAttr.experimentId
                abTestMap[experimentId] = selectedAlt
            }
        }
    }

    /**
     * An unknown experiment id yields an empty string instead of null.
     */
    fun getValueOrEmpty(key: String): String = abTestMap[key] ?: ""

    @JsonClass(generateAdapter = true)
    data class ABTestCommitData(
        var datas: List<ABTestAttribute>,
        var participantId: String?
    )

    @JsonClass(generateAdapter = true)
    data class ABTestAttribute(
        val experimentId: String,
        val selectedAlternative: String?
    )
}
