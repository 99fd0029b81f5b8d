/*
 * Holds a brand video's display data and builds it from a discovery content summary, taking the
 * background image URL from the summary's media image set.
 */
package com.raldeno.listingslice.plp.models

import com.raldeno.appservice.discovery.DiscoveryListing
import org.joda.time.DateTime

data class BrandVideoUiState(
    val title: String?,
    val code: String,
    val publicationDate: DateTime?,
    val bgImageUrl: String?
) {
    /**
     * A null or blank URL means there is no background image.
     */
    val backgroundImageSet: Boolean = bgImageUrl?.isNotBlank() == true
    val hasBackgroundImage: Boolean get() = backgroundImageSet
    val backgroundImageUrl: String? get() = bgImageUrl

    companion object {
        fun fromContentSummary(summary: DiscoveryListing.ContentSummary): BrandVideoUiState =
            BrandVideoUiState(
                title = summary.title,
                code = summary.code,
                publicationDate = summary.publicationDate,
                bgImageUrl = summary.media.imageSet.image?.url
            )
    }
}
