/*
 * Hands out two orderings of shipping options. Both put enabled options before disabled ones, then
 * sort by ascending price. The service-and-price ordering breaks price ties by shipping service id
 * through ShippingServiceComparator. The price-only ordering returns 0 on ties, so a stable sort
 * such as Collections.sort keeps the input order of equally priced options.
 */
package com.raldeno.checkout.comparators;

import com.raldeno.checkout.ui.FFShippingOption;

import java.util.Comparator;

public class ShippingOptionComparators {

    /**
     * The private constructor leaves the two static factories as the only way to get these
     * comparators.
     */
    private ShippingOptionComparators() {
    }

    public static Comparator<FFShippingOption> comparatorByServiceAndPrice() {
        return new ShippingOptionServiceComparator();
    }

    public static Comparator<FFShippingOption> comparatorByPrice() {
        return new ShippingOptionPriceComparator();
    }

    private static class ShippingOptionServiceComparator implements Comparator<FFShippingOption> {

        @Override
        public int compare(FFShippingOption lhs, FFShippingOption rhs) {
            return compareByPriceAndService(lhs, rhs);
        }

        public int compareByPriceAndService(FFShippingOption lhs, FFShippingOption rhs) {

            // The enabled state is checked before price. A disabled option at 5.0 therefore still
            // sorts after an enabled one at 20.0, because prices are compared only when both
            // options share the same state.
            if (!lhs.isEnabled() && rhs.isEnabled()) {
                return 1;
            } else if (lhs.isEnabled() && !rhs.isEnabled()) {
                return -1;
            }

            // Two options that are both enabled and both priced 12.5 give 0 here, so the one with
            // service id 3 goes before the one with id 7.
            int priceCompare = Double.compare(lhs.getShippingOption().getPrice(), rhs.getShippingOption().getPrice());
            if (priceCompare == 0) {
                return new ShippingServiceComparator()
                        .compare(lhs.getShippingOption().getShippingService(), rhs.getShippingOption().getShippingService());
            } else {
                return priceCompare;
            }
        }
    }

    private static class ShippingOptionPriceComparator implements Comparator<FFShippingOption> {

        @Override
        public int compare(FFShippingOption lhs, FFShippingOption rhs) {
            return compareByPrice(lhs, rhs);
        }

        public int compareByPrice(FFShippingOption lhs, FFShippingOption rhs) {

            // The same enabled-first rule as the service ordering: a disabled option loses to an
            // enabled one whatever the prices.
            if (!lhs.isEnabled() && rhs.isEnabled()) {
                return 1;
            } else if (lhs.isEnabled() && !rhs.isEnabled()) {
                return -1;
            }

            // Equal prices return 0, so the sort decides the order of tied options.
            return Double.compare(lhs.getShippingOption().getPrice(), rhs.getShippingOption().getPrice());

        }
    }
}
