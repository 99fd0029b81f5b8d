/*
 * Dispatches one callback type on a numeric id fixed at construction. Id 0 turns an
 * OpenModuleAction into navigation, and ids 4 and 5 turn carousel page changes into forward or
 * backward swipe tracking. Each instance keeps its own last page, so one instance should serve a
 * single carousel. Any other id is ignored, and the value must have the type its id expects or the
 * cast throws.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.common.Constants
import com.raldeno.common.extensions.navigateTo
import com.raldeno.domain.models.module.OpenModuleAction
import com.raldeno.farfetchshop.NavGraphDirections
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType

/**
 * The product page's callbacks by [id]: 0 opens what a hero module resolves to, 4 and 5 track the
 * swipes of the recommendations and hero carousels from the page they settle on.
 */
internal class FragmentCallback<T>(private val fragment: ProductFragment, private val id: Int) : (T) -> Unit {

    /**
     * Starts at 0, so a first report of page 0 sends no event.
     */
    private var lastPage = 0

    override fun invoke(value: T) {
        when (id) {
            0 -> openModule(value as OpenModuleAction)
            4, 5 -> {
                val page = value as Int
                // Example: pages 0, 2, 1 arrive. The repeated 0 is skipped, 2 > 0 tracks forward,
                // 1 < 2 tracks backward, and lastPage ends at 1.
                if (page != lastPage) {
                    if (id == 4) {
                        if (page > lastPage) fragment.dataSource.trackRecommendationsSwipedForward()
                        else fragment.dataSource.trackRecommendationsSwipedBackward()
                    } else {
                        fragment.dataSource.trackHeroSwiped(page > lastPage)
                    }
                    lastPage = page
                }
            }
        }
    }

    private fun openModule(action: OpenModuleAction) {
        // Read before the when so the weekly edit branch can pass it; the other branches ignore
        // it.
        val productId = fragment.getProductIdArgument()
        when (action) {
            OpenModuleAction.None -> Unit
            OpenModuleAction.OpenWishList -> fragment.navigateTo(NavGraphDirections.openWishlist())
            is OpenModuleAction.OpenPLP -> fragment.navigateTo(
                NavGraphDirections.openPLP(action.title, action.query, ListingTrackingType.SETS, false)
            )
            is OpenModuleAction.OpenFavouriteDesigners -> fragment.navigateTo(
                NavGraphDirections.openPLP(action.title, action.query, ListingTrackingType.FAVORITE_DESIGNERS, false)
            )
            is OpenModuleAction.OpenWeeklyEdit -> fragment.navigateTo(
                NavGraphDirections.openYourWeeklyEditPLP(action.title, Constants.AppPage.PDP, action.title, productId, 0)
            )
            is OpenModuleAction.OpenRecentlyViewed -> fragment.navigateTo(
                NavGraphDirections.openRecentlyViewedPLP(action.title, Constants.AppPage.PDP, 0)
            )
            is OpenModuleAction.OpenRecommended -> fragment.navigateTo(
                NavGraphDirections.openRecommendationsPLP(action.title, Constants.AppPage.PDP, action.strategy, 0)
            )
            is OpenModuleAction.OpenAppLink -> fragment.openLink(action.url)
        }
    }
}
