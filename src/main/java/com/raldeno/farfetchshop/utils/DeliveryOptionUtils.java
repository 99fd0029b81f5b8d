package com.raldeno.farfetchshop.utils;

import com.raldeno.sdk.models.merchants.DeliveryOptionDTO;
import com.raldeno.sdk.models.merchants.MerchantLocationDTO;

public class DeliveryOptionUtils {

    /**
     * Returns the first non-null option whose type matches, or null when the location, its option
     * list or any match is missing.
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
}
