package com.raldeno.campaign.dynamiclandingpage.models

/** A row of a dynamic landing page list, drawn by the view holder of its [viewType]. */
abstract class DynamicLandingPageUIModel(val viewType: DLPViewType)
