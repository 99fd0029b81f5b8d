/*
 * Shows the visual search result held by the repository as a two-column product grid, or
 * EmptyContent when nothing was found. Card clicks go to ResultViewModel for navigation, and
 * wishlist changes go to the activity-wide WishlistSharedViewModel.
 */
package com.raldeno.listingslice.visualsearch.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.raldeno.listingslice.plp.compose.EmptyContent
import com.raldeno.listingslice.visualsearch.VisualSearchRepository
import com.raldeno.pandakit.product.ProductCard
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The products found for the last photo searched with, as a two-column grid. */
class ResultFragment : Fragment() {
    private val repository: VisualSearchRepository by inject()
    private val resultViewModel: ResultViewModel by viewModel {
        // Evaluated only when the view model is first created. With no search result yet, it falls
        // back to the stored photo path (or an empty string) and no products, which shows
        // EmptyContent.
        parametersOf(repository.lastResult ?: ResultUiState(repository.imagePath.orEmpty(), emptyList()))
    }
    private val wishlistViewModel: WishlistSharedViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                // The state is a plain value fixed at creation, so the grid does not change once
                // the view model exists.
                val products = resultViewModel.state.products
                if (products.isEmpty()) {
                    EmptyContent()
                } else {
                    LazyVerticalGrid(GridCells.Fixed(2), Modifier.fillMaxSize()) {
                        // Each card toggles the wishlist with the product id, the value the card
                        // passes and the product price.
                        items(products) { product ->
                            ProductCard(
                                data = product,
                                wishlist = wishlistViewModel.wishlistIds,
                                onClick = { resultViewModel.onProductClick(product) },
                                onUpdatingWishlist = { wishlistViewModel.toggleWishlist(product.productId, it, product.price) }
                            )
                        }
                    }
                }
            }
        }
}
