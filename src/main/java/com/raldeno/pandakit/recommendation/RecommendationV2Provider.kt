/*
 * Supplies recycler view holders that show a RecommendationWidget's product as a Compose
 * ProductCard. The provider gives each holder a full-width, wrap-height ComposeView, the shared
 * wishlist view model and two callbacks. When a row is bound, tapping the card opens the product
 * detail page and then reports the widget. Toggling the wishlist first reports the new state with
 * the product, then adds or removes the product id through the view model.
 */
package com.raldeno.pandakit.recommendation

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appservice.wishlist.WishListItemAddRequest
import com.raldeno.pandakit.R
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.product.ProductCard
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel

class RecommendationV2Provider(
        private val viewModel: WishlistSharedViewModel,
        private val clickOnItem: (RecommendationWidget) -> Unit,
        private val updatingWishlist: (isInWishList: Boolean, product: ProductDetail) -> Unit,
) : ViewHolderProvider<RecommendationWidget> {

    override fun createViewHolder(parent: ViewGroup) : RecommendationV2ViewHolder {
        val composeView = ComposeView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return RecommendationV2ViewHolder(composeView, viewModel, clickOnItem, updatingWishlist)
    }

    /**
     * The check is by type only, so every RecommendationWidget is claimed, including ones whose
     * productDetail is null; onBindItem clears the content for those.
     */
    override fun canBindViewHolder(item: Any?) = item is RecommendationWidget

    class RecommendationV2ViewHolder(
        val composeView: ComposeView,
        private val wishListVm: WishlistSharedViewModel,
        private val clickOnItem: (RecommendationWidget) -> Unit,
        private val updatingWishlist: (isInWishList: Boolean, product: ProductDetail) -> Unit,
    ) : BaseViewHolder<RecommendationWidget>(composeView) {

        init {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle
            // instead of to the view leaving the window, so a row that scrolls off and is recycled
            // keeps its composition.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

        override fun onBindItem(view: View, item: RecommendationWidget?, position: Int) {
            val widget = item ?: return
            val productDetail = item.productDetail
            // Widgets without a product detail or ui model get empty content, so a recycled view
            // shows nothing from an earlier row.
            val productMode = productDetail?.getUiModel() ?: run {
                composeView.setContent {}
                return
            }

            // Each bind calls setContent again, which replaces the previous composition, so a
            // reused holder shows only the item bound last.
            composeView.setContent {
                ProductCard(
                    productMode,
                    wishListVm.wishlistState,
                    {
                        // Navigation is requested before clickOnItem runs, so the callback fires
                        // after the detail page for productId has been asked for.
                        view.navigator.navigate(
                            getPageName(R.string.page_product_detail),
                            ProductDetailParameter(productMode.productId)
                        )
                        clickOnItem.invoke(widget)
                    },
                    {
                        // The callback receives the toggle's new value, true meaning added, before
                        // the view model request below is made.
                        updatingWishlist.invoke(it, item.productDetail)
                        if (it) {
                            wishListVm.addToWishlist(WishListItemAddRequest(productMode.productId))
                        } else {
                            wishListVm.removeFromWishlist(productMode.productId)
                        }
                    })
            }
        }
    }
}
