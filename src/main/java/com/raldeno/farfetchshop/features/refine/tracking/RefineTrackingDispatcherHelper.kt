package com.raldeno.farfetchshop.features.refine.tracking

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.raldeno.data.extensions.toLowerCaseFirstChar
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.tracker.omnitracking.mapToOmni

/** Turns the refine screen's selected filters into the fields its tracking events send. */
object RefineTrackingDispatcherHelper {

    /** Joins a filter key's words, each capitalised: "sizes_by_category" gives "SizesByCategory". */
    fun prepareFilterNamesForTracking(filterName: String): String =
        filterName.split('_', ' ', '-')
            .filter { it.isNotEmpty() }
            .joinToString("") { word -> word.lowercase().replaceFirstChar { it.uppercaseChar() } }

    /** The names of the filters that have values, as a tracking list. */
    fun getSelectedFilter(filters: Map<String, List<FFFilterValue>>?): String =
        filters.orEmpty()
            .filterValues { it.isNotEmpty() }
            .keys
            .map { prepareFilterNamesForTracking(it).toLowerCaseFirstChar() }
            .mapToOmni()

    /** Each filter with values as a JSON array of its query values; null when none has values. */
    fun mapSelectedFilterToObject(filters: Map<String, List<FFFilterValue>>?): String? {
        val selected = filters.orEmpty().filterValues { it.isNotEmpty() }
        if (selected.isEmpty()) return null
        val json = JsonObject()
        selected.forEach { (name, values) ->
            json.add(
                prepareFilterNamesForTracking(name).toLowerCaseFirstChar(),
                JsonArray().apply { values.forEach { add(it.queryValue) } }
            )
        }
        return json.toString()
    }
}
