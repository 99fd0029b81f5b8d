/*
 * Orders shipping services by ascending id with Integer.compare, so service 2 sorts before service
 * 5 and equal ids return 0.
 */
package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.sdk.models.shipping.ShippingService;

import java.util.Comparator;

/**
 * Compares two {@link ShippingService} using its id
 */

public class ShipppingServiceComparator implements Comparator<ShippingService> {

    /**
     * @inheritDoc
     */
    @Override
    public int compare(ShippingService shippingService1, ShippingService shippingService2) {
        return Integer.compare(shippingService1.getId(), shippingService2.getId());
    }
}
