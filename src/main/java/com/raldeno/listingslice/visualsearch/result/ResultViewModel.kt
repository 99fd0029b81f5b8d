/*
 * Holds a fixed visual search result and opens the product detail page for a tapped product.
 */
package com.raldeno.listingslice.visualsearch.result

import androidx.lifecycle.ViewModel
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.listingslice.visualsearch.VisualSearchRepository
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.uimodel.ProductItemUiModel

/** The products found for a photo. */
class ResultViewModel(val state: ResultUiState, private val repository: VisualSearchRepository) : ViewModel() {
    init {
        // Writes the result's photo path back so the preview page shows the photo this result
        // belongs to.
        repository.imagePath = state.imagePath
    }

    fun onProductClick(product: ProductItemUiModel) {
        Navigator.current.navigate("productdetail", ProductDetailParameter(product.productId, product.merchantId))
    }
}
