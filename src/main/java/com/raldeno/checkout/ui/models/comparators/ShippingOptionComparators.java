package com.raldeno.checkout.ui.models.comparators;

import com.raldeno.checkout.ui.models.FFShippingOption;

import java.util.Comparator;

/**
 * A static class that makes available {@link FFShippingOption} comparators.
 */
public class ShippingOptionComparators {

    /**
     * Enabled options sort before disabled ones. Within each group the cheaper option comes first.
     */
    public static class ShippingOptionPriceComparator implements Comparator<FFShippingOption> {

        @Override
        public final int compare(FFShippingOption o1, FFShippingOption o2) {
            if (o1.isEnabled() && !o2.isEnabled()) {
                return -1;
            }

            if (!o1.isEnabled() && o2.isEnabled()) {
                return 1;
            }

            // Double.compare gives a consistent total order for prices, including equal values.
            return Double.compare(o1.getShippingOption().getPrice(), o2.getShippingOption().getPrice());
        }
    }

    /**
     * Same enabled-first and price ordering as the price comparator. Ties on price are then broken
     * by shipping service id, ascending.
     */
    public static class ShippingOptionServiceComparator implements Comparator<FFShippingOption> {
        @Override
        public final int compare(FFShippingOption o1, FFShippingOption o2) {
            if (o1.isEnabled() && !o2.isEnabled()) {
                return -1;
            }

            if (!o1.isEnabled() && o2.isEnabled()) {
                return 1;
            }

            int priceCompare = Double.compare(o1.getShippingOption().getPrice(), o2.getShippingOption().getPrice());
            if (priceCompare == 0) {
                // Reached only for equal prices within the same enabled group. For example, two
                // enabled options at 10.0 are ordered by service id.
                return new ShippingServiceComparator().compare(o1.getShippingOption().getShippingService(), o2.getShippingOption().getShippingService());
            }

            return priceCompare;
        }
    }

    /**
     * Gets a comparator to compare two {@link FFShippingOption} by the price.
     *
     * @return A comparator for {@link FFShippingOption} by the price.
     */
    public static Comparator<FFShippingOption> comparatorByPrice() {
        // Each call returns a new instance. The comparators hold no state, so instances are
        // interchangeable.
        return new ShippingOptionPriceComparator();
    }

    /**
     * Gets a comparator to compare two {@link FFShippingOption} by the price and then by the shipping service.
     *
     * @return A comparator for {@link FFShippingOption} by the price and the shipping service.
     */
    public static Comparator<FFShippingOption> comparatorByServiceAndPrice() {
        return new ShippingOptionServiceComparator();
    }
}
