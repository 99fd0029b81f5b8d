/*
 * Holds the string keys and values for checkout tracking events, grouped by area: Payback, credit
 * card form fields, action areas, interaction types and MO Engage event fields. These are
 * compile-time constants, so Java inlines them into every class that uses them, and a changed
 * value reaches those classes only when they are recompiled.
 */
package com.raldeno.checkout.trackingv2.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FFTrackerConstants {

    public static final
    String UNIQUE_VIEW_ID_ACTION_KEY = "uniqueViewId",
        PRODUCT_ID_OMNI = "productId",
        PROMOTIONS = "promotions",
        PRICE_TAG_LIST = "priceTagList",
        IS_RETURNABLE = "isReturnable";

    // Payback
    public static final String
        PAYBACK_ACTION_AREA = "payback",
        PAYBACK_NUMBER_SUCCESS = "customerNumberSuccess",
        PAYBACK_NUMBER_ERROR = "customerNumberError";

    public static final String FIELD_SELECTED = "selected";
    public static final String FIELD_NOT_SELECTED = "none";

    // Credit Card
    public static final String
        CREDIT_CARD_ACTION_AREA = "creditcard",
        ERROR_INVALID_FORM = "invalidForm",

        INTERACTION_TYPE_EXPIRY_DATE = "expiryDropInput",
        INTERACTION_TYPE_AREA_CVV = "cvv",
        INTERACTION_TYPE_CARD_NUMBER = "cardNumber",
        INTERACTION_TYPE_NAME = "cardholderName";

    // Action Areas
    public static final String
        ACTION_AREA_GO_TO_BAG = "goToBag",
        ACTION_AREA_LEARN_MORE = "learnMore",
        ACTION_AREA_OVER_LAY_CLICK = "overLayClick",
        ACTION_AREA_CONTINUE = "continue",
        ACTION_AREA_CLOSE = "close";

    public static final String SWIPE_INTERACTION_TYPE = "swipe",
        CANCEL_INTERACTION_TYPE = "cancel",
        BACKGROUND_INTERACTION_TYPE = "background",
        CLOSE_ICON_INTERACTION_TYPE = "X",
        OK_INTERACTION_TYPE = "ok",
        TAP_SCAN_INTERACTION_TYPE = "tapScan",
        READ_POLICY_INTERACTION_TYPE = "readPolicy",
        CLICK_BANNER = "clickBanner",
        CLICK_LINK = "clickLink",
        SHOW_BANNER = "show";

    // MO Engage Attributes
    public static final String MO_ENGAGE_EVENT_CHECKOUT = "CheckoutPageView",
        MO_ENGAGE_FIELD_ORDER_ID = "OrderId",
        MO_ENGAGE_FIELD_LINE_ITEMS = "LineItems",
        MO_ENGAGE_FIELD_VIEW_TYPE = "ViewType",
        MO_ENGAGE_ACTION_PURCHASE = "PurchaseAction";

    /**
     * Annotation types serve here as constant holders. Their fields are implicitly public static
     * final, and SOURCE retention drops the annotation itself at compile time while the constants
     * stay usable from code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContactUsActionAreaTrackingValues {
        String CONTACT_US_MAIN_ACTION_AREA = "main";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfirmationTrackingValues {
        String
            CONTACT_TYPE_CONTACT_US = "contact_us",
            CONTACT_TYPE_EMAIL = "email",
            CONTACT_TYPE_PHONE = "phone",
            CLICK = "Click";
    }
}
