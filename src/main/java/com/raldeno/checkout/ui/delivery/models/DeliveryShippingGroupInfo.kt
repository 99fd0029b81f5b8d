/*
 * Holds the display state of one merchant's delivery group: its title, products, bundle and
 * upgrade shipping options, and a selected option index. fromDeliveryOptionCard copies these from
 * a bundle shipping options card and maps each product through mapToShippingProducts against the
 * current checkout order. updateSelected then marks the chosen bundle across a list of groups.
 */
package com.raldeno.checkout.ui.delivery.models

import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository
import com.raldeno.checkout.ui.models.FFShippingOptionProduct
import com.raldeno.sdk.models.merchants.MerchantDTO
import java.util.Stack

class DeliveryShippingGroupInfo(val groupingType: GroupingType, val merchantId: Int) {
    var shippingText: Spanned? = null
    var shouldGroupBundlesIntoUpgrades: Boolean = false
    var selectedOption = -1
    var bundleShippingOptions: List<ItemShippingOption> = mutableListOf()
    var upgradeShippingOptions: List<ItemShippingOption> = mutableListOf()
    var products: List<ShippingProduct> = mutableListOf()
    private val history = Stack<Int>()

    /**
     * With at least two entries, pops the top entry, then pops the next one and makes it
     * selectedOption. For example, history [0, 2, 5] with 5 on top gives selectedOption 2 and
     * history [0].
     */
    fun goBackHistory() {
        if (history.isNotEmpty() && history.size > 1) {
            history.pop()
            selectedOption = history.pop()
        }
    }

    val groupTitle: Spanned
        get() {
            // A null shippingText yields an empty title; otherwise the title is a SpannableString
            // copy of it.
            return SpannableString(shippingText ?: return SpannedString(""))
        }

    /**
     * Looked up by merchantId in the shared merchant repository on every access.
     */
    val merchant: MerchantDTO
        get() = MerchantRepository.getInstance().merchants[merchantId]

    companion object {
        fun fromDeliveryOptionCard(
            groupingType: GroupingType,
            ffShippingCard: BundleShippingOptionsCard
        ) =
            DeliveryShippingGroupInfo(groupingType, ffShippingCard.merchantId).apply {
                shippingText = ffShippingCard.shippingTextSpanned
                products =
                    ffShippingCard.products.map { product -> mapToShippingProducts(product) }
                bundleShippingOptions = ffShippingCard.shippingOptions
                upgradeShippingOptions = ffShippingCard.upgradeShippingOptions
            }
    }

    internal fun mapToShippingProducts(ffShippingOptionProduct: FFShippingOptionProduct): ShippingProduct {
        // True when any checkout order item with this product id is pre-order, and this value
        // replaces the flag the product would otherwise take from its own item.
        val shouldShowPreOrderPieceText = CheckoutRepository.getInstance().checkoutOrder.items.any {
            it.productId == ffShippingOptionProduct.id &&
                it.fulfillmentInfo.isPreOrder
        }
        return ShippingProduct.buildFromFFShippingProduct(
            ffShippingOptionProduct,
            shouldShowPreOrderPieceText
        )
    }
}

/**
 * In every group, selects each bundle option whose bundleId matches and clears all the others;
 * upgrade options are left untouched.
 */
internal fun List<DeliveryShippingGroupInfo>.updateSelected(bundleId: String) {
    for (deliveryShippingGroupInfo in this) {
        deliveryShippingGroupInfo.bundleShippingOptions.forEach { shippingOption ->
            shippingOption.isSelected = shippingOption.bundleId == bundleId
        }
    }
}
