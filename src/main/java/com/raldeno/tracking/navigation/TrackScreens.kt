/*
 * Defines the screen names as string constants so callers share one spelling of each. Each value
 * is a const val, which Kotlin inlines into the code that uses it, so a changed value only reaches
 * callers once they are recompiled.
 */
package com.raldeno.tracking.navigation

/**
 * The values are human-readable text with spaces and mixed case rather than identifiers, so any
 * equality check against them must match spelling and case exactly.
 */
public object TrackScreens{
    public const val ONBOARDING = "Onboarding"
    public const val AUTHENTICATION = "Authentication"
    public const val ONBOARDING_VIDEO = "Onboarding Video"
    public const val ONBOARDING_AUTHENTICATION = "Onboarding Authentication"
    public const val ONBOARDING_SELECT_GENDER = "Onboarding Select Gender"
    public const val ONBOARDING_PUSH = "Onboarding Push"
    /**
     * Constant names do not always echo their values: MAIN_SCREEN_NAME and SUB_SCREEN_NAME hold
     * search category view names, and HOME holds "Home View".
     */
    public const val MAIN_SCREEN_NAME = "Search Main Categories View"
    public const val SUB_SCREEN_NAME = "Search Sub Categories View"
    public const val SEARCH_VIEW = "Search View"
    public const val PRIVATE_CLIENT_EXCLUSIVES = "Exclusive Designers and Categories"
    public const val SIGN_IN_VIEW = "Sign In View"
    public const val CREATE_ACCOUNT_VIEW = "Create Account View"
    public const val EMAILLESS_SIGN_IN_VIEW = "Email-less Sign in View"
    /**
     * The two longest values are split onto a second line only for width; each is still one string
     * literal.
     */
    public const val EMAILLESS_CREATE_ACCOUNT_SET_PASSWORD_VIEW =
        "Email-less Create Account Set Name and Password View"
    public const val EMAILLESS_CREATE_ACCOUNT_SMS_VERIFICATION_VIEW =
        "Email-less Create Account SMS Verification View"
    public const val EMAILLESS_CREATE_ACCOUNT_VIEW = "Email-less Create Account View"
    public const val CHECK_ADD_EDIT_CREDIT_CARD = "Checkout Add/Edit Credit Card"
    public const val CHECKOUT_PAYMENT = "Checkout Payment"
    public const val CHECKOUT_DELIVERY_METHOD = "Checkout Delivery Method"
    public const val CHECKOUT_ADD_EDIT_ADDRESS = "Checkout Add/Edit Address"
    public const val CHECKOUT_ADDRESS_BOOK = "Checkout Address Book"
    public const val CHECKOUT_ORDER_CONFIRMATION = "Checkout Order Confirmation"
    public const val CHECKOUT_SUMMARY = "Checkout Summary"
    public const val CVV_CONFIRMATION = "CVV Confirmation"
    public const val CONFIRM_DETAILS_WEBVIEW = "Confirm Details Webview"
    public const val MY_ACCOUNT = "My Account"
    public const val MY_ACCOUNT_NOTIFICATIONS = "My Account Notifications"
    public const val REAUTHENTICATION = "Reauthentication"
    public const val F90_LISTING = "F90 Listing"
    public const val REFINE = "Refine"
    public const val REFINE_BY_PRICE = "Refine by Price"
    public const val REFINE_BY_CATEGORY = "Refine by Category"
    public const val REFINE_BY_COLOR = "Refine by Color"
    public const val REFINE_BY_DESIGNER = "Refine by Designer"
    public const val REFINE_BY_SIZE = "Refine by Size"
    public const val REFINE_BY_ATTRIBUTE = "Refine by Attribute"
    /**
     * WISHLIST's value ends in " View" though its name does not, while ACCESS_DASHBOARD_VIEW's
     * value lacks it, so the suffix cannot be inferred from the name.
     */
    public const val WISHLIST = "Wishlist View"
    public const val PRODUCT_LISTING = "Product Listing"
    public const val PRODUCT_DETAIL = "Product Detail"
    public const val SIZE_GUIDE = "Size Guide"
    public const val ME_VIEW = "Me View"
    public const val LOGIN = "Login"
    public const val ORDERS_LISTING = "Orders Listing"
    public const val ORDER_DETAIL = "Order Detail"
    public const val BOUTIQUE_DIRECTORY = "Boutique Directory"
    public const val BOUTIQUE_DETAIL = "Boutique Detail"
    public const val SHOPPING_BAG = "Shopping Bag"
    public const val ACCESS_DASHBOARD_VIEW = "Access Dashboard"
    public const val HOME = "Home View"
    public const val EXPLORE_VIEW = "Explore View"

}
