/*
 * Implements BagsAPI as a thin layer over the ApiClient that FFBaseAPI holds as mApiClient.
 * Checkout creation goes to bagCheckoutOrdersService, and every other method goes to bagsService.
 * No request runs here, because each method returns a Retrofit Call that the caller must execute
 * or enqueue. The methods returning Call<Void> carry no body, so callers must read the outcome
 * from the response itself.
 */
package com.raldeno.sdk.api.implementations

import com.raldeno.sdk.api.interfaces.BagsAPI
import com.raldeno.sdk.apiclient.ApiClient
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

class FFBagsAPI(apiClient: ApiClient) : FFBaseAPI(apiClient), BagsAPI {

    /**
     * The header string is passed through unchanged as the first argument, and the bag id and item
     * follow it.
     */
    override fun addBagItem(
        header: String,
        bagId: String,
        bagItem: BagAddItemRequestDTO
    ): Call<BagItemDTO> = mApiClient.bagsService.addItemToBag(header, bagId, bagItem)

    override fun applyBagPromotionalCodes(bagId: String, promoCodes: PromoCodesRequestDTO): Call<PromoCodesResponseDTO> =
        mApiClient.bagsService.applyBagPromotionalCodes(bagId, promoCodes)

    override fun createBagCheckoutOrder(
        header: String,
        bagId: String,
        body: BagCheckoutOrderRequestDTO
    ): Call<CheckoutOrderDTO> = mApiClient.bagCheckoutOrdersService.createCheckoutFromBag(header, bagId, body)

    override fun deleteBagItem(bagId: String, bagItemId: Int): Call<Void> =
        mApiClient.bagsService.deleteItemFromBag(bagId, bagItemId)

    /**
     * This overload leaves out shippingMode, so the service's other getBagById signature decides
     * the shipping behaviour.
     */
    override fun getBag(bagId: String, applyPromotions: Boolean, includeOutOfStock: Boolean): Call<BagDTO> =
        mApiClient.bagsService.getBagById(bagId, applyPromotions, includeOutOfStock)

    override fun getBag(
        bagId: String,
        applyPromotions: Boolean,
        includeOutOfStock: Boolean,
        shippingMode: ShippingMode
    ): Call<BagDTO> = mApiClient.bagsService.getBagById(bagId, applyPromotions, includeOutOfStock, shippingMode)

    override fun getBagItem(bagId: String, bagItemId: Int): Call<BagItemDTO> =
        mApiClient.bagsService.getBagItemByItemId(bagId, bagItemId)

    /**
     * The two ids reach mergeTwoBags in the same order. The third argument is always an empty
     * string, so callers cannot set it through this API.
     */
    override fun mergeBags(bagIdMergeTo: String, bagIdMergeFrom: String): Call<Void> =
        mApiClient.bagsService.mergeTwoBags(bagIdMergeTo, bagIdMergeFrom, "")

    /**
     * No updated item comes back, so a caller that needs the new state must fetch it again, for
     * example with getBagItem.
     */
    override fun updateBagItem(bagId: String, bagItemId: Int, bagItemUpdate: BagItemUpdateDTO): Call<Void> =
        mApiClient.bagsService.updateItemFromBag(bagId, bagItemId, bagItemUpdate)
}
