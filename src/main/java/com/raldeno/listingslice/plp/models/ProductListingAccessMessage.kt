package com.raldeno.listingslice.plp.models

import com.raldeno.appservice.message.AccessMessage

/**
 * The Access message shown as a full-width row of the listing, with the state of claiming its
 * reward; [needsRefresh] asks for the message to be fetched again.
 */
data class ProductListingAccessMessage(
    val accessMessage: AccessMessage,
    val needsRefresh: Boolean = false,
    val claimStatus: ClaimStatus = ClaimStatus.NONE,
) : ProductListingItemModel() {

    enum class ClaimStatus { NONE, PROCESSING, SUCCESS, FAIL }
}
