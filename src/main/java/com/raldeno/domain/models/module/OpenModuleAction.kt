package com.raldeno.domain.models.module

import com.raldeno.data.model.search.FFSearchQuery

/**
 * Sealed, so a when expression over these actions can be exhaustive without else; a new subtype
 * must be handled there before it compiles. None means nothing opens.
 */
sealed class OpenModuleAction {

    // No action
    object None : OpenModuleAction()

    // opens wishlist
    object OpenWishList : OpenModuleAction()

    // opens PLP with this params
    data class OpenPLP(
        val title: String,
        val query: FFSearchQuery
    ) : OpenModuleAction()

    // opens weekly Edit list
    data class OpenWeeklyEdit(
        val title: String
    ) : OpenModuleAction()

    // Set of favourite designers
    data class OpenFavouriteDesigners(
        val title: String,
        val query: FFSearchQuery,
        val brandIds: List<String>
    ) : OpenModuleAction()

    // opens recently viewed items
    data class OpenRecentlyViewed(
        val title: String
    ) : OpenModuleAction()

    // opens recommended products list
    data class OpenRecommended(
        val title: String,
        val strategy: String
    ) : OpenModuleAction()

    // opens AppLink
    data class OpenAppLink(
        val url: String
    ) : OpenModuleAction()
}
