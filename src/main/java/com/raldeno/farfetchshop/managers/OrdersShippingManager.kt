/*
 * Fetches merchant locations and checkout shipping options from the SDK as RxJava Singles,
 * wrapping each API call with RxUtils.executeCallToSingle.
 */
package com.raldeno.farfetchshop.managers

import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.merchants.DeliveryOptionDTO
import com.raldeno.sdk.models.merchants.MerchantLocationDTO
import com.raldeno.sdk.models.shipping.ShippingOptionDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Single

object OrdersShippingManager {
    /**
     * Picks the first location, in the order the API returns them, that has a non-null, enabled
     * option of the requested delivery type. When the list is null or nothing matches, it emits an
     * empty MerchantLocationDTO instead of failing, so callers must check the result's fields.
     */
    fun getAvailableDeliveryTypeLocation(merchantId: Int, deliveryType: DeliveryOptionDTO.DeliveryOptionDTOType): Single<MerchantLocationDTO> {
        return RxUtils.executeCallToSingle(FFSdk.getMerchantAPI().getMerchantsLocation(merchantId))
                .map { merchantLocationDTOs: List<MerchantLocationDTO>? ->
                    if (merchantLocationDTOs != null) {
                        for (merchantLocationDTO in merchantLocationDTOs) {
                            if (merchantLocationDTO.deliveryOptions != null && !merchantLocationDTO.deliveryOptions.isEmpty() &&
                                    merchantLocationDTO.deliveryOptions.any { option -> option != null && option.isEnabled && deliveryType == option.deliveryType }) {

                                return@map merchantLocationDTO
                            }
                        }
                    }

                    MerchantLocationDTO()
                }
    }

    /**
     * Emits the order's shipping options as returned, with no filtering.
     */
    fun getShippingOptions(checkoutOrderId: Int): Single<List<ShippingOptionDTO>> {
        return RxUtils.executeCallToSingle(FFSdk.getCheckoutOrderAPI().getAvailableShippiongOptionsForOrder(checkoutOrderId))
    }
}
