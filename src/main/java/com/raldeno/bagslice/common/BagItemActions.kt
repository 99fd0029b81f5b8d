/*
 * Declares the callbacks that bag items and sections use to report user actions and to request
 * messages, dialogs and navigation from whoever implements them. Two members have default bodies
 * that forward to other members: showPreOrderLearnMore to showTipsLearnMore, and
 * updateItemSelected to onItemClicked. Overriding those targets therefore also changes what the
 * forwarding members do.
 */
package com.raldeno.bagslice.common

import androidx.annotation.StringRes
import androidx.compose.ui.geometry.Rect
import com.raldeno.appservice.product.Product
import com.raldeno.bagslice.models.BagRecommendationWidget
import com.raldeno.bagslice.models.ProductItem
import com.raldeno.bagslice.models.ShippingNoteItem
import com.raldeno.bagslice.viewmodels.UnavailableType

interface BagItemActions {
    fun showMessage(@StringRes stringRes: Int)

    fun showContextualMessage(message: Product.DragonLabel.ContextualMessage)

    fun toggleItemVisibility(item: ProductItem, needShow: Boolean)

    fun onBagClosed()

    fun openLiveChat()

    fun onItemBoundsChanged(item: ProductItem, rect: Rect)

    fun onItemClicked(item: ProductItem)

    /**
     * index defaults to 0 when a caller passes no position.
     */
    fun analytic_onBagRecommendationItemClicked(clickedUIModel: BagRecommendationWidget, index : Int = 0 )

    fun onProductClicked(productId: String)

    fun onItemUpdating(updatingItem: ProductItem)

    fun onItemRemoved(itemId: String)

    fun onUnavailableSectionToggled(type: UnavailableType, hasExpand: Boolean)

    fun onShippingNoteClicked(item: ShippingNoteItem.ShippingNote)

    fun updateItem(updatingItem: ProductItem)

    fun findSimilarProducts(productId: String)

    fun showSizeSelectDialog(itemId: String)

    fun showTipsLearnMore()

    fun showPreOrderLearnMore() = showTipsLearnMore()

    /** Toggles whether [item] is selected for checkout. */
    fun updateItemSelected(item: ProductItem) = onItemClicked(item)

    /** Asks the user to confirm removing [item] from the bag. */
    fun showDeleteDialog(item: ProductItem)

    fun showMessageBar(message: String)

    fun unregisterEvents()
}
