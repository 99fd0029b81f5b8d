/*
 * Fetches size guides for category ids through a SizeGuideService, which by default is created
 * from the shared Retrofit client.
 */
package com.raldeno.listingslice.filter.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.product.SizeGuide
import com.raldeno.appservice.size.SizeGuideService

class CategorySizeGuideRepository(
    private val service: SizeGuideService = ApiClient.retrofit.create(SizeGuideService::class.java),
) {

    suspend fun fetchSizeGuides(categoryIds: Set<String>): List<SizeGuide> {
        // The ids go out as one comma-joined string, so {"12","7"} becomes "12,7" in the set's
        // iteration order.
        return service.fetchSizeGuides(categoryIds.joinToString(","))
    }
}
