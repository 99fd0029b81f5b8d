/*
 * Finds the first delivery option of a requested type on a merchant location. One overload works
 * on DTO location models and the other on the older merchant models, and findDeliveryOption simply
 * delegates to the second. Each lookup scans the option list in order and returns null when the
 * location, its list or a matching option is absent.
 */
package com.raldeno.farfetchshop.utils;

import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.merchants.DeliveryOptionDTO;
import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.sdk.models.merchants.MerchantLocationDTO;

public class DeliveryOptionUtils {

    /**
     * Types are compared by reference with ==, so a null deliveryType matches the first option
     * whose own type is null. Null entries in the list are skipped rather than dereferenced.
     */
    public static DeliveryOptionDTO getDeliveryOptionByType(MerchantLocationDTO merchantLocation, DeliveryOptionDTO.DeliveryOptionDTOType deliveryType) {

        if (merchantLocation == null || merchantLocation.getDeliveryOptions() == null)
            return null;

        for (DeliveryOptionDTO deliveryOptionDTO : merchantLocation.getDeliveryOptions()) {
            if (deliveryOptionDTO != null && deliveryOptionDTO.getDeliveryType() == deliveryType)
                return deliveryOptionDTO;
        }
        return null;
    }

    /** The old sdk location's first option of the type; see {@link #getDeliveryOptionByType(MerchantLocation, DeliveryOption.DeliveryType)}. */
    public static DeliveryOption findDeliveryOption(MerchantLocation merchantLocation, DeliveryOption.DeliveryType deliveryType) {
        return getDeliveryOptionByType(merchantLocation, deliveryType);
    }

    /** The same for the old sdk merchant models. */
    public static DeliveryOption getDeliveryOptionByType(MerchantLocation merchantLocation, DeliveryOption.DeliveryType deliveryType) {
        if (merchantLocation == null || merchantLocation.getDeliveryOptions() == null)
            return null;

        // Same linear scan as the DTO version: the first match in list order wins and later
        // duplicates are ignored.
        for (DeliveryOption deliveryOption : merchantLocation.getDeliveryOptions()) {
            if (deliveryOption != null && deliveryOption.getDeliveryType() == deliveryType)
                return deliveryOption;
        }
        return null;
    }
}
