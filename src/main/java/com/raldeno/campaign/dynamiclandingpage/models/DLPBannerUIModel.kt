package com.raldeno.campaign.dynamiclandingpage.models

/** The banner collection row of a dynamic landing page. */
data class DLPBannerUIModel(
    val banners: List<DLPBannerItem>
) : DynamicLandingPageUIModel(DLPViewType.BANNER)
