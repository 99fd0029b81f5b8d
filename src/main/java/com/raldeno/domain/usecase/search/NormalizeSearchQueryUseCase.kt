/*
 * Prepares a search query for a request by dropping any image-size and facets filters and then
 * setting the image size to the closest size for the configured request type.
 */
package com.raldeno.domain.usecase.search

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domain.helper.ImagesSizesHelper
import com.raldeno.sdk.models.search.FilterConstantsDTO

/**
 * get a SearchQuery normalized with the respective ImageSize
 */
class NormalizeSearchQueryUseCase(
    private val imageSize: ImagesSizesHelper.SearchQueryRequest,
) {
    operator fun invoke(
        query: FFSearchQuery,
        closestImageSize: Int = ImagesSizesHelper.getInstance().getClosestImageSize(imageSize),
    ): FFSearchQuery = query.run {
        // These calls act on the passed-in query itself, so the caller's object is changed too.
        // What gets returned is copy() of the changed query.
        removeFilterKey(FilterConstantsDTO.Keys.IMAGES_SIZES.toString())
        removeFilterKey(FilterConstantsDTO.Keys.FACETS.toString())
        addFilterValue(FilterConstantsDTO.Keys.IMAGES_SIZES.toString(), FFFilterValue(closestImageSize, false))
        copy()
    }
}
