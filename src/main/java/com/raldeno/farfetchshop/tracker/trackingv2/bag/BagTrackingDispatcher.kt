/*
 * Collects shopping-bag analytics. A lifecycle-bound dispatcher keeps a BagTrackingModel that the
 * setters fill and that dispatchEvent hands to the Localytics and Omni event senders, while each
 * trigger method sends its own Omni event at once. A new model from createModel carries counters
 * and basket details over from the previous one, so they survive a model reset. Two flags tie
 * calls together: moving an item to the wishlist suppresses the next remove-from-bag event, and a
 * checkout event is sent only after tappedCheckout. Private helpers flatten size and scale lists
 * into comma-separated strings.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.bag

import androidx.lifecycle.Lifecycle
import com.raldeno.farfetchshop.models.ProductSize
import com.raldeno.farfetchshop.tracker.trackingv2.wishlist.WishListAppsFlyerEvents
import com.raldeno.farfetchshop.tracker.trackingv2.wishlist.WishListFirebaseEvents
import com.raldeno.sdk.models.checkout.BagItem
import com.raldeno.sdk.models.products.VariantAttribute
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class BagTrackingDispatcher(lifecycle: Lifecycle) : BaseTrackingDispatcher<BagTrackingModel>(lifecycle) {

    /**
     * Set when an item moves from bag to wishlist and cleared by the next trackRemoveFromBag,
     * which skips its event while the flag is set, so a move is not also reported as a removal.
     */
    private var movedToWishlistFlag = false
    /**
     * Set by tappedCheckout and cleared after one proceed-to-checkout event, so that event follows
     * only a tap.
     */
    private var checkoutTapped = false

    /**
     * Sends nothing if no model has been created yet.
     */
    override fun dispatchEvent() {
        model?.let {
            BagLocalyticsEvents.dispatchEvent(it)
            BagOmniEvents.dispatchEvent(it)
        }
    }

    /**
     * The first model starts from defaults. Later ones copy quantity, currency, value, SKU list
     * and change counters from the old model, while basketId and viewType start from their
     * defaults.
     */
    override fun createModel() {
        if (model == null)
            model = BagTrackingModel()
        else
            model = BagTrackingModel().apply { setContextualInfoFrom(model!!) }
    }

    // region setters

    fun setLoadedBagInfo(
        id: String,
        count: Int,
        grandTotal: Double,
        currency: String,
        products: List<BagItem>
    ) {
        model?.apply {
            basketId = id
            basketQuantity = count
            basketValue = grandTotal
            basketCurrency = currency
            // Item ids become a comma-separated string by dropping the list brackets, so ids 10
            // and 12 give "10, 12". The result is appended to the existing value rather than
            // replacing it.
            skuItemList += products.map { it.id }.toString().removeSurrounding("[", "]")
        }
    }

    // endregion

    // region triggers

    // Bag - Get Inspired
    fun trackGetInspired() {
        BagOmniEvents.dispatchGetInspired()
    }

    // Bag - Move Product from Bag to Wishlist
    fun trackMoveProductFromBagToWishList(
        bagItem: BagItem,
        currencyCode: String,
        productSizes: List<ProductSize>?,
        errorMessage: String?
    ) {
        BagOmniEvents.dispatchFromBagToWishlist(
            bagItem.productId,
            productSizes.joinSizeIds(),
            productSizes?.joinScaleIds(),
            bagItem.price.priceInclTaxes,
            bagItem.price.priceWithoutPromotion,
            currencyCode,
            bagItem.merchantId,
            errorMessage
        )
        movedToWishlistFlag = true
        // Increments the wishlist-move counter, so 0 becomes 1; nothing happens without a model.
        model?.movedToWishlist?.let { model?.movedToWishlist = it + 1 }
    }

    // Bag - Proceed to Checkout
    fun tappedCheckout() {
        checkoutTapped = true
    }

    /**
     * Sends the event and resets the flag only when tappedCheckout was called since the last send;
     * otherwise the call does nothing.
     */
    fun trackProceedToCheckout(errorMessage: String?) {
        if (checkoutTapped) {
            BagOmniEvents.dispatchProceedToCheckout(errorMessage)
            checkoutTapped = false
        }
    }

    // Bag - Remove from Bag
    fun trackRemoveFromBag(
        bagItem: BagItem,
        currencyCode: String,
        productSizes: List<ProductSize>?,
        error: String?
    ) {
        // When the preceding call was a move to wishlist, the removal that follows is part of that
        // move and is not reported. The flag is cleared either way, so only one removal is
        // skipped.
        if (!movedToWishlistFlag) {
            BagOmniEvents.dispatchRemoveFromBag(
                bagItem.productId,
                productSizes.joinSizeIds(),
                productSizes?.joinScaleIds(),
                bagItem.price.priceInclTaxes,
                bagItem.price.priceWithoutPromotion,
                currencyCode,
                bagItem.merchantId,
                error
            )
        }
        movedToWishlistFlag = false
    }

    // Bag - Open Item Quantity Selector
    fun trackOpenQuantitySelector(
        bagItem: BagItem,
        sizesList: List<ProductSize>,
        currencyCode: String
    ) {
        BagOmniEvents.dispatchOpenQuantitySelector(
            bagItem.productId,
            bagItem.quantity,
            bagItem.findSizeDescription(),
            sizesList.joinSizeIds(),
            sizesList.joinScaleIds(),
            bagItem.price.priceInclTaxes,
            bagItem.price.priceWithoutPromotion,
            currencyCode,
            bagItem.merchantId
        )
    }

    // Bag - Open Item Size Selector
    fun trackOpenSizeSelector(
        bagItem: BagItem,
        sizesList: List<ProductSize>,
        currencyCode: String
    ) {
        BagOmniEvents.dispatchOpenSizeSelector(
            bagItem.productId,
            bagItem.findSizeDescription(),
            sizesList.joinSizeIds(),
            sizesList.joinScaleIds(),
            bagItem.price.priceInclTaxes,
            bagItem.price.priceWithoutPromotion,
            currencyCode,
            bagItem.merchantId
        )
    }

    // Bag - Change Item Information
    /**
    * Tracks the Select Quantity and Select Size events when the information of a bag item is changed
    *
    * @param bagItem Original bag item info
    * @param sizesList Available product sizes for the bag item
    * @param currencyCode Bag currency code
    * @param newSize New selected size ID value
    * @param newQuantity New selected quantity value
    * @param errorMessage Optional error message if updating the item information failed
    */
    fun trackChangeBagItemInformation(
        bagItem: BagItem,
        sizesList: List<ProductSize>?,
        currencyCode: String,
        newSize: Int,
        newQuantity: Int,
        errorMessage: String?
    ) {
        // A quantity change takes priority: if quantity and size both changed, only the quantity
        // event is sent. On failure the old quantity is reported, since the update did not apply.
        if (bagItem.quantity != newQuantity) {
            BagOmniEvents.dispatchSelectQuantity(
                bagItem.productId,
                if (errorMessage == null) newQuantity else bagItem.quantity,
                bagItem.findSizeDescription(),
                sizesList.joinSizeIds(),
                sizesList.joinScaleIds(),
                bagItem.price.priceInclTaxes,
                bagItem.price.priceWithoutPromotion,
                currencyCode,
                bagItem.merchantId,
                errorMessage
            )
            // Stores the signed difference, so going from 3 to 1 gives -2. Each quantity change
            // overwrites the value rather than adding to it.
            model?.totalQuantityChanged = newQuantity - bagItem.quantity
        } else {
            // On success the description comes from the size whose text sizeId parses to newSize,
            // so "38" matches 38. No match, a non-numeric id or a null list gives "". On failure
            // the bag item's current description is kept.
            val sizeDescription =
                if (errorMessage == null) sizesList?.map { it.sizeAttr }
                    ?.filter { it.sizeId.toIntOrNull() == newSize }
                    ?.run { if (isNotEmpty()) this[0].sizeDescription else "" } ?: ""
                else bagItem.findSizeDescription()

            BagOmniEvents.dispatchSelectSize(
                bagItem.productId,
                sizeDescription,
                sizesList.joinSizeIds(),
                sizesList.joinScaleIds(),
                bagItem.price.priceInclTaxes,
                bagItem.price.priceWithoutPromotion,
                currencyCode,
                bagItem.merchantId,
                errorMessage
            )
            // Marks that a size change happened; it stays 1 however many sizes change.
            model?.sizesChanged = 1
        }
    }

    // Bag - Move to Wish List
    fun trackMoveToWishList(bag: BagItem, currencyCode: String) {
        val productId = bag.productId
        val price = bag.price.priceInclTaxes
        // Falls back to an empty view id when no model exists.
        val uniqueViewId = model?.uniqueViewId ?: ""
        // The size sent is the value of the first SIZE attribute, or empty if the item has none.
        val size = bag.attributes.firstOrNull { attribute ->
            attribute.type == VariantAttribute.VariantAttributeType.SIZE
        }?.value ?: ""
        WishListAppsFlyerEvents.dispatchAddToWishList(productId, currencyCode, price, uniqueViewId, size)

        val firebaseProductId = bag.productId
        WishListFirebaseEvents.dispatchAddToWishList(firebaseProductId, currencyCode, bag.price.priceInclTaxes)
    }

    // endregion

    // region private helpers

    private fun List<ProductSize>?.joinSizeIds(): String {
        // Distinct ids are joined by dropping the list brackets, so ids "1", "2", "1" give "1, 2".
        // A null list gives the text null, because toString runs on the null result.
        return this?.map { it.sizeAttr.sizeId }
            ?.distinct()
            .toString()
            .removeSurrounding("[", "]")
    }

    /**
     * Joins distinct scale ids the same way joinSizeIds joins size ids.
     */
    private fun List<ProductSize>?.joinScaleIds(): String {
        return this?.map { it.sizeAttr.scaleId }
            ?.distinct()
            .toString()
            .removeSurrounding("[", "]")
    }

    /**
     * Reads the first SIZE_DESCRIPTION attribute, or "" when the item has none.
     */
    private fun BagItem.findSizeDescription(): String {
        return this.attributes.firstOrNull {
            it.type == VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION
        }?.value ?: ""
    }

    // endregion
}
