/*
 * Chooses the body of the brand new-in page from its UI state. An empty filter list shows
 * EmptyContent; otherwise BrandNewInView gets the state and both view models.
 */
package com.raldeno.listingslice.plp.compose

import androidx.compose.runtime.Composable
import com.raldeno.listingslice.plp.models.BrandNewInUiState
import com.raldeno.listingslice.plp.viewmodels.BrandNewInViewModel
import com.raldeno.pandakit.promotion.PromoSharedViewModel
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel

/** The brand new-in page content; without any brand it shows the empty state. */
@Composable
fun BrandNewInScreen(
    brandNewInUiState: BrandNewInUiState,
    brandNewInViewModel: BrandNewInViewModel,
    wishlistViewModel: WishlistSharedViewModel,
    promotionSharedViewModel: PromoSharedViewModel,
    onReload: () -> Unit
) {
    // Any non-empty filter list, even one with a single brand, shows the full view.
    if (brandNewInUiState.filters.isEmpty()) {
        EmptyContent()
    } else {
        BrandNewInView(brandNewInUiState, brandNewInViewModel, wishlistViewModel)
    }
}
