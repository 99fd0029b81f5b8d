/*
 * Binds one product summary into a reusable product card in a RecyclerView listing: labels, price
 * view, brand, image, click and wishlist handlers, and a tag for locally sold items.
 * bindProductToPLP stores the ownership flag and sets the sold-out banner, then hands off to
 * setData, which fills the card's views. setData also replaces the holder's wishlist subscription,
 * so the heart icon follows live wishlist changes for the product currently bound. A separate
 * composable path shows a best-price bottom sheet controlled by a visibility state held in the
 * holder.
 */
package com.raldeno.farfetchshop.features.listing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.compose.bestPrice.DSBestPriceContent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.DSBestPriceBottomSheet
import com.raldeno.branding.ds.compose.priceview.DSPriceView
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.widgets.product.FFbProductCardGeneral
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.core.images.ImageLoader
import com.raldeno.data.managers.WishlistManager
import com.raldeno.domain.usecase.price.GetModalBestPriceUseCase
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceType
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.listeners.ProductListAdapterListener
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.usecases.GetProductSummaryLabelUseCase
import com.raldeno.mappers.price.toDS
import com.raldeno.ui.ImagesHolder
import com.raldeno.ui.listeners.DebounceClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Default arguments resolve dependencies from DIFactory when the holder is built; the as? cast,
 * checkInstance and !! make a missing or mistyped registration fail here rather than during
 * binding.
 */
open class FFProductListingPageCellHolder @JvmOverloads constructor(
    private val cell: FFbProductCardGeneral,
    private val listener: ProductListAdapterListener?,
    private val imageLoader: ImageLoader,
    private val getProductLabelUseCase: GetProductSummaryLabelUseCase = GetProductSummaryLabelUseCase(),
    private val wishListManager: WishlistManager =
        (DIFactory.factoryStrategy.getInstanceOf(WishlistManager::class.java) as? WishlistManager)
            .also { DIFactory.checkInstance(it, WishlistManager::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!,
    private val getModalBestPriceUseCase: GetModalBestPriceUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetModalBestPriceUseCase::class.java) as? GetModalBestPriceUseCase)
            .also { DIFactory.checkInstance(it, GetModalBestPriceUseCase::class.java) }!!
) : RecyclerView.ViewHolder(cell) {

    // Holds the wishlist subscription for the current bind; setData clears it first, so a recycled
    // holder stops updating the icon for its previous product.
    private val disposables: CompositeDisposable = CompositeDisposable()
    // Read by setData to choose the cell tag, so it must be assigned before setData runs, as
    // bindProductToPLP does.
    var ownedByRaldeno: Boolean = false
    // Compose state, so writing it recomposes ModalBestPriceBottomSheet; it starts false, and the
    // sheet's events callback resets it to false.
    private val bottomSheetVisible = mutableStateOf(false)

    fun bindProductToPLP(
        productSummary: ProductSummary,
        isOwnedByRaldeno: Boolean,
        showSoldOutBanner: Boolean
    ) {
        // Assigned before setData because setData reads it.
        ownedByRaldeno = isOwnedByRaldeno
        cell.apply {
            if (showSoldOutBanner) {
                showOverImageBanner(itemView.context.getString(R.string.sold_out_label))
            } else {
                showOverImageBanner(null)
            }
        }
        // Outside a bound adapter position this is RecyclerView.NO_POSITION, which then flows into
        // the transition name and callbacks.
        setData(
            productSummary,
            absoluteAdapterPosition
        )
    }

    @Composable
    fun BestPriceBottomSheet(priceSELECT: List<Any>, bestPriceBottomSheet: ProductSummary) {
        // Wraps the sheet in the app theme so its design-system components pick up the branded
        // styles.
        RaldenoComposeTheme {
            ModalBestPriceBottomSheet(priceSELECT, bestPriceBottomSheet)
        }
    }

    /** Shown while bottomSheetVisible is set; dismissing the sheet clears it. */
    @Composable
    private fun ModalBestPriceBottomSheet(priceSELECT: List<Any>, product: ProductSummary) {
        if (bottomSheetVisible.value) {
            val context = itemView.context
            // Only PriceComponent elements of priceSELECT reach the use case, and any others are
            // dropped; isShown is fixed to true because the enclosing if already decides
            // visibility.
            DSBestPriceBottomSheet(
                title = context.getString(R.string.best_price_modal_title),
                content = {
                    DSBestPriceContent(
                        priceInformation = getModalBestPriceUseCase(priceSELECT.filterIsInstance<PriceComponent>()),
                        generalInformation = context.getString(R.string.best_price_modal_content),
                        sectionTitle = context.getString(R.string.how_it_works),
                        sectionContent = context.getString(R.string.best_price_modal_how_it_works)
                    )
                },
                subtitle = product.brand?.name,
                isShown = true,
                bottomSheetEvents = { bottomSheetVisible.value = false }
            )
        }
    }

    // Everything set here is rewritten on each bind, except the secondary label, which is only set
    // when a value is found.
    fun setData(productSummary: ProductSummary, position: Int) {
        //set product transtionName
        cell.apply {
            // Joins id and position, e.g. id 123 at position 4 gives "123_4", so two cells showing
            // the same product get different transition names.
            productImageView.transitionName = "${productSummary.id}_$position"

            // The use case returns either a resource id, resolved through getString, or a ready
            // string; the when is exhaustive over these two results.
            setProductLabel(
                when (val labelResult = getProductLabelUseCase(productSummary)) {
                    is GetProductSummaryLabelUseCase.LabelRes -> getString(labelResult.value)
                    is GetProductSummaryLabelUseCase.LabelString -> labelResult.value
                }
            )
            setDescription(productSummary.shortDescription)

            // If the attribute is absent or has no values, setSecondaryProductLabel is not called
            // at all.
            if (codeGuardsService.isPreOwnedPLPEnabled) {
                // 11451 is the id of the attribute whose first value is shown as secondary label
                val attribute =
                    productSummary.attributes.firstOrNull { it.id == 11451 }
                attribute?.values?.firstOrNull()?.value?.let { value ->
                    setSecondaryProductLabel(value)
                }
            }

            // Runs after the attribute label, so when both flags are on and a promotion exists,
            // the promotion name replaces the attribute value.
            if (codeGuardsService.isAutoAppliedPromoEnabled) {
                if (!productSummary.bestPrice?.promotions.isNullOrEmpty()) {
                    // Set promo ribbon based on bestPrice.promotions order
                    setSecondaryProductLabel(productSummary.bestPrice?.promotions?.firstOrNull()?.displayName)
                } else if (!productSummary.promotions.isNullOrEmpty()) {
                    // Fallback to old promotions field if new promo field is not applicable
                    setSecondaryProductLabel(productSummary.promotions?.firstOrNull()?.displayName)
                }
            }

            // The mapper receives a click callback; only a BEST_PRICE tap is forwarded, and it
            // passes the raw product price components, not the mapped ones.
            val priceComponents = productSummary.priceComponents.toDS { priceType ->
                if (priceType == PriceType.BEST_PRICE) {
                    listener?.onBestPriceLogoClick(productSummary.priceComponents)
                }
            }
            // The flag picks the simplified horizontal state over the regular one for the same
            // components.
            val priceViewState = if (codeGuardsService.isAutoAppliedPromoEnabled) {
                DSPriceViewState.DSPriceSimplificationViewHorizontal(priceComponents)
            } else {
                DSPriceViewState.DSPriceViewHorizontal(priceComponents)
            }
            // Compose content is replaced on every bind, so a recycled cell shows only the current
            // price state.
            priceViewCompose.setContent {
                DSPriceView(priceViewState)
            }

            setBrand(productSummary.brand?.name)

            // Copies size, url and order for each image into the loader's model.
            val imagesHolder = ImagesHolder(
                productSummary.images.map { img ->
                    ImagesHolder.Image(
                        img.size,
                        img.url,
                        img.order
                    )
                }
            )
            // The placeholder drawable shows in the image view until the load completes.
            imageLoader.load(imagesHolder)
                .placeholder(com.raldeno.branding.R.drawable.ffb_product_placeholder)
                .into(productImageView)

            // The position is captured at bind time, not read when the click happens.
            setOnClickListener { listener?.onItemClickListener(productSummary, cell, position) }
            //get wishList Status
            setWishlistIconState(
                wishListManager.isProductOnWishlist(productSummary.id)
            )
            setOnAddToWishlistListener(
                DebounceClickListener {
                    listener?.onWishlistClick(productSummary, position, cell)
                }
            )

            // Set or cleared on every bind, so a recycled cell never keeps the tag of an earlier
            // product.
            if (ownedByRaldeno) {
                cell.tag = itemView.context.getString(R.string.partial_domestic_sales)
            } else {
                cell.tag = null
            }

        }

        // Captured once so the subscription lambdas compare against this bind's product.
        val productId = productSummary.id

        // CompositeDisposable.clear disposes the previous subscription but leaves the container
        // usable for the next add.
        disposables.clear()
        // The work is subscribed on the computation scheduler and results are delivered on the
        // main thread, so icon updates touch views on the UI thread; the icon is on when any
        // wishlist item has this product id.
        disposables.add(
            wishListManager.observeWishlistChanges()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { wishlistItems ->
                        cell.setWishlistIconState(
                            wishlistItems.any { it.productId == productId }
                        )
                    },
                    { throwable ->
                        AppLogger.tag("wishlist")
                            .w(throwable, "Error observing wishlist changes - reverting state")
                        // An error ends the stream, so this one-off lookup sets the icon, and no
                        // further live updates arrive until the next setData.
                        val productOnWishlist: Boolean =
                            wishListManager.isProductOnWishlist(productId)
                        cell.setWishlistIconState(productOnWishlist)
                    }
                )
        )
    }

}
