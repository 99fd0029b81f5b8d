/*
 * Holds the state of the bag screen: the bag, its promotions, products, grouped available items,
 * unavailable items, merchants and operations still pending. The mutable fields are changed in
 * place, and products and pending operations are reached by integer id through the helper methods.
 */
package com.raldeno.farfetchshop.features.bag.uimodels

import android.util.SparseArray
import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.bag.BagItemUIModel
import com.raldeno.domainmodels.bag.EligiblePromotion
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.domainmodels.merchant.Merchant
import com.raldeno.domainmodels.product.Product
import com.raldeno.farfetchshop.models.messagingtool.CardInformationUIModel

data class BagUIModel(
    val bag: Bag,
    val promotions: Map<String, List<EligiblePromotion>> = mutableMapOf(),
    val productsById: Map<Int, Product> = emptyMap(),
    val existingModel: BagUIModel? = null,
    var contactUs: ContactUs? = null,
    var loading: Boolean = true,
    var bagInformationTouchPoint2: CardInformationUIModel? = null,
    var cardsList: List<CardInformationUIModel>? = null,
    var customsMessages: List<String>? = null,
    val bagSummaryUIModel: BagSummaryUIModel? = null,
    var availableGroups: MutableList<BagGroupUIModel> = mutableListOf(),
    var unavailableItems: MutableList<BagItemUIModel> = mutableListOf(),
    val merchants: SparseArray<Merchant> = SparseArray(),
    val banners: BagBannersViewModel? = null,
    var pendingOperations: SparseArray<BagOperation> = SparseArray()
) {
    /**
     * Declared in the class body, so the data-class equals, hashCode and copy ignore it, and a
     * copy starts with an empty products array.
     */
    val products: SparseArray<Product> = SparseArray()

    /**
     * Keyed by productId, so adding a second product with the same id replaces the first.
     */
    fun addProduct(product: Product) {
        products.put(product.productId, product)
    }

    /**
     * Keyed by op.id, so a later operation with the same id replaces the earlier one.
     */
    fun addPendingOperation(op: BagOperation) {
        pendingOperations.put(op.id, op)
    }

    /**
     * Removes whatever is stored under op.id, even if it is a different operation instance.
     */
    fun removePendingOperation(op: BagOperation) {
        pendingOperations.remove(op.id)
    }

    /**
     * Returns null when no product was added under that id.
     */
    internal fun getProduct(productId: Int): Product? = products[productId]

    fun getPendingOperation(id: Int): BagOperation? = pendingOperations[id]
}
