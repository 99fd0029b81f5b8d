/*
 * Binds a home product into an FFbHomeProductCard and keeps its wishlist icon in step with
 * WishlistManager. The init block sets country and currency on the card once, from
 * LocalizationManager. bind fills the image, brand, description and price, sets the icon from the
 * current wishlist and passes taps to the wishlistListener callback. It then subscribes to
 * wishlist changes through a CompositeDisposable. That disposable is cleared before each new
 * subscription and when the view detaches, and it is subscribed again when the view reattaches.
 */
package com.raldeno.farfetchshop.views.adapters.viewholders.homeItems.fst

import android.view.View
import android.view.ViewGroup
import com.raldeno.branding.home.items.FFbHomeProductCard
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.core.images.ImageLoader
import com.raldeno.domain.models.FFHomeUnitProduct
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.managers.WishlistManager
import com.raldeno.farfetchshop.views.adapters.FSTModulesListAdapter
import com.raldeno.farfetchshop.views.adapters.viewholders.homeItems.id
import com.raldeno.farfetchshop.views.adapters.viewholders.homeItems.setPrice
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FSTProductVH(
    parent: ViewGroup,
    private val imageLoader: ImageLoader,
    private val wishlistListener: (id: Int, merchantId: Int, price: Double) -> Unit
) : FSTModulesListAdapter.VH(FFbHomeProductCard(parent.context, moduleType = HomeModuleType.FST)) {
    private val wishlistManager: WishlistManager = WishlistManager.getInstance()
    private val disposables = CompositeDisposable()
    /**
     * Kept so that a recycled holder can remove the listener it added for its previous item before
     * adding one for the new item. Without this, each bind would add one more listener, and
     * listeners for stale items would keep subscribing.
     */
    private var attachListener: View.OnAttachStateChangeListener? = null

    init {
        LocalizationManager.getInstance().run {
            (itemView as FFbHomeProductCard).configureCountryAndCurrency(countryCode, currencyLocale, currencyCode)
        }
    }

    fun bind(item: FFHomeUnitProduct) {

        (itemView as FFbHomeProductCard).run {

            imageLoader.load(item)
                .placeholder(R.drawable.product_empty_placeholder)
                .into(productImageView)

            setBrand(item.brand)
            setDescription(item.description)
            setPrice(item.price, item.priceWithoutDiscount)
            setWishlistIconState(wishlistManager.isOnWishlist(item.id))

            setOnAddToWishlistListener(View.OnClickListener {
                // The icon is flipped locally before the callback runs. A later emission from the
                // wishlist stream sets it again from the manager's state.
                setWishlistIconState(!isWishlistIconSelected)
                wishlistListener(item.id, item.merchantId, item.price)
            })

            // Detaching clears the wishlist subscription, so an off-screen card stops receiving
            // updates; attaching restores it.
            attachListener?.let { itemView.removeOnAttachStateChangeListener(it) }
            attachListener = object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View) {
                    disposables.clear()
                }

                override fun onViewAttachedToWindow(v: View) {
                    observeWishlist(item)
                }
            }.also { itemView.addOnAttachStateChangeListener(it) }

            observeWishlist(item)
        }
    }

    private fun observeWishlist(item: FFHomeUnitProduct) {
        //Observe Wishlist ids
        disposables.clear()
        // Each emitted wishlist is reduced to a boolean for this item's id on the computation
        // scheduler, and only that boolean is delivered to the main thread to set the icon.
        // Clearing first means bind and onViewAttachedToWindow never leave two subscriptions
        // running on one holder.
        disposables.add(wishlistManager.observeWishlist()
            .subscribeOn(Schedulers.computation())
            .map {
                it.contains(item.id)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                (itemView as FFbHomeProductCard).setWishlistIconState(it)
            })
    }
}
