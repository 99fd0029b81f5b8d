/*
 * Holds string constants naming tracking actions for areas such as the home view, delivery
 * location checks, bag and wishlist, order tracking and the email-less sign-in and account
 * creation flows. Only the string values exist at runtime. Renaming a constant changes nothing
 * sent, while editing a value changes the action name every caller passes on.
 */
package com.raldeno.farfetchshop.tracker.constants;

/**
 * FFTrackerActions is a class with declaration of the tracking action names
 */
public class FFTrackerActions {


    public static final String HOME_VIEW_V2_GENDER_SWITCH = "Home View v2 - Gender Switch";

    // MARK: Delivery90m Location Action

    public static final String DELIVERY_LOCATION_SEARCH_VIEW = "Location Search Screen View";
    // MARK: Delivery90m Overlay Action

    public static final String DELIVERY90M_OVERLAY_VIEW = "Location Checker View";
    /**
     * These two values are camelCase tokens, unlike the spaced title-case labels around them. They
     * are used verbatim, so their exact spelling is the action name.
     */
    public static final String DELIVERY90M_CHECK_LOCATION_OK = "checkLocation";
    public static final String DELIVERY90M_CHECK_LOCATION_CANCEL = "dismiss";
    public static final String IN_APP_MESSAGING = "In App Message";
    public static final String SOCIAL_SHARE = "Social Share";

    // POS
    public static final String POS_BANNER = "Banner";

    // designer landing
    public static final String DESIGNERS_LANDING_VIEW = "DesignerLandingView";

    /**
     * Some values are spaced phrases and some, such as DesignerLandingView and OrderTracker, have
     * no spaces; keep each value exactly as it is.
     */
    public static final String APP_START = "App start";
    public static final String EXPLORE_NO_RESULTS = "No Search Results";

    // Designer page
    public static final String PLP_FAVOURITE_DESIGNER_USER_PREFERENCES = "User Preferences";

    /**
     * Add and delete actions come in pairs that differ only in the verb and in the target, Bag or
     * Wishlist.
     */
    public static final String ADD_TO_BAG = "Add to Bag";
    public static final String ADD_TO_WISHLIST = "Add to Wishlist";

    public static final String DELETE_FROM_BAG= "Delete from Bag";
    public static final String DELETE_FROM_WISHLIST= "Delete from Wishlist";

    public static final String ACTIVE_NOTIFICATIONS = "Active Notifications";

    // order tracker
    public static final String ORDER_TRACKER   = "OrderTracker";

    // Resend SMS on EmailLess
    public static final String EMAIL_LESS_CREATE_ACCOUNT_RESEND_SMS_BUTTON = "Email-less Create Account Resend SMS Button";

    // Email less Sign in
    public static final String EMAIL_LESS_SIGN_IN_VIEW = "Email-less Sign in View";
    /**
     * Sign-in steps share the prefix "Email-less Sign in", and the suffix (View, Submit, Result or
     * a button name) tells them apart.
     */
    public static final String EMAIL_LESS_SIGN_IN_SUBMIT = "Email-less Sign in Submit";
    public static final String EMAIL_LESS_SIGN_IN_RESULT = "Email-less Sign in Result";
    public static final String EMAIL_LESS_SIGN_IN_CREATE_ACCOUNT_BUTTON = "Email-less Sign in Create Account Button";

    // Email less create account
    public static final String EMAIL_LESS_CREATE_ACCOUNT_LOGIN_BUTTON = "Email-less Create Account Login Button";
    /**
     * Account creation steps share the prefix "Email-less Create Account"; the resend SMS and
     * login button actions declared above belong to the same flow.
     */
    public static final String EMAIL_LESS_CREATE_ACCOUNT_SUBMIT = "Email-less Create Account Submit";
    public static final String EMAIL_LESS_CREATE_ACCOUNT_RESULT = "Email-less Create Account Result";
    public static final String EMAIL_LESS_CREATE_ACCOUNT_FINGERPRINT = "Email-lessCreate Account FingerPrint";
    public static final String EMAIL_LESS_CREATE_ACCOUNT_SET_PASSWORD_SUBMIT = "Email-less Create Account Set Password Submit";
    public static final String EMAIL_LESS_CREATE_ACCOUNT_SET_NAME_SUBMIT = "Email-less Create Account Set Name Submit";
    public static final String EMAIL_LESS_CREATE_ACCOUNT_SMS_VERIFICATION_SUBMIT = "Email-less Create Account SMS Verification Submit";

    // Forgot Password
    public static final String EMAIL_LESS_FORGOT_PASSWORD = "Email-less Forgot Password";
}
