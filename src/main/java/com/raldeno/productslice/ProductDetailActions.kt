/*
 * Defines the callbacks the product detail screen's views use to reach their host: closing,
 * retrying, opening product and listing pages, folding sections, wishlist state, messages and the
 * Shop the Look control. The host also keeps the fold set and the topmost index, which views read
 * and update through this contract.
 */
package com.raldeno.productslice

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState

import com.raldeno.appservice.product.Product
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.productslice.analytics.PDPModule
import com.raldeno.productslice.model.FoldableItem
import com.raldeno.productslice.model.PLPNavigationTarget
import com.raldeno.productslice.model.ShopTheLookControlState

interface ProductDetailActions : EventActions {

    var topmostIndex: Int?

    val shopTheLookControlState: ShopTheLookControlState

    fun onShopTheLookControlClick()

    fun onClose()

    fun onRetry()

    fun onProductSelected(productId: String?)

    fun setItemFolded(foldableItem: FoldableItem, isFold: Boolean)

    /**
     * Returned as Compose state, so composables that read it recompose when its value changes.
     */
    fun getFoldedItems(): MutableState<Set<FoldableItem>>

    fun showMessage(message: Product.DragonLabel.ContextualMessage)

    fun showToast(@StringRes content: Int)

    fun isInWishlist(productId: String): Boolean

    /** The new state is already shown on the card; this only stores it. */
    fun updateWishlist(productId: String, isInWishlist: Boolean)

    /** The listener gets the changed row, or a negative value when every row may have changed. */
    fun setWishlistUpdateListener(listener: (Int) -> Unit)

    /**
     * The default body is empty, so an implementer that does not override it ignores the call; the
     * default source sets moduleName on IGNORED to an empty string each time it is used.
     */
    fun openPDP(
        productId: String,
        merchantIds: String?,
        source: PDPModule = PDPModule.IGNORED.also { it.moduleName = "" }
    ) {
    }

    fun dismissDialog()

    fun navigateToSizeGuide()

    fun openPLP(
        target: PLPNavigationTarget,
        source: PDPModule = PDPModule.IGNORED.also { it.moduleName = "" },
        interactionType: ExitInteraction.InteractionType
    )
}
