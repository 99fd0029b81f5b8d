/*
 * Holds the details of one search request: the query, display text, department, search type,
 * suggestion and assistant data. Every field is optional and null by default.
 */
package com.raldeno.searchspotlight.usecases.models

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

class Query(
    val query: FFSearchQuery? = null,
    val displayValue: String? = null,
    val department: String? = null,
    val searchType: String? = null,
    val suggestion: String? = null,
    val searchAssistant: OTExtendedContract.SearchAssistant? = null
)
