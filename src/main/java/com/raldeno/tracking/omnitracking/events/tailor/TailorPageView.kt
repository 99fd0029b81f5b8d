/*
 * Describes a product page view for the size-recommendation learn-more screen, as a subtype of
 * ProductPageView.
 */
package com.raldeno.tracking.omnitracking.events.tailor

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.ProductPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Callers must supply the view ids and exitInteraction. navigatedFrom defaults to null, and
 * viewType defaults to the Product type with the ProductLearnMoreSizeRecommendations subtype.
 */
data class TailorPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String? = null,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.Product(
        OTFieldContract.ViewSubType.ProductSubType.ProductLearnMoreSizeRecommendations
    ),
) : ProductPageView()
