/*
 * Declares the bag operations: adding, reading, updating and deleting items, applying promo codes,
 * merging two bags and creating a checkout order from a bag. Each method returns a Retrofit Call,
 * so no request is made until the caller executes or enqueues it. Deleting, merging and updating
 * return Call<Void>, so callers learn the outcome only from the response status.
 */
package com.raldeno.sdk.api.interfaces

import com.raldeno.sdk.enums.ShippingMode
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO
import com.raldeno.sdk.models.checkout.BagCheckoutOrderRequestDTO
import com.raldeno.sdk.models.checkout.BagDTO
import com.raldeno.sdk.models.checkout.BagItemDTO
import com.raldeno.sdk.models.checkout.BagItemUpdateDTO
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import com.raldeno.sdk.models.promocodes.PromoCodesRequestDTO
import com.raldeno.sdk.models.promocodes.PromoCodesResponseDTO
import retrofit2.Call

interface BagsAPI {

    fun addBagItem(
        header: String,
        bagId: String,
        bagItem: BagAddItemRequestDTO
    ): Call<BagItemDTO>

    fun applyBagPromotionalCodes(
        bagId: String,
        promoCodes: PromoCodesRequestDTO
    ): Call<PromoCodesResponseDTO>

    fun createBagCheckoutOrder(
        header: String,
        bagId: String,
        body: BagCheckoutOrderRequestDTO
    ): Call<CheckoutOrderDTO>

    fun deleteBagItem(
        bagId: String,
        bagItemId: Int
    ): Call<Void>

    /**
     * Two getBag overloads exist; this one leaves out the shipping mode.
     */
    fun getBag(
        bagId: String,
        applyPromotions: Boolean,
        includeOutOfStock: Boolean
    ): Call<BagDTO>

    fun getBag(
        bagId: String,
        applyPromotions: Boolean,
        includeOutOfStock: Boolean,
        shippingMode: ShippingMode
    ): Call<BagDTO>

    fun getBagItem(
        bagId: String,
        bagItemId: Int
    ): Call<BagItemDTO>

    /**
     * Argument order matters: the first id is the bag merged into, and the second is the bag
     * merged from.
     */
    fun mergeBags(bagIdMergeTo: String, bagIdMergeFrom: String): Call<Void>

    fun updateBagItem(
        bagId: String,
        bagItemId: Int,
        bagItemUpdate: BagItemUpdateDTO
    ): Call<Void>
}
