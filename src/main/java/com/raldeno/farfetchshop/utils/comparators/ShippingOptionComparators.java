package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.farfetchshop.models.FFShippingOption;

import java.util.Comparator;

/**
 * Group class that contains different kind of {@link Comparator} to be used with {@link FFShippingOption} objects
 */

public class ShippingOptionComparators {

    /**
     * Private, so callers obtain comparators only through the factory methods.
     */
    private ShippingOptionComparators() {

    }

    /**
     * Creates a comparator instance based on its price
     *
     * @return {@link Comparator} of {@link FFShippingOption} based on its price
     */
    public static Comparator<FFShippingOption> comparatorByPrice() {
        // Returns a new instance on each call.
        return new ShippingOptionPriceComparator();
    }

    /**
     * Creates a comparator instance based on its price.
     * If the prices are the same it will compare based on its shipping service.
     *
     * @return {@link Comparator} of {@link FFShippingOption} based on its service and price
     */
    public static Comparator<FFShippingOption> comparatorByServiceAndPrice() {
        return new ShippingOptionServiceComparator();
    }

    /**
     * For the legacy shipping option model: available options first, then the cheaper, then
     * ascending shipping service id.
     */
    public static Comparator<com.raldeno.farfetchshop.utils.models.FFShippingOption> getDefaultComparator() {
        return (o1, o2) -> {
            if (o1.isAvailable() != o2.isAvailable()) {
                return o1.isAvailable() ? -1 : 1;
            }
            int result = Double.compare(o1.getShippingOption().getPrice(), o2.getShippingOption().getPrice());
            return result != 0 ? result : new ShipppingServiceComparator().compare(
                    o1.getShippingOption().getShippingService(), o2.getShippingOption().getShippingService());
        };
    }

    /**
     * Enabled options come first. Within the same state, cheaper comes first, and equal prices
     * fall back to ascending shipping service id.
     */
    private static class ShippingOptionServiceComparator implements Comparator<FFShippingOption> {
        @Override
        public int compare(FFShippingOption o1, FFShippingOption o2) {
            if (o1.isEnabled() && !o2.isEnabled()) {
                return -1;
            } else if (!o1.isEnabled() && o2.isEnabled()) {
                return 1;
            } else {
                // Double.compare gives a total order, with NaN placed last.
                int result = Double.compare(o1.getShippingOption().getPrice(), o2.getShippingOption().getPrice());
                if (result == 0) {
                    ShipppingServiceComparator serviceComparator = new ShipppingServiceComparator();
                    result = serviceComparator.compare(o1.getShippingOption().getShippingService(), o2.getShippingOption().getShippingService());
                }
                return result;
            }
        }
    }

    /**
     * Same order as the service comparator, but equal prices stay at 0.
     */
    private static class ShippingOptionPriceComparator implements Comparator<FFShippingOption> {
        @Override
        public int compare(FFShippingOption o1, FFShippingOption o2) {
            // A disabled option goes after an enabled one, whatever the prices.
            if (o1.isEnabled() && !o2.isEnabled()) {
                return -1;
            } else if (!o1.isEnabled() && o2.isEnabled()) {
                return 1;
            } else {
                return Double.compare(o1.getShippingOption().getPrice(), o2.getShippingOption().getPrice());
            }
        }
    }
}
