/*
 * Holds designer-list state: an optional search session and its id, brand sections grouped under
 * string keys, and the search text. It is Serializable and its fields are mutable.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2

import com.raldeno.domain.services.models.SearchQuerySession
import com.raldeno.domainmodels.brand.Brand
import com.raldeno.farfetchshop.models.SectionRecyclerUIModel
import java.io.Serializable

data class BrandsStateUI(
    var searchQuerySessionId: Int? = null,
    var brands: List<Pair<String, List<SectionRecyclerUIModel<Brand>>>>,
    var searchString: String,
    var searchQuerySession: SearchQuerySession? = null
) : Serializable
