/*
 * Binds a product card in the FST list: image, brand, description, price, labels and wishlist
 * state. The price view and a best-price bottom sheet are Compose content that share the
 * bestPriceSheetOpen flag. Tapping a price component sets the flag, which makes
 * BestPriceBottomSheet show its modal. The wishlist icon is set once from WishlistManager and then
 * updated by a subscription to wishlist changes. The previous subscription is cleared on each bind
 * so only the current product updates the icon.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

import com.raldeno.branding.ds.cards.DSHomeProductCard
import com.raldeno.branding.ds.compose.priceview.DSPriceComponent
import com.raldeno.branding.ds.compose.priceview.DSPriceView
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.images.ImageLoader
import com.raldeno.data.managers.WishlistManager
import com.raldeno.domain.usecase.price.GetModalBestPriceUseCase
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.home.HomeVHListener
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.mappers.price.toDS

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Unless passed in, the three services are fetched from DIFactory. The trailing !! makes
 * construction throw if any of them can't be resolved.
 */
internal class FSTProductVH(
    parent: ViewGroup,
    private val listener: HomeVHListener,
    private val imageLoader: ImageLoader,
    private val onClickWishListButton: (productId: Int, position: Int, price: Double) -> Unit,
    private val wishListManager: WishlistManager =
        (DIFactory.factoryStrategy.getInstanceOf(WishlistManager::class.java) as? WishlistManager)
            .also { DIFactory.checkInstance(it, WishlistManager::class.java) }!!,
    private val getModalBestPriceUseCase: GetModalBestPriceUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetModalBestPriceUseCase::class.java) as? GetModalBestPriceUseCase)
            .also { DIFactory.checkInstance(it, GetModalBestPriceUseCase::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!
) : FSTModulesListAdapter.VH(
    DSHomeProductCard(
        parent.context, moduleType = HomeModuleType.FST
    )
) {

    private val disposables = CompositeDisposable()
    // Compose state, so setting it recomposes the sheet. It is also passed to BestPriceModal as
    // showDrawer.
    private val bestPriceSheetOpen = mutableStateOf(false)

    fun bind(module: FFHomeUnitProduct) {
        with(itemView as DSHomeProductCard) {
            val productId = module.productId
            // Gives the icon its starting state synchronously, before any wishlist change is
            // emitted.
            val productOnWishlist = wishListManager.isProductOnWishlist(productId)
            imageLoader.load(module)
                .placeholder(R.drawable.product_empty_placeholder)
                .into(productImageView)
            setBrand(module.brand)
            setDescription(module.description)
            // Unique per product and position, e.g. product 123 at position 4 gives "123_4".
            productImageView.transitionName = "${module.productId}_${bindingAdapterPosition}"
            // The callback handed to toDS opens the sheet by setting bestPriceSheetOpen.
            val priceComponentList = module.priceComponentList.toDS {
                bestPriceSheetOpen.value = true
            }
            // The promo flag picks the simplification layout or the regular horizontal layout,
            // both with the same components.
            val priceViewState = if (codeGuardsService.isAutoAppliedPromoEnabled) DSPriceViewState.DSPriceSimplificationViewHorizontal(
                pricingComponentList = priceComponentList
            ) else DSPriceViewState.DSPriceViewHorizontal(
                pricingComponentList = priceComponentList
            )
            // Replaces the previous composition on each bind. The price and the sheet share one
            // content block.
            priceViewCompose.setContent {
                DSPriceView(priceViewState)
                BestPriceBottomSheet(priceComponentList, module)
            }

            // The promo label is shown only when the flag is on and the label is non-empty.
            if (codeGuardsService.isAutoAppliedPromoEnabled) {
                if (!module.promoLabel.isNullOrEmpty()) {
                    setSecondaryProductLabel(module.promoLabel)
                }
            }
            setWishlistIconState(productOnWishlist)
            setOnAddToWishlistListener {
                // The position is read at tap time. The adapter uses it to find the product's
                // merchantId.
                onClickWishListButton(module.productId, bindingAdapterPosition, module.price)
            }
            ProductUtils.getLabelForProduct(module.productLabels)?.let { label ->
                setProductLabel(label.name)
            }

            val wishlistProductId = module.productId
            // Drops the subscription from the previous bind, so a recycled card isn't updated by
            // the wishlist state of the product it showed before.
            disposables.clear()
            // Work runs on the computation scheduler and the icon is updated on the main thread.
            // For example, the icon turns on when an emitted list contains an item with
            // wishlistProductId. An error goes to ErrorUtils.throwNonFatal and then to the empty
            // error consumer, which ends the stream, so the icon stops updating until the next
            // bind.
            disposables.add(
                wishListManager
                    .observeWishlistProductSizeChanges()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { throwable: Throwable -> ErrorUtils.throwNonFatal(throwable) }
                    .subscribe({ updatedItems ->
                        this.setWishlistIconState(updatedItems.any { it.productId == wishlistProductId })
                    }, { })
            )
        }
    }

    // Draws nothing while the flag is false. Continue reports onWishlistPriceDropContinue and the
    // trailing lambda reports onWishlistPriceDropScrolled, both with the product id.
    @Composable
    fun BestPriceBottomSheet(list: List<DSPriceComponent>, product: FFHomeUnitProduct) {
        RaldenoComposeTheme {
            if (bestPriceSheetOpen.value) {
                BestPriceModal(
                    showDrawer = bestPriceSheetOpen,
                    priceDelivered = DSPriceViewState.DSPriceViewVerticalStart(list),
                    onClickContinue = {
                        listener.onWishlistPriceDropContinue(product.productId)
                    }
                ) {
                    listener.onWishlistPriceDropScrolled(product.productId)
                }
            }
        }
    }
}
