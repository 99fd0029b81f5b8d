/*
 * Event name strings for the checkout steps, from starting checkout through shipping, delivery and
 * order confirmation.
 */
package com.raldeno.checkout.tracking.constants;

public class FFCheckoutTrackerEvents {
    public static final String START_CHECKOUT = "Start Checkout";
    public static final String SHIPPING_ADDRESS = "Shipping Address";
    public static final String DELIVERY_METHOD = "Delivery Method";
    public static final String ORDER_CONFIRMATION = "Order Confirmation";
}
