/*
 * Searches all shipping-from facets of a search result for one country and turns the match into a
 * filter entry keyed by that facet type's name.
 */
package com.raldeno.domain.usecase.plps

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.domainmodels.search.facet.Facet

class GetShippingFromCountryFilterUseCase {

  fun execute(
    productSearchResult: ProductSearchResult,
    targetCountryId: Int
  ): Pair<String, FFFilterValue>? {

    val shippingFromFacet = productSearchResult.facets
      .filter { it.type == Facet.Type.SHIPPING_FROM }

    val targetFilter = shippingFromFacet
      .map { it.values }
      .flatten()
      .firstOrNull { it.value == targetCountryId }
      ?: return null

    val filterType = Facet.Type.SHIPPING_FROM.toString()

    return filterType to FFFilterValue.from(targetFilter)
  }
}
