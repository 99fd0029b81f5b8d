/*
 * Builds a Check90MDAddressHelper from four collaborators, each defaulting to its getInstance()
 * result, so callers pass only those they want to replace. The generated static overloads let Java
 * callers use it too.
 */
package com.raldeno.checkout.utils.ninetyminutes

import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.delivery.DeliveryRepository
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object Check90MDAddressHelperInjector {

    /**
     * JvmOverloads drops parameters only from the end, so Java cannot omit localizationData while
     * passing deliveryRepository; Kotlin callers can use named arguments instead.
     */
    @JvmStatic
    @JvmOverloads
    fun injectCheck90MDAddressHelper(checkoutRepository: CheckoutRepository = CheckoutRepository.getInstance(),
                                     localizationData: LocalizationData = LocalizationData.getInstance(),
                                     deliveryRepository: DeliveryRepository = DeliveryRepository.getInstance(),
                                     merchantRepository: MerchantRepository = MerchantRepository.getInstance()): Check90MDAddressHelper {
        // Default arguments are evaluated on each call, so getInstance() runs only for the
        // arguments that were left out.
        return Check90MDAddressHelper(checkoutRepository, localizationData, deliveryRepository, merchantRepository)
    }
}
