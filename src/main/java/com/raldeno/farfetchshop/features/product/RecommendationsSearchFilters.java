/*
 * Filter map used by recommendationsQuery: the recommended product ids under the id key, and one
 * image size closest to the recommendations request. The presenter only supplies its images size
 * helper. Because recommendationsQuery copies every entry into the search query, an entry added
 * here becomes a filter on the recommendations search.
 */
package com.raldeno.farfetchshop.features.product;

import com.raldeno.data.extensions.FFFilterValueExtensionsKt;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.domain.helper.ImagesSizesHelper;
import com.raldeno.sdk.models.search.FilterConstantsDTO;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class RecommendationsSearchFilters extends HashMap<String, List<FFFilterValue>> {

    final List recommendationIds;
    public RecommendationsSearchFilters(final ProductPresenter presenter, final List pRecommendationIds) {
        super();

        recommendationIds = pRecommendationIds;
        put(FilterConstantsDTO.Keys.ID.toString(),
                FFFilterValueExtensionsKt.convertToFilterValues(recommendationIds));
        put(FilterConstantsDTO.Keys.IMAGES_SIZES.toString(),
                Collections.singletonList(new FFFilterValue(presenter.imagesSizesHelper.getClosestImageSize(ImagesSizesHelper.SearchQueryRequest.PDP_GET_RECOMMENDATIONS))));
    }
}
