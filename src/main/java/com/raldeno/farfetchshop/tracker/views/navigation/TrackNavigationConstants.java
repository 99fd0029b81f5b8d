/*
 * Declares the screen name strings that TrackNavigation returns from getScreenNameForTag, which it
 * pulls in by a static import. Fields of an annotation type are implicitly public, static and
 * final. These are compile-time constants, so their string values are copied into the code that
 * uses them at compile time, and the SOURCE retention affects only the annotation itself.
 */
package com.raldeno.farfetchshop.tracker.views.navigation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This interface contains public string constants for screen names used in navigation analytics.
 *
 * <p>This is also being used for screen name translation in {@link TrackNavigation}.
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TrackNavigationConstants {
    /**
     * Same text as FFTrackerEvents.AUTHENTICATION, which is the constant TrackNavigation actually
     * returns for AuthenticationFragment.
     */
    String AUTHENTICATION = "Authentication";

    String BOUTIQUE_DIRECTORY = "Boutique Directory";
    String DESIGNER_DIRECTORY = "Designer Directory";
    /**
     * Mapped from the tag "SHOP_CATEGORIES"; same text as FFTrackerEvents.SHOP_MENU.
     */
    String SHOP_MENU = "Shop Menu";
    String WISHLIST = "Wishlist";
    String MY_ACCOUNT = "My Account";
    String SHOPPING_BAG = "Shopping Bag";

    String F90_LISTING = "F90 Listing";

    String PRODUCT_DETAIL = "Product Detail";
    String SIZE_GUIDE = "Size Guide";

    String REFINE = "Refine";
    String PRODUCT_LISTING = "Product Listing";
    String REFINE_BY_ATTRIBUTE = "Refine by Attribute";
    String REFINE_BY_CATEGORY = "Refine by Category";
    String REFINE_BY_COLOR = "Refine by Color";
    String REFINE_BY_PRICE = "Refine by Price";
    String REFINE_BY_DESIGNER = "Refine by Designer";
    String REFINE_BY_SIZE = "Refine by Size";
    /**
     * Returned for SearchFragment; it differs from SEARCH_VIEW below, which ExploreSearchFragment
     * gets.
     */
    String SEARCH = "Search";

    String ORDERS_LISTING = "Orders Listing";
    /**
     * Same text as FFTrackerEvents.ORDER_DETAIL, the constant used for OrderDetailsFragment.
     */
    String ORDER_DETAIL = "Order Detail";

    String LOGIN = "Login";
    String REAUTHENTICATION = "Reauthentication";
    String REGISTER = "Register";

    String CHECKOUT_SUMMARY = "Checkout Summary";
    String CHECKOUT_ADDRESS_BOOK = "Checkout Address Book";
    String CHECKOUT_ADD_EDIT_ADDRESS = "Checkout Add/Edit Address";
    String CHECKOUT_PAYMENT = "Checkout Payment";
    String CVV_CONFIRMATION = "CVV Confirmation";
    String CHECKOUT_DELIVERY_METHOD = "Checkout Delivery Method";
    String CHECK_ADD_EDIT_CREDIT_CARD = "Checkout Add/Edit Credit Card";
    String CHECKOUT_ORDER_CONFIRMATION = "Checkout Order Confirmation";

    String MY_ACCOUNT_NOTIFICATIONS = "My Account Notifications";
    String CHANGE_CONTINENT_SETTINGS = "Change Continent Settings";
    String CHANGE_COUNTRY_SETTINGS = "Change Country Settings";

    String ONBOARDING = "Onboarding";
    String ONBOARDING_SELECT_GENDER = "Onboarding Select Gender";
    String ONBOARDING_VIDEO = "Onboarding Video";
    String ONBOARDING_PUSH = "Onboarding Push";
    String ONBOARDING_AUTHENTICATION = "Onboarding Authentication";
    String HOME = "Home";

    String BOUTIQUE_DETAIL = "Boutique Detail";

    String CONFIRM_DETAILS_WEBVIEW = "Confirm Details Webview";

    /**
     * Same text as FFTrackerEvents.EXPLORE, the event name ExploreAspect uses for
     * ExploreNavFragment, whose tag maps here.
     */
    String EXPLORE_VIEW = "Explore View";

    String SEARCH_DESIGNERS_VIEW = "Search Designers View";
    String SEARCH_REFINE_DESIGNERS_VIEW = "Search Refine Designers View";
    String SEARCH_VIEW = "Search View";
    /**
     * Returned for ExploreCategoriesFragment; SUB_SCREEN_NAME below is returned for
     * ExploreSubCategoriesGenderFragment.
     */
    String MAIN_SCREEN_NAME = "Search Main Categories View";
    String SUB_SCREEN_NAME = "Search Sub Categories View";
}
