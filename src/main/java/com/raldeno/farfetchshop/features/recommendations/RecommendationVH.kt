/*
 * Fills a reusable product card with a recommended product's image, brand, description, label,
 * wishlist icon, price and optional action button. Price components come from one of two use
 * cases, chosen by the auto-applied promo flag. The same flag picks the matching Compose price
 * view variant. Tapping a best-price component sets shared Compose state, which opens a bottom
 * sheet inside the card's price composition. A wishlist subscription keeps the heart icon in sync
 * while the card is attached; it is cleared on detach and on every rebind, and recreated on attach
 * and at the end of each bind.
 */
package com.raldeno.farfetchshop.features.recommendations

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.raldeno.branding.ds.compose.bestPrice.DSBestPriceContent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.DSBestPriceBottomSheet
import com.raldeno.branding.ds.compose.priceview.DSPriceView
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.widgets.product.FFbProductCardGeneral
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.images.ImageLoader
import com.raldeno.data.managers.WishlistManager
import com.raldeno.domain.usecase.price.GetModalBestPriceUseCase
import com.raldeno.domain.usecase.price.GetPriceComponentUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPriceSimplificationComponentUseCase
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.helpers.ProductHelper
import com.raldeno.mappers.price.asProductPrice
import com.raldeno.mappers.price.toDS
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Defaulted dependencies come from DIFactory. If the factory returns nothing or an instance of
 * another type, the `as?` cast gives null and the trailing `!!` throws while the holder is being
 * constructed.
 */
class RecommendationVH(
    parent: ViewGroup,
    private val listener: RecommendationVHListener?,
    private val imageLoader: ImageLoader,
    private val recommendationClickListener: RecommendationAdapter.RecommendationItemClickListener?,
    private val wishlistListener: (productId: Int, listId: Int, price: Double) -> Unit,
    private val showProductActionButton: Boolean,
    private val productActionClickListener: RecommendationAdapter.ProductActionClickListener?,
    private val wishListManager: WishlistManager =
        (DIFactory.factoryStrategy.getInstanceOf(WishlistManager::class.java) as? WishlistManager).also {
            DIFactory.checkInstance(it, WishlistManager::class.java)
        }!!,
    private val priceDisplayContext: PriceDisplayContext,
    private val getPriceComponentUseCase: GetPriceComponentUseCase = GetPriceComponentUseCase(priceDisplayContext),
    private val getModalBestPriceUseCase: GetModalBestPriceUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetModalBestPriceUseCase::class.java) as? GetModalBestPriceUseCase).also {
            DIFactory.checkInstance(it, GetModalBestPriceUseCase::class.java)
        }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService).also {
            DIFactory.checkInstance(it, CodeGuardsService::class.java)
        }!!,
    private val getPriceSimplificationComponentUseCase: GetPriceSimplificationComponentUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetPriceSimplificationComponentUseCase::class.java) as? GetPriceSimplificationComponentUseCase).also {
            DIFactory.checkInstance(it, GetPriceSimplificationComponentUseCase::class.java)
        }!!
) : RecommendationAdapter.VH(FFbProductCardGeneral(parent.context, null, true)) {

    // Holds the wishlist subscription for the item bound now, so it can be dropped when the card
    // is recycled or detached.
    private val disposables = CompositeDisposable()
    // Compose state shared by the price components' tap callback, which sets it to true, and
    // BestPriceBottomSheet, which reads it and sets it back to false on sheet events.
    private val isBestPriceSheetShown = mutableStateOf(false)
    // Kept so the next bind can remove this listener; otherwise listeners would pile up, and each
    // attach would subscribe once for every earlier bind.
    private var attachListener: View.OnAttachStateChangeListener? = null

    fun bind(item: ProductSummary, position: Int) {
        val productCardView = itemView as FFbProductCardGeneral
        imageLoader.load(item)
            .placeholder(R.drawable.product_empty_placeholder)
            .into(productCardView.productImageView)
        productCardView.setBrand(item.brand?.name)
        productCardView.setDescription(item.shortDescription)

        // Both branches replace the item's price components and keep its other fields. With the
        // promo flag on, the simplification use case receives priceDisplayContext per call; with
        // it off, the use case already holds the same context from construction.
        val updatedItem = run {
            if (codeGuardsService.isAutoAppliedPromoEnabled) {
                val priceComponents = getPriceSimplificationComponentUseCase(
                    item.asProductPrice(),
                    priceDisplayContext
                )
                return@run item.copy(priceComponentList = priceComponents)
            } else {
                val priceComponents = getPriceComponentUseCase(item.asProductPrice())
                return@run item.copy(priceComponentList = priceComponents)
            }
        }

        // The tap callback only flips the state. The Compose content set below observes that state
        // and recomposes to show the sheet.
        val priceComponentsDS = updatedItem.priceComponents.toDS {
            isBestPriceSheetShown.value = true
        }

        // Checks the same flag as the branch above, so the view variant matches the kind of
        // components that were produced.
        val dsPriceViewState = if (codeGuardsService.isAutoAppliedPromoEnabled) {
            DSPriceViewState.DSPriceSimplificationViewHorizontal(
                pricingComponentList = priceComponentsDS,
            )
        } else {
            DSPriceViewState.DSPriceViewHorizontal(
                pricingComponentList = priceComponentsDS,
            )
        }

        // Calling setContent again on rebind replaces the previous item's composition in this
        // card.
        productCardView.priceViewCompose.setContent {
            DSPriceView(dsPriceViewState)
            BestPriceBottomSheet(updatedItem.priceComponents, updatedItem)
        }

        // The label is set only when it is non-null and non-empty; otherwise setProductLabel is
        // not called at all.
        val productLabel = ProductHelper.getProductLabel(item)
        productLabel?.let {
            if (!TextUtils.isEmpty(it)) {
                productCardView.setProductLabel(it)
            }
        }
        productCardView.setWishlistIconVisible(true)
        productCardView.setWishlistIconState(wishListManager.isProductOnWishlist(item.id))
        productCardView.setOnAddToWishlistListener {
            // bindingAdapterPosition is read when the tap happens, not at bind time, so it
            // reflects the card's current adapter position.
            wishlistListener(item.id, bindingAdapterPosition, item.price)
        }
        productCardView.updateSecondLabelBackground(
            ContextCompat.getColor(
                productCardView.context,
                com.raldeno.branding.R.color.background
            )
        )

        if (showProductActionButton) {
            val text = productCardView.context.getString(R.string.beauty_recommendation_item_action_button)
            productCardView.configureProductActionButton(text) {
                productActionClickListener?.onProductActionClick(item, productCardView.imageView)
            }
        }

        // transitionName for shared element animation
        productCardView.imageView.transitionName = "${item.id}_$bindingAdapterPosition"

        itemView.setOnClickListener {
            // Uses the position captured at bind time, unlike the wishlist callback, which reads
            // the live adapter position.
            recommendationClickListener?.onItemRecommendationClick(item, productCardView.imageView, position)
        }

        attachListener?.let { itemView.removeOnAttachStateChangeListener(it) }
        attachListener = object : View.OnAttachStateChangeListener {
            // Detaching clears the subscription, so it must be recreated when the card returns to
            // the window.
            override fun onViewAttachedToWindow(v: View) {
                onWishlistChanged(item.id, productCardView)
            }

            override fun onViewDetachedFromWindow(v: View) {
                disposables.clear()
            }
        }.also { itemView.addOnAttachStateChangeListener(it) }

        // Clearing first leaves only the current item's subscription active. Subscribing right
        // away covers a card that is already attached, where the attach callback would not fire.
        disposables.clear()
        onWishlistChanged(item.id, productCardView)
    }

    // Draws nothing while the state is false. When it is true, the merchant list is worked out
    // again on each recomposition.
    @Composable
    private fun BestPriceBottomSheet(
        priceComponents: List<PriceComponent>,
        updatedProductSummary: ProductSummary
    ) {
        RaldenoComposeTheme {
            if (isBestPriceSheetShown.value) {

                val merchants = getModalBestPriceUseCase(priceComponents)
                val context = itemView.context
                DSBestPriceBottomSheet(
                    title = context.getString(R.string.best_price_modal_title),
                    content = {
                        DSBestPriceContent(
                            priceInformation = merchants,
                            generalInformation = context.getString(R.string.best_price_modal_content),
                            sectionTitle = context.getString(R.string.how_it_works),
                            sectionContent = context.getString(R.string.best_price_modal_how_it_works)
                        )
                    },
                    isShown = true,
                    bottomSheetEvents = { isBestPriceSheetShown.value = false }
                )
            }
        }
    }

    // Work runs on the computation scheduler, but icon updates happen on the main thread. The icon
    // is filled when any wishlist entry has this productId.
    private fun onWishlistChanged(productId: Int, productView: FFbProductCardGeneral) {
        wishListManager.observeWishlistProductSizeChanges()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ updatedItems ->
                productView.setWishlistIconState(updatedItems.any { it.productId == productId })
            }).apply {
                // Registered so that a later clear or detach stops updates to this card.
                disposables.add(this)
            }
    }
}
