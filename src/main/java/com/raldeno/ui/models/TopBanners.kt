/*
 * Holds the banners to show, starting with an empty list.
 */
package com.raldeno.ui.models

data class TopBanners(
    var banners: List<TopBannerInformation> = mutableListOf()
)
