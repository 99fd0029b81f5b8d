/*
 * Holds a shared tracking parameter key for the order summary state.
 */
package com.raldeno.checkout.tracking.constants;

public class FFCheckoutTrackerParams {

    public static final String ORDER_SUMMARY_STATE = "orderSummaryState";
}
