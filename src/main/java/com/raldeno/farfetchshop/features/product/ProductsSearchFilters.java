/*
 * Search filter map holding the given product ids and one image size, the one closest to the
 * product-listing request. The presenter is used only to reach its images size helper, and a query
 * built from this map copies each entry in as a filter.
 */
package com.raldeno.farfetchshop.features.product;

import com.raldeno.data.extensions.FFFilterValueExtensionsKt;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.domain.helper.ImagesSizesHelper;
import com.raldeno.sdk.models.search.FilterConstantsDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class ProductsSearchFilters extends HashMap<String, List<FFFilterValue>> {

    final ArrayList productIds;
    public ProductsSearchFilters(final ProductPresenter presenter, final ArrayList pProductIds) {
        super();
        productIds = pProductIds;
        put(FilterConstantsDTO.Keys.IMAGES_SIZES.toString(),
                Collections.singletonList(new FFFilterValue(presenter.imagesSizesHelper.getClosestImageSize(ImagesSizesHelper.SearchQueryRequest.PLP_PRODUCTS))));
        put(FilterConstantsDTO.Keys.ID.toString(), FFFilterValueExtensionsKt.convertToFilterValues(productIds));
    }
}
