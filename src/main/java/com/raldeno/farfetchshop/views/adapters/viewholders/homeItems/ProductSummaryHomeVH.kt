/*
 * Binds a product summary to a branded product card and keeps its wishlist icon in step with the
 * shared wishlist. Country and currency are set once, when the holder is created. bind fills in
 * brand, description, image and price, then subscribes to the wishlist stream. The attach-state
 * listener and subscribeToWishlist share compositeDisposable and boundProduct, so the subscription
 * follows the card on and off screen.
 */
package com.raldeno.farfetchshop.views.adapters.viewholders.homeItems

import android.view.View
import android.view.ViewGroup
import com.raldeno.branding.home.items.FFbHomeProductCard
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.core.images.ImageLoader
import com.raldeno.domain.models.FFHomeUnitProduct
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.managers.WishlistManager
import com.raldeno.farfetchshop.views.adapters.HomeModulesListAdapter
import com.raldeno.farfetchshop.views.adapters.multitype.home.OnHomeUnitClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ProductSummaryHomeVH(
    moduleType: HomeModuleType = HomeModuleType.PRODUCT_LIST,
    val imageLoader: ImageLoader,
    private val unitClickListener: OnHomeUnitClickListener,
    parent: ViewGroup
) : HomeModulesListAdapter.HomeItemsVH(FFbHomeProductCard(parent.context, moduleType = moduleType)) {

    val wishlistManager: WishlistManager = WishlistManager.getInstance()
    /**
     * Holds at most one wishlist subscription, because subscribeToWishlist clears it before adding
     * a new one.
     */
    val compositeDisposable = CompositeDisposable()

    private var boundProduct: FFHomeUnitProduct? = null

    // Detaching drops the wishlist subscription so off-screen cards stop updating; attaching
    // restores it for the bound product.
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(v: View) {
            compositeDisposable.clear()
        }

        override fun onViewAttachedToWindow(v: View) {
            boundProduct?.let { subscribeToWishlist(it) }
        }
    }

    /**
     * Localization values are read only here, so the holder keeps the values it read at creation
     * across every later bind.
     */
    init {
        val localizationManager = LocalizationManager.getInstance()

        (itemView as FFbHomeProductCard).apply {
            configureCountryAndCurrency(
                localizationManager.countryCode,
                localizationManager.currencyLocale,
                localizationManager.currencyCode
            )
        }

    }

    override fun bind(item: Any) {
        val product = item as FFHomeUnitProduct

        with(this.itemView as FFbHomeProductCard) {
            setBrand(product.brand)
            setDescription(product.description)
            imageLoader.load(product).placeholder(R.drawable.product_empty_placeholder)
                .into(productImageView)
            setPrice(product.price, product.priceWithoutDiscount)
            // Sets the icon from the current wishlist at once, before the subscription below
            // emits.
            setWishlistIconState(wishlistManager.isOnWishlist(product.id))
            setOnAddToWishlistListener {
                unitClickListener.onWishListClick(product.id, product.merchantId, product.price)
                // Flips the icon right away; the next wishlist emission overwrites it with the
                // actual state.
                setWishlistIconState(!isWishlistIconSelected)
            }
            setOnClickListener {
                unitClickListener.onProductSummaryClick(product, productImageView!!, null)
            }
            boundProduct = product
            // Removing the listener first keeps a single registration of it, however many times
            // the holder is rebound.
            itemView.removeOnAttachStateChangeListener(attachStateListener)
            itemView.addOnAttachStateChangeListener(attachStateListener)

            // Subscribes here as well, because a rebound card may already be attached and then
            // gets no attach callback.
            subscribeToWishlist(product)
        }
    }

    private fun subscribeToWishlist(product: FFHomeUnitProduct) {
        compositeDisposable.clear()
        compositeDisposable.add(
            wishlistManager
                .observeWishlist()
                .subscribeOn(Schedulers.computation())
                .map { it.contains(product.id) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isOnWishList ->
                    (itemView as FFbHomeProductCard).setWishlistIconState(isOnWishList)
                }

        )
    }
}
