/*
 * Action name strings used when recording checkout tracking events, such as promo codes and
 * payment methods.
 */
package com.raldeno.checkout.tracking.constants;

public class FFCheckoutTrackerActions {
    public static final String CLICK_PRODUCT_FROM_ORDER_LIST = "ClickProductFromOrderList";
    public static final String APPLIED_PROMO_CODE = "AppliedPromotionCode";
    public static final String PAYMENT_METHOD = "Payment Method";
}
