/*
 * Orders shipping services by ascending numeric id; Integer.compare avoids the overflow that
 * subtracting ids could cause.
 */
package com.raldeno.checkout.comparators;

import com.raldeno.sdk.models.shipping.ShippingService;

import java.util.Comparator;

public class ShippingServiceComparator implements Comparator<ShippingService> {

    @Override
    public int compare(ShippingService lhs, ShippingService rhs) {
        return Integer.compare(lhs.getId(), rhs.getId());
    }
}
