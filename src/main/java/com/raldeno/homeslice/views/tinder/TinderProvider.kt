/*
 * Renders TinderUiState list items as Compose content inside a recycler view holder.
 * createViewHolder builds a full-width, wrap-height ComposeView and passes it to TinderViewHolder
 * together with the wishlist view model and the callbacks. On bind, TinderContent is drawn only
 * when the item has a title and either has been slided over or still has products. Swipe results
 * go first to the wishlist view model for likes and then to the outer callback, and product taps
 * open the product detail page.
 */
package com.raldeno.homeslice.views.tinder

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.homeslice.R
import com.raldeno.homeslice.models.TinderUiState
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel

/**
 * The holder compares the type argument against the string "like"; the product id and reaction are
 * forwarded unchanged.
 */
typealias OnTinderDragEnd = (type: String, productId: String, reaction: Boolean) -> Unit
typealias OnWishListClicked = (
    productId: String,
    isWishlisted: Boolean,
    rating: Double?
) -> Unit

class TinderProvider(
    private val viewModel: WishlistSharedViewModel,
    private val onGuideAnimEnd: () -> Unit,
    private val viewMoreAction: () -> Unit,
    private val onTinderSlidedOver: OnTinderDragEnd
) : ViewHolderProvider<TinderUiState> {
    /**
     * Each call creates a new ComposeView, so no holder shares its view with another; the content
     * is set later in onBindItem.
     */
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<TinderUiState> {
        val context = parent.context
        val composeView = ComposeView(context)
        composeView.layoutParams = LinearLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        )
        return TinderViewHolder(
            view = composeView,
            viewModel = viewModel,
            onGuideAnimEnd = onGuideAnimEnd,
            viewMoreAction = viewMoreAction,
            onTinderSlidedOver = onTinderSlidedOver
        )
    }

    /**
     * The provider matches items only by runtime type, so a null item is never claimed by this
     * provider.
     */
    override fun isForViewType(item: Any?): Boolean = item is TinderUiState

    class TinderViewHolder(
        private val view: ComposeView,
        private val viewModel: WishlistSharedViewModel,
        private val onGuideAnimEnd: () -> Unit,
        private val viewMoreAction: () -> Unit,
        private val onTinderSlidedOver: OnTinderDragEnd
    ) : BaseViewHolder<TinderUiState>(view) {
        /**
         * Each bind replaces the whole Compose content; if the view is not a ComposeView nothing
         * is set, and a null item leaves the content empty.
         */
        override fun onBindItem(
            view: View,
            item: TinderUiState?,
            position: Int
        ) {
            (view as? ComposeView)?.setContent {
                item?.let {
                    val title = it.title
                    val products = it.products
                    val hasSlidedOver = it.hasSlidedOver

                    if (!title.isNullOrEmpty()) {
                        // When hasSlidedOver is true, the content renders even if products is null
                        // or empty.
                        if (hasSlidedOver || !products.isNullOrEmpty()) {
                            // remember keeps the guide flag across recompositions of this content;
                            // a null stored value defaults to showing the guide.
                            val shouldShow = remember {
                                mutableStateOf(KeyValueStore.shouldShowTinderGuideAnim ?: true)
                            }
                            TinderContent(
                                contentUiState = it,
                                contentTitle = HomeViewModel.contentTitle(),
                                shouldShowGuide = shouldShow,
                                wishlistMap = viewModel.wishlistMap(),
                                onGuideAnimEnd = onGuideAnimEnd,
                                viewMoreAction = viewMoreAction,
                                openPDP = ::openPDP,
                                onTinderSlidedOver = { type, id, reaction ->
                                    if (type == "like") {
                                        // Only the "like" type notifies the wishlist view model,
                                        // and every type is then forwarded to the outer callback.
                                        viewModel.onProductLiked()
                                    }
                                    onTinderSlidedOver.invoke(type, id, reaction)
                                },
                                onWishListClicked = { productId, isWishlisted, rating ->
                                    viewModel.onWishlistClicked(productId, isWishlisted, rating)
                                }
                            )
                        }
                    }
                }
            }
        }

        /**
         * Navigates through the current Navigator to the product detail page, passing only the
         * product id.
         */
        private fun openPDP(productId: String) {
            Navigator.current().navigate(
                getPageName(R.string.page_product_detail),
                ProductDetailParameter(productId)
            )
        }
    }
}
