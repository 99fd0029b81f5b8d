/*
 * Binds one product summary onto a listing card row, filling label, description, price, brand,
 * image, wishlist icon, the sold-out banner and a tag, and sends card and wishlist clicks out
 * through the callback as events. The price area is a Compose view whose content holds both the
 * price row and a best-price bottom sheet. The bestPriceModalVisible flag joins bindPriceView,
 * composePriceComponents and processBestPriceEvent: the price components set it to true, and
 * close, tap-outside and primary-button sheet events set it back to false. That flag is a field
 * that bind never resets, so it outlives a rebind to another product.
 */
package com.raldeno.elevatedplps.ui.viewmodels

import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.raldeno.branding.ds.compose.bestPrice.DSBestPriceContent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.DSBestPriceBottomSheet
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.ButtonEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.DismissEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.LinkEvent
import com.raldeno.branding.ds.compose.priceview.DSPriceViewCompose
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.spacingC8
import com.raldeno.branding.widgets.product.DSProductListingCard
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.images.CacheStrategy
import com.raldeno.core.images.ImageLoader
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.repositories.merchants.MerchantsRepository
import com.raldeno.domain.usecase.price.GetModalBestPriceUseCase
import com.raldeno.elevatedplps.R
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.elevatedplps.ui.events.OnClickProductEvent
import com.raldeno.elevatedplps.ui.events.OnClickWishlistItemEvent
import com.raldeno.elevatedplps.ui.models.PLPProductSummary
import com.raldeno.elevatedplps.usescases.GetProductLabelUseCase
import com.raldeno.elevatedplps.usescases.IsProductOutOfStockUseCase
import com.raldeno.mappers.price.toDS
import com.raldeno.ui.Event
import com.raldeno.ui.ImagesHolder
import com.raldeno.ui.listeners.DebounceClickListener

/**
 * The item view is always a new DSProductListingCard, and default arguments are evaluated on each
 * construction, so every holder built without those dependencies calls injectInstance again.
 */
class PLPProductViewHolder(
    private val imageLoader: ImageLoader,
    parent: ViewGroup,
    private val callback: (event: Event) -> Unit,
    private val wishListManager: WishlistManager = injectInstance(),
    private val merchantsRepository: MerchantsRepository = injectInstance(),
    private val getProductLabelUseCase: GetProductLabelUseCase = GetProductLabelUseCase(),
    private val isProductOutOfStockUseCase: IsProductOutOfStockUseCase = IsProductOutOfStockUseCase(),
    private val getModalBestPriceUseCase: GetModalBestPriceUseCase = injectInstance()
) : RecyclerView.ViewHolder(
    DSProductListingCard(
        parent.context,
        null,
        false
    )
) {

    private val productCard = itemView as DSProductListingCard
    /**
     * Recomputed on every bind and read only at the end of bind to choose the tag text.
     */
    private var isOwnedByTenant: Boolean = false
    /**
     * Compose state, so the bottom sheet that reads its value recomposes whenever the flag flips.
     */
    private val bestPriceModalVisible = mutableStateOf(false)

    fun bind(productSummary: PLPProductSummary) {
        productCard.apply {
            // Joining the id and the adapter position gives distinct names when the same product
            // shows in two rows, e.g. id "abc" at position 3 gives "abc_3".
            imageView.transitionName = "${productSummary.id}_$absoluteAdapterPosition"
            isOwnedByTenant = merchantsRepository.isOwnedByTenantMerchants().contains(
                productSummary.merchantId
            )

            // The use case returns either a string resource id, resolved through the view's
            // context, or a ready string that is used as is.
            productCard.setProductLabel(
                when (val res = getProductLabelUseCase(productSummary)) {
                    is GetProductLabelUseCase.LabelRes -> itemView.context.getString(res.value)
                    is GetProductLabelUseCase.LabelString -> res.value
                }
            )

            productCard.setDescription(productSummary.shortDescription)
            bindPriceView(productCard, productSummary)
            productCard.setBrand(productSummary.brand?.name)

            // Each image keeps its size and URL, so the loader receives the whole list rather than
            // a single URL.
            val imagesHolder = ImagesHolder(productSummary.images.map {
                ImagesHolder.Image(it.size, it.url)
            })
            // Cross-fades over 100 ms and uses the SOURCE cache strategy.
            imageLoader.load(imagesHolder)
                .withCustomTransition(DrawableTransitionOptions.withCrossFade(100))
                .cacheStrategy(CacheStrategy.SOURCE)
                .into(productImageView)

            // Sends the card so the receiver can run a shared-element transition from its image.
            setOnClickListener {
                callback(OnClickProductEvent(productSummary, productCard))
            }
            // The lambda reads productSummary.isItemOnWishlist when it is clicked, not when it is
            // set, so it sees the value refreshed further down in bind and asks for its opposite.
            setOnAddToWishlistListener(
                DebounceClickListener {
                    // Lets the receiver of the event update the wishlist icon of this card
                    val wishlistClickedEvent = OnClickWishlistItemEvent(
                        productSummary, !productSummary.isItemOnWishlist, productCard::setWishlistIconState
                    )
                    callback(wishlistClickedEvent)
                }
            )

            // Overwrites the flag from the model with the wishlist manager's current answer on
            // every bind.
            productSummary.isItemOnWishlist =
                wishListManager.isProductOnWishlist(productSummary.id)
            productCard.setWishlistIconState(productSummary.isItemOnWishlist)

            // Both branches call showOverImageBanner, because the holder is recycled and null
            // clears a banner left by an earlier product.
            if (isProductOutOfStockUseCase(productSummary)) {
                productCard.showOverImageBanner(itemView.context.getString(R.string.sold_out_label))
            } else {
                productCard.showOverImageBanner(null)
            }

            // As with the banner, null clears a tag set for a previous product.
            if (isOwnedByTenant) {
                productCard.setTag(itemView.context.getString(R.string.partial_domestic_sales))
            } else {
                productCard.setTag(null)
            }
        }
    }

    /**
     * Only close, tap-outside and primary-button events hide the sheet; link events and any other
     * event leave it as it is.
     */
    private fun processBestPriceEvent(event: BottomSheetEvent) {
        when (event) {
            is LinkEvent -> {}
            is DismissEvent.Close, is DismissEvent.TapOutside -> {
                bestPriceModalVisible.value = false
            }
            ButtonEvent.PrimaryButtonClick -> {
                bestPriceModalVisible.value = false
            }
            else -> {}
        }
    }

    /**
     * The lambda given to toDS opens the sheet by setting the flag, and setContent replaces the
     * previous composition, so a rebind swaps both the price row and the sheet.
     */
    private fun bindPriceView(productCard: DSProductListingCard, summary: PLPProductSummary) {

        val dsPriceViewState = DSPriceViewState.DSPriceViewHorizontal(
            pricingComponentList = summary.priceComponents.toDS { bestPriceModalVisible.value = true }
        )
        productCard.priceViewCompose.setContent {
            DSPriceViewCompose(
                modifier = Modifier.padding(top = spacingC8),
                dsPriceViewState = dsPriceViewState
            )
            composePriceComponents(summary.priceComponents)
        }
    }

    /**
     * Reads the visibility flag during composition, so it recomposes on each change, and calls
     * getModalBestPriceUseCase each time the sheet content is composed.
     */
    @Composable
    private fun composePriceComponents(priceComponents: List<PriceComponent>) {
        RaldenoComposeTheme(content = {
            DSBestPriceBottomSheet(
                title = itemView.context.getString(R.string.best_price_modal_title),
                isShown = bestPriceModalVisible.value,
                bottomSheetEvents = ::processBestPriceEvent,
                content = {
                    val content = getModalBestPriceUseCase(priceComponents)
                    DSBestPriceContent(
                        priceInformation = content,
                        generalInformation = itemView.context.getString(R.string.best_price_modal_content),
                        sectionTitle = itemView.context.getString(R.string.how_it_works),
                        sectionContent = itemView.context.getString(R.string.best_price_modal_how_it_works)
                    )
                }
            )
        })
    }

    companion object {

        /**
         * Looks the instance up by class and passes the result, which may be null, to
         * checkInstance; if that returns without throwing, !! throws a NullPointerException on
         * null.
         */
        private inline fun <reified T : Any> injectInstance(): T {
            val instance = DIFactory.factoryStrategy.getInstanceOf(T::class.java) as? T
            DIFactory.checkInstance(instance, T::class.java)
            return instance!!
        }
    }
}
