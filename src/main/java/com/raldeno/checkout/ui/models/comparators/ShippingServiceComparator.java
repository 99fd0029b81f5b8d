package com.raldeno.checkout.ui.models.comparators;

import com.raldeno.sdk.models.shipping.ShippingServiceDTO;

import java.util.Comparator;

/**
 * A comparator that sorts {@link ShippingServiceDTO}'s by the Id.
 */
public class ShippingServiceComparator implements Comparator<ShippingServiceDTO> {
    @Override
    public int compare(ShippingServiceDTO o1, ShippingServiceDTO o2) {
        // Ascending by id. Integer.compare avoids the overflow that subtracting two ids could
        // cause.
        return Integer.compare(o1.getId(), o2.getId());
    }
}
