/*
 * Holds the event name strings used by the tracking code; ExploreAspect passes EXPLORE to its base
 * aspect, and TrackNavigation returns AUTHENTICATION and ORDER_DETAIL as screen names.
 */
package com.raldeno.farfetchshop.tracker.constants;

public class FFTrackerEvents {

    /**
     * Same text as TrackNavigationConstants.EXPLORE_VIEW, the screen name TrackNavigation gives
     * the ExploreNavFragment tag that ExploreAspect tracks.
     */
    public static final String EXPLORE = "Explore View";
    public static final String EXPLORE_DESIGNERS = "Designer Index View";
    public static final String EXPLORE_DESIGNERS_REFINE = "Designers Refine";
    public static final String EXPLORE_CATEGORIES = "Categories Index View";
    /**
     * Same text as the deprecated SEARCH below and as TrackNavigationConstants.SEARCH, so events
     * named through any of these constants are identical strings.
     */
    public static final String EXPLORE_SEARCH = "Search";
    /**
     * Returned by TrackNavigation for the AuthenticationFragment tag, so editing it also changes
     * that navigation screen name.
     */
    public static final String AUTHENTICATION = "Authentication";
    public static final String APP_NETWORKING_ERROR = "App Networking Error";
    public static final String PRODUCT_VIEW = "Product View";
    public static final String SPLASH_SCREEN_ERROR = "Splash Screen Error";
    public static final String HOME_VIEW_BW = "Home View v2";
    public static final String LISTING_VIEW = "Listing View";
    public static final String ME_VIEW = "Me View";
    public static final String EMAIL_LESS_SIGN_IN = "Email-less Sign In";
    public static final String EMAIL_LESS_CREATE_ACCOUNT = "Email-less Create Account";
    public static final String EMAIL_LESS_CREATE_ACCOUNT_SMS_VERIFICATION = "Email-less Create Account SMS Verification";
    public static final String EMAIL_LESS_CREATE_ACCOUNT_SET_PASSWORD = "Email-less Create Account Set Password";
    public static final String EMAIL_LESS_CREATE_ACCOUNT_SET_NAME = "Email-less Create Account Set Name";
    /**
     * Returned by TrackNavigation for the OrderDetailsFragment tag;
     * TrackNavigationConstants.ORDER_DETAIL holds the same text.
     */
    public static final String ORDER_DETAIL = "Order Detail";
    public static final String ORDER_LISTING = "Order Listing";

    public static final String SHOP_MENU = "Shop Menu";
    public static final String SALE_LANDING = "Sale Landing";
    public static final String SHIPPING_ADDRESS = "Shipping Address";
    public static final String ON_BOARDING_GENDER_VIEW = "Onboarding Gender View";
    public static final String ON_BOARDING_AUTHENTICATION_VIEW = "Onboarding Authentication View";
    public static final String ON_BOARDING_PUSH_VIEW = "Onboarding Push View";
    public static final String SHOPPING_BAG_VIEW = "Shopping Bag View";

    //Deprecated
    @Deprecated
    public static final String SEARCH = "Search";

}
