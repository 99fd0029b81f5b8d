package com.raldeno.farfetchshop.fragments.delivery;

import androidx.fragment.app.Fragment;

/**
 * Entry point kept for the delivery checker screens: the location checker itself is
 * {@link com.raldeno.farfetchshop.features.delivery.LocationCheckerFragment}.
 */
public final class LocationCheckerFragment {

    private LocationCheckerFragment() {
    }

    public static Fragment newInstance() {
        return new com.raldeno.farfetchshop.features.delivery.LocationCheckerFragment();
    }
}
