package com.raldeno.omnitrackingsdk.otmodels.eventtypes

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

abstract class ProductPageView(
    override val event: OTFieldContract.EventType = OTFieldContract.EventType.ProductPageVisited
) : OTPageViewInterface(event)
