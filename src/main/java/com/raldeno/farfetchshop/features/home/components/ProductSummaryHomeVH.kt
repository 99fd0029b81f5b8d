/*
 * Binds one home-feed product tile: the item is cast to FFHomeUnitProduct, and brand, description,
 * image, prices and labels are written onto the DSHomeProductCard built in the constructor.
 * Clicks, wishlist toggling and a best-price bottom sheet are wired up too. The inline price view
 * and the sheet share the showBestPriceSheet state: the price list's click callback sets it to
 * true and BestPriceModal receives it. Wishlist status lives in a per-bind local flag that is
 * seeded from WishlistManager, flipped on each tap and overwritten by the wishlist change stream,
 * which each bind clears and resubscribes.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.raldeno.branding.ds.cards.DSHomeProductCard
import com.raldeno.branding.ds.compose.priceview.DSPriceComponent
import com.raldeno.branding.ds.compose.priceview.DSPriceView
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.utils.invisible
import com.raldeno.branding.widgets.product.FFbProductComponent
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

class ProductSummaryHomeVH(
    val imageLoader: ImageLoader,
    private val listener: HomeVHListener? = null,
    private val onHomeUnitClickListener: OnHomeUnitClickListener,
    parent: ViewGroup,
    // Defaults are resolved through the DI factory strategy
    private val wishListManager: WishlistManager = DIFactory.run {
        /**
         * The safe cast turns a wrongly typed instance into null, and checkInstance receives it
         * before the assertion; if it is still null there, the !! throws NullPointerException.
         */
        val instance = factoryStrategy.getInstanceOf(WishlistManager::class.java) as? WishlistManager
        checkInstance(instance, WishlistManager::class.java)
        instance!!
    },
    private val getModalBestPriceUseCase: GetModalBestPriceUseCase = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(GetModalBestPriceUseCase::class.java) as? GetModalBestPriceUseCase
        checkInstance(instance, GetModalBestPriceUseCase::class.java)
        instance!!
    },
    private val codeGuardsService: CodeGuardsService = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    }
) : ModulesListAdapter.HomeItemsVH(DSHomeProductCard(parent.context)) {

    // Holds the wishlist-change subscription of the current binding; bind clears it before adding
    // a new one, so a recycled holder follows only its latest product.
    private val disposables = CompositeDisposable()

    // Starts false. The callback given to toDS sets it to true, and the same state object is
    // handed to BestPriceModal.
    private val showBestPriceSheet = mutableStateOf(false)

    override fun bind(item: Any) {
        // Binding any other item type throws ClassCastException.
        val product = item as FFHomeUnitProduct

        // The view given to the base constructor is a DSHomeProductCard; this cast throws unless
        // that card is an FFbProductComponent.
        val itemView = this.itemView as FFbProductComponent

        // A var because both the wishlist tap handler and the change subscriber reassign it; both
        // lambdas capture this one variable, so they share its value.
        var wishlisted = wishListManager.isProductOnWishlist(product.productId)
        itemView.setBrand(product.brand)
        itemView.setDescription(product.description)
        imageLoader.load(product)
            .placeholder(R.drawable.product_empty_placeholder)
            .into(itemView.productImageView)

        val list = product.priceComponentList.toDS {
            showBestPriceSheet.value = true
        }

        // Both branches wrap the same list; the code guard flag only picks the simplified or the
        // plain horizontal layout.
        val state = if (codeGuardsService.isAutoAppliedPromoEnabled) {
            DSPriceViewState.DSPriceSimplificationViewHorizontal(list)
        } else {
            DSPriceViewState.DSPriceViewHorizontal(list)
        }

        // The inline price and the bottom sheet are composed in one content block, which is
        // replaced on every bind.
        itemView.priceViewCompose.setContent {
            DSPriceView(state)
            BestPriceBottomSheet(list, product)
        }

        itemView.setWishlistIconState(wishlisted)

        // The request is chosen from the flag as it was before the tap, for example true leads to
        // removal. The flag and icon then flip at once, without waiting for the call; errors go to
        // ErrorUtils.throwNonFatal.
        itemView.setOnAddToWishlistListener {
            if (wishlisted) {
                wishListManager.removeProductIdFromWishlist(product.productId).subscribe({}, ErrorUtils::throwNonFatal)
            } else {
                wishListManager.addToWishlist(product.productId, product.merchantId).subscribe({}, ErrorUtils::throwNonFatal)
            }
            wishlisted = !wishlisted
            itemView.setWishlistIconState(wishlisted)
        }

        val productImageView = itemView.productImageView
        // Product id and adapter position are joined, so product 123 at position 4 gets 123_4 and
        // the same product shown twice gets distinct names; this image view is passed on in the
        // click callback.
        productImageView.transitionName = "${product.productId}_$bindingAdapterPosition"

        itemView.setOnClickListener {
            onHomeUnitClickListener.onProductSummaryClick(product, productImageView, null)
        }

        // The branding labelView is hidden at the start of every bind, before the label text is
        // set.
        itemView.findViewById<View>(com.raldeno.branding.R.id.labelView).invisible()
        // A label derived from productLabels takes priority; otherwise product.label is used, and
        // null becomes an empty string.
        val productLabelByEnumType = ProductUtils.getLabelForProduct(product.productLabels)
        if (productLabelByEnumType != null) {
            itemView.setProductLabel(productLabelByEnumType.name)
        } else {
            itemView.setProductLabel(product.label.orEmpty())
        }
        itemView.updateSecondLabelBackground(
            ContextCompat.getColor(
                itemView.context,
                com.raldeno.branding.R.color.background
            )
        )

        // Only when the auto-applied promo flag is on and promoLabel is non-empty; otherwise
        // setSecondaryProductLabel is not called in this bind.
        if (codeGuardsService.isAutoAppliedPromoEnabled) {
            if (!product.promoLabel.isNullOrEmpty()) {
                itemView.setSecondaryProductLabel(product.promoLabel)
            }
        }

        // Captured locally so the subscriber compares against this bind's product.
        val productId = product.productId

        // Keep the wishlist icon in sync with wishlist changes made elsewhere
        disposables.clear()
        // Work runs on the computation scheduler and results arrive on the main thread, where the
        // view is touched. Each emission recomputes membership: if the list contains productId,
        // the flag and icon become true, overriding any earlier local toggle. Errors are reported
        // in doOnError and then swallowed by the empty onError.
        disposables.add(wishListManager.observeWishlistProductSizeChanges()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                ErrorUtils.throwNonFatal(it)
            }
            .subscribe({ updatedItems ->
                val isExistingProduct = updatedItems.any { it.productId == productId }
                wishlisted = isExistingProduct
                itemView.setWishlistIconState(isExistingProduct)
            }, { }))
    }

    @Composable
    private fun BestPriceBottomSheet(
        priceComponent: List<DSPriceComponent>?,
        product: FFHomeUnitProduct
    ) {
        RaldenoComposeTheme {
                // The `is` check works as a null check, because type arguments are erased at
                // runtime. Without a list, no modal is composed. Both callbacks go through the
                // nullable listener, so with no listener they do nothing.
                if(priceComponent is List<DSPriceComponent>){
                    BestPriceModal(showBestPriceSheet, DSPriceViewState.DSPriceViewVerticalStart(priceComponent), {
                        listener?.onWishlistPriceDropContinue(product.productId)
                    }) { listener?.onWishlistPriceDropScrolled(product.productId) }
                }
        }
    }
}
