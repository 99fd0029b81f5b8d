package com.raldeno.appservice.bag

import com.raldeno.appservice.address.Address
import com.raldeno.appservice.common.MerchantSelection
import com.raldeno.appservice.models.Image
import com.raldeno.appservice.models.SizeVariant
import com.raldeno.appservice.product.Product
import java.io.Serializable

/** The user's shopping bag: its items and, once priced, the summary of the selected items. */
data class Bag(val id: String, val items: List<Item> = emptyList(), val summary: Summary? = null) : Serializable {

    data class Item(
        val id: String,
        val productId: String,
        val merchantId: String? = null,
        val brandName: String? = null,
        val productName: String? = null,
        val merchant: Merchant? = null,
        val merchantSelection: MerchantSelection? = null,
        val quantity: Int = 1,
        val price: Price? = null,
        /** The promotion discount of the line; replaced when the selection is priced again. */
        var discount: Discount? = null,
        val images: List<Image>? = null,
        val labels: List<Product.Label>? = null,
        val attributes: List<Product.Variant.Attribute>? = null,
        val sizeVariant: SizeVariant? = null,
        val sizeQuantities: List<SizeQuantity>? = null,
        val isAvailable: Boolean? = null,
        val isOnline: Boolean? = null,
        val hasAvailableSize: Boolean = false,
        val dateCreated: String? = null,
    ) : Serializable

    /** Unit prices of an item: [value] is the price paid, [originalPrice] the one before markdown. */
    data class Price(
        val value: Double = 0.0,
        val priceInclTaxes: Double = value,
        val originalPrice: Double? = null,
        val markdownPrice: Double? = null,
        val isTaxIncluded: Boolean = true,
    ) : Serializable

    /** Discount of a whole line (all its units). */
    data class Discount(val amount: Double = 0.0) : Serializable

    data class Merchant(
        val id: String? = null,
        val name: String? = null,
        val address: Address? = null,
        val currency: String? = null,
        val isDomestic: Boolean? = null,
    ) : Serializable

    /** A size the item can be changed to, with the stock left in it. */
    data class SizeQuantity(val sizeVariant: SizeVariant? = null, val quantity: Int? = null) : Serializable

    data class Summary(
        val subTotalAmount: Double = 0.0,
        val discountAmount: Double = 0.0,
        val grandTotal: Double = 0.0,
        val nextLevelPromotion: NextLevelPromotion? = null,
    ) : Serializable {
        /** The next promotion tier: spending [remainingAmount] more gives [discountAmount] off. */
        data class NextLevelPromotion(
            val title: String? = null,
            val remainingAmount: Double = 0.0,
            val discountAmount: Double = 0.0,
        ) : Serializable
    }
}

data class BagItemAddRequest(
    val brandMerchantBid: String,
    val variantBid: String?,
    val quantity: String = "1",
    val merchantCode: String? = null,
    val merchantName: String? = null,
    val merchantSelection: MerchantSelection? = null,
)

data class BagItemUpdateRequest(
    val merchantId: String?,
    val size: String? = null,
    val scale: String? = null,
    val quantity: Int? = null,
    val merchantSelection: MerchantSelection? = null,
)

/** Ids of the bag items to price together. */
data class BagItemsPriceRequest(val itemIds: List<String>)

/** Bag changes, posted on the event bus. */
interface BagEvent {
    fun onBagFetched(bag: Bag) {}
    fun onBagUpdated(bag: Bag) {}
    fun onBagItemAdded(item: Bag.Item) {}
    fun onItemsRemoved(itemIds: Set<String>) {}
}
