/*
 * Header row model that holds a title and is tagged with the HEADER view type.
 */
package com.raldeno.campaign.dynamiclandingpage.models

data class DLPHeaderUIModel(
    val title: String
) : DynamicLandingPageUIModel(DLPViewType.HEADER)
