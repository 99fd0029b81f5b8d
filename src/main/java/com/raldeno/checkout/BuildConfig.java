package com.raldeno.checkout;

/**
 * Build-time settings of the checkout module.
 */
public final class BuildConfig {
    /** Comma-separated codes of payment methods switched off in this build; empty keeps all on. */
    public static final String CHECKOUT_UNAVAILABLE_PAYMENT_METHODS = "";
}
