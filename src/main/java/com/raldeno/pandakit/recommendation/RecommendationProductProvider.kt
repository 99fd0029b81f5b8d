/*
 * Builds list rows for RecommendationWidget items, each drawn by a ComposeView that renders a
 * ProductCard. createViewHolder hands the shared wishlist view model and both callbacks to every
 * holder. On bind, the holder draws the card with the view model's wishlist state. A click first
 * navigates to the product detail page and then calls clickOnItem. A wishlist toggle first calls
 * updatingWishlist and then updates the view model with the product id, the new flag and the
 * price. Items without product data get an empty view.
 */
package com.raldeno.pandakit.recommendation

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.pandakit.R
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.product.ProductCard
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel

/**
 * updatingWishlist defaults to a no-op, so callers that only care about clicks can leave it out.
 */
class RecommendationProductProvider(
    val viewModel: WishlistSharedViewModel,
    val clickOnItem: (recWidget: RecommendationWidget) -> Unit,
    val updatingWishlist: (isInWishlist: Boolean, widget: ProductDetail) -> Unit = { _, _ -> },
) : ViewHolderProvider<RecommendationWidget> {
    override fun isForViewType(item: Any?): Boolean {
        return item is RecommendationWidget
    }

    override fun createViewHolder(parent: ViewGroup): RecommendationV2ViewHolder {
        val context = parent.context
        val composeView = ComposeView(context)

        // The ComposeView is created without a parent, so it needs explicit params: full row
        // width, and a height that follows the card's content.
        composeView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        return RecommendationV2ViewHolder(
            composeView = composeView,
            wishListVm = viewModel,
            clickOnItem = clickOnItem,
            updatingWishlist = updatingWishlist,
        )
    }

    class RecommendationV2ViewHolder(
        val composeView: ComposeView,
        val wishListVm: WishlistSharedViewModel,
        val clickOnItem: (recWidget: RecommendationWidget) -> Unit,
        val updatingWishlist: (isInWishlist: Boolean, widget: ProductDetail) -> Unit,
    ) : BaseViewHolder<RecommendationWidget>(composeView) {
        override fun onBindItem(parentView: View, item: RecommendationWidget?, position: Int) {
            // If the detail or product item is missing, the view's content is cleared, so a
            // recycled view does not keep showing the previous card.
            val widget = item?.productDetail ?: return clearContent()
            val productItemModel = widget.getUiModel() ?: return clearContent()

            // The tag holds the bound widget's uniqueId while content is shown, and clearContent
            // resets it to null.
            composeView.tag = widget.uniqueId
            // Each bind replaces the previous composition, so no card from an earlier item stays
            // in a reused holder.
            composeView.setContent {
                // price may be null when productSummary is missing, and it is passed on to
                // updateWishlist unchanged.
                ProductCard(
                    data = productItemModel,
                    wishlist = wishListVm.wishlistState(),
                    onClick = {
                        parentView.navigator
                            .navigate(
                                getPageName(R.string.page_product_detail),
                                ProductDetailParameter(productItemModel.productId),
                            )

                        clickOnItem(item)
                    },
                    onUpdatingWishlist = { isInWishlist ->
                        updatingWishlist(isInWishlist, item.productDetail)

                        val price = item.productDetail.productSummary?.price
                        wishListVm.updateWishlist(
                            productItemModel.productId,
                            isInWishlist,
                            price,
                        )
                    },
                )
            }
        }

        /**
         * Clears both the tag and the composition, so a row left empty carries no id from the item
         * it showed before.
         */
        private fun clearContent() {
            composeView.tag = null
            composeView.setContent {}
        }
    }
}
