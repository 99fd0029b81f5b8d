/*
 * Exposes two lists of facet types, separating refine filters offered from those not offered.
 */
package com.raldeno.data.repositories.refine

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.domainmodels.search.facet.Facet

@RepositoryComponent
interface RefineRepository {
    val availableFilters: List<Facet.Type>
    val notAvailableFilters: List<Facet.Type>
}
