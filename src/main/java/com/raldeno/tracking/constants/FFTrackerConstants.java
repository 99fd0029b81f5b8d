/*
 * Defines the string keys and values used for analytics tracking: attribute names such as
 * "productId" or "itemId", action areas, interaction types and exit interactions. The class holds
 * no logic, and callers read its static fields or the constants nested in its annotation types.
 * Each nested annotation is an Android @StringDef kept only at source level. It costs nothing at
 * runtime, but lint can check that a String parameter or field marked with it gets one of the
 * listed constants. Many values recur under different names, so editing one name never changes the
 * others.
 */
package com.raldeno.tracking.constants;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FFTrackerConstants {
    /**
     * Holds the same text as BACKGROUND_INTERACTION_TYPE,
     * PaybackInteractionType.BACKGROUND_INTERACTION_TYPE and
     * ProductTrackingValues.PRODUCT_ACTION_AREA_BACKGROUND. These are four separate constants, so
     * changing this one leaves the other three as "background".
     */
    static public final String DEFAULT_NAV_AWAY = "background";
    /**
     * Has the same text as ContactUsTrackingValues.CONTACT_TYPE_EMAIL, but the two are declared
     * independently.
     */
    public static final String EMAIL_TEXT_FIELD = "email";
    public static final String PASSWORD_TEXT_FIELD = "password";
    public static final String PAYBACK_ACTION_AREA = "payback";

    /**
     * Uses snake case like PDP_DESIGNER_LABEL, while most keys here are camel case. Nothing in
     * this class normalizes case or spacing, so the exact text is the value.
     */
    public static final String NON_RETURNABLE_LEARN_MORE = "learn_more_returns";
    public static final String BAG_ACTION_AREA = "product available";
    /**
     * Has the same text as ProductTrackingValues.PRODUCT_UNAVAILABLE; BAG_ACTION_AREA above is its
     * "product available" counterpart.
     */
    public static final String BAG_UNAVAILABLE_ACTION_AREA = "product unavailable";
    /**
     * These three bottom-sheet values are lowercase. "swipe" and "close" also appear as
     * ACTION_SWIPE, ACTION_CLOSE and ShoppingBagValues, while "got it" is spelled differently from
     * ACTION_TAP_GOT_IT, GOT_IT and BestPriceBottomSheetInteraction.GOT_IT.
     */
    public static final String DS_BOTTOM_SHEET_UNAVAILABLE_ACTION_AREA_SWIPE = "swipe";
    public static final String DS_BOTTOM_SHEET_UNAVAILABLE_ACTION_AREA_CLOSE = "close";
    public static final String DS_BOTTOM_SHEET_UNAVAILABLE_ACTION_AREA_GOT_IT = "got it";
    public static String TAG_LIST = "tagList";
    public static final String BANNER = "banner";
    public static String CREDIT_REWARD_VALUE_OMNI = "creditRewardValue";
    public static String IS_RETURNABLE = "isReturnable";
    public static String IS_PRODUCT_ELIGIBLE_CREDIT_OMNI = "isProductEligibleCredit";
    public static String PROMO_LABEL = "promoLabel";
    public static String PROMOTIONS = "promotions";
    public static String DISCOUNT_VALUE = "discountValue";
    public static String PRICE_TAG_LIST = "priceTagList";
    public static String SEARCH_BAR = "searchBar";
    public static String PRODUCT_ID_OMNI = "productId";
    public static String STORE_ID_OMNI = "storeId";
    public static String FULFILLMENT_DATE = "fulfillmentDate";
    public static String LANGUAGES = "languages";
    public static final String PDP_DESIGNER_LABEL = "pdp_designer_label";
    public static String REGIONS = "regions";
    /**
     * Lowercase with a space, so it differs from camel-case keys such as TAG_LIST.
     */
    public static final String FINGERPRINT_USUAL_LOGIN = "usual login";
    /**
     * These two are title case with spaces, whereas LANGUAGES and REGIONS above hold lowercase
     * keys.
     */
    public static final String MY_REGION = "My Region";
    public static final String MY_LANGUAGE = "My Language";
    /**
     * This bare enable/disable pair is distinct from the "enable2FA_cta" and "disable2FA_cta"
     * interaction types below, so each pair yields different strings.
     */
    public static final String TWO_FACTOR_AUTHENTICATION_DISABLE = "disable";
    public static final String TWO_FACTOR_AUTHENTICATION_ENABLE = "enable";
    public static String FLASH_NOTIFICATION = "flashNotification";
    public static final String TYPE = "type";
    public static final String VISIBLE = "visible";
    public static final String ACTIVITY_EXIT_INTERACTION = "activityExitInteraction";
    /**
     * Each of these interaction types ends in "_cta", unlike the bare "enable" and "disable"
     * declared above.
     */
    public static final String TWO_FACTOR_AUTHENTICATION_INTERACTION_TYPE_ENABLE = "enable2FA_cta";
    public static final String TWO_FACTOR_AUTHENTICATION_INTERACTION_TYPE_DISABLE = "disable2FA_cta";
    public static final String NOT_APPLICABLE = "n/a";
    /**
     * Same text as AuthenticationTrackingAttributes.AUTO_SIGN_IN_CONFIRM_BIOMETRIC_AUTHENTICATION,
     * declared separately.
     */
    public static final String TWO_FACTOR_AUTHENTICATION_INTERACTION_CONFIRM = "confirm";
    public static final String READ_POLICY_INTERACTION_TYPE = "readPolicy";
    /**
     * "cancel" also appears as CANCEL and as
     * AuthenticationTrackingAttributes.AUTO_SIGN_IN_CANCEL_BIOMETRIC_AUTHENTICATION.
     */
    public static final String CANCEL_INTERACTION_TYPE = "cancel";
    public static final String OK_INTERACTION_TYPE = "ok";
    public static final String BACKGROUND_INTERACTION_TYPE = "background";
    public static final String RESULT = "result";
    public static final String ERROR = "error";
    public static final String SUCCESS = "success";
    //Search
    public static final String SEARCH_RESULTS_LISTING = "Search Results Listing";
    /**
     * Together with SEARCH_RESULTS_LISTING above, these listing names end in "Listing". They
     * therefore differ from ExploreSearchConstants values such as "Designer" or "Search Results"
     * and cannot stand in for them.
     */
    public static final String SEARCH_DESIGNER_LISTING = "Search Designer Listing";
    public static final String SEARCH_CATEGORY_LISTING = "Search Category Listing";
    /**
     * Entry types are lowercase with a space, distinct from the camel-case keys used for search
     * attributes.
     */
    public static final String ENTRY_TYPE_RECENT_SEARCH = "recent search";
    public static final String ENTRY_TYPE_SUGGESTION = "suggestion";
    public static final String PRODUCT = "product";
    public static final String PRICE = "price";

    /**
     * These four are non-final lowercase values. CLOSE has the same text as ACTION_CLOSE.
     */
    public static String CANCEL = "cancel";
    public static String CHANGE = "change";
    public static String DISMISS = "dismiss";
    public static String CLOSE = "close";
    /**
     * The non-returnable tap actions are capitalized ("Close", "Policy"), and string comparison in
     * Java is case-sensitive. "Close" is therefore a different value from ACTION_CLOSE's "close".
     */
    public static String ACTION_NON_RETURNABLE_TAP_TAG = "Main";
    public static String ACTION_NON_RETURNABLE_TAP_CLOSE = "Close";
    public static String ACTION_NON_RETURNABLE_TAP_POLICY = "Policy";
    /**
     * Camel case, unlike the three capitalized tap actions above it.
     */
    public static String ACTION_NON_RETURNABLE_TAP_OUTSIDE = "overLayClick";
    /**
     * "Got It" is one of four spellings in this class, next to "gotit", "Got it" and "got it".
     * Only the exact constant matches.
     */
    public static String ACTION_TAP_GOT_IT = "Got It";
    public static String ACTION_CLOSE = "close";
    public static String ACTION_SWIPE= "swipe";
    /**
     * Lowercase "click", whereas TrackingAttributes.CLICK and HomeTrackingAttributes.CLICK are
     * "Click".
     */
    public static final String ACTION_CLICK = "click";

    /**
     * Single word with no space, unlike the other got-it spellings in this class.
     */
    public static String GOT_IT = "gotit";

    //attributes
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TrackingAttributes.CLICK})
    public @interface TrackingAttributes {
        // Sole member; HomeTrackingAttributes.CLICK has the same text.
        String CLICK = "Click";
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ExploreSearchAttributes.TAPPED_SUGGESTIONS, ExploreSearchAttributes.GENDER,
            ExploreSearchAttributes.SUGGESTED_TERM_TAPPED, ExploreSearchAttributes.KEYWORD,
            ExploreSearchAttributes.SEARCH_TYPE, ExploreSearchAttributes.STARTED_TYPING})
    public @interface ExploreSearchAttributes {
        String TAPPED_SUGGESTIONS = "tappedSuggestion";
        // Same text as HomeTrackingAttributes.HOME_GENDER.
        String GENDER = "gender";
        String SUGGESTED_TERM_TAPPED = "suggestedTermTapped";
        String KEYWORD = "keyword";
        String SEARCH_TYPE = "searchType";
        String STARTED_TYPING = "startedTyping";
    }

    /**
     * MODULE_TYPE here is "moduleType", whereas HomeTrackingAttributes.MODULE_TYPE is
     * "moduleClickedType". The two names look alike but yield different keys.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ExploreNavAttributes.TAPPED_TERM, ExploreNavAttributes.MODULE_TYPE})
    public @interface ExploreNavAttributes {
        String TAPPED_TERM = "tappedTerm";
        String MODULE_TYPE = "moduleType";
    }

    /**
     * Both values are capitalized phrases, and the second differs from the first only by the
     * trailing " All".
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SearchInteractionType.SEARCH_DELETE_RECENT_SEARCH,
            SearchInteractionType.SEARCH_DELETE_ALL_RECENT_SEARCH})
    public @interface SearchInteractionType {
        String SEARCH_DELETE_RECENT_SEARCH = "Delete";
        String SEARCH_DELETE_ALL_RECENT_SEARCH = "Delete All";
    }

    /**
     * Shares all five values with SearchExitInteractions, which adds SHOP. They are separate
     * annotation types, so lint checks each against its own list.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ExploreSearchExitInteractions.EXPLORE_HOME, ExploreSearchExitInteractions.EXPLORE_ME,
            ExploreSearchExitInteractions.EXPLORE_SEARCH_CANCEL,
            ExploreSearchExitInteractions.EXPLORE_SEARCH_PLP,
            ExploreSearchExitInteractions.EXPLORE_WISHLIST})
    public @interface ExploreSearchExitInteractions {
        String EXPLORE_SEARCH_CANCEL = "Search Box Cancel";
        String EXPLORE_HOME = "Home";
        String EXPLORE_ME = "Me";
        String EXPLORE_WISHLIST = "Wishlist";
        String EXPLORE_SEARCH_PLP = "Search_PLP";
    }

    /**
     * The same text as ExploreSearchExitInteractions for five members, with SHOP added as the
     * sixth.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SearchExitInteractions.HOME, SearchExitInteractions.ME,
            SearchExitInteractions.SHOP, SearchExitInteractions.SEARCH_CANCEL,
            SearchExitInteractions.SEARCH_PLP, SearchExitInteractions.WISHLIST})
    public @interface SearchExitInteractions {
        String SEARCH_CANCEL = "Search Box Cancel";
        String HOME = "Home";
        String ME = "Me";
        String WISHLIST = "Wishlist";
        String SEARCH_PLP = "Search_PLP";
        String SHOP = "Shop";
    }

    /**
     * Mixes naming styles: the four PROPOSITION values are long camel-case identifiers, SIGN_UP
     * and SIGN_IN use underscores, and NOT_NOW contains a space.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({OnboardingHighlightsExitInteraction.PROPOSITION_FOUR,
            OnboardingHighlightsExitInteraction.PROPOSITION_ONE,
            OnboardingHighlightsExitInteraction.PROPOSITION_THREE,
            OnboardingHighlightsExitInteraction.PROPOSITION_TWO,
            OnboardingHighlightsExitInteraction.NOT_NOW,
            OnboardingHighlightsExitInteraction.SIGN_UP,
            OnboardingHighlightsExitInteraction.SIGN_IN})
    public @interface OnboardingHighlightsExitInteraction {
        String PROPOSITION_FOUR = "SplashJoinFragment";
        String PROPOSITION_ONE = "SplashValuePropositionOneEnterAWorldOfLuxuryFragment";
        String PROPOSITION_THREE = "SplashPushFragment";
        String PROPOSITION_TWO = "SplashValuePropositionTwoEnjoyFreeReturnsFragment";
        String NOT_NOW = "not now";
        String SIGN_UP = "sign_up";
        String SIGN_IN = "sign_in";
    }

    /**
     * Both page names are title-case phrases with spaces.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({OnboardingPageNames.PAGE_ONE, OnboardingPageNames.PAGE_TWO})
    public @interface OnboardingPageNames {
        String PAGE_ONE = "Enter a World of Luxury";
        String PAGE_TWO = "Enjoy Free Returns";
    }

    /**
     * Values are readable sentences rather than camel-case keys.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SignInValidationAttributes.INVALID_EMAIL,
            SignInValidationAttributes.INVALID_EMAIL_OR_NUMBER,
            SignInValidationAttributes.INVALID_PASSWORD})
    public @interface SignInValidationAttributes {
        String INVALID_EMAIL = "Invalid email";
        String INVALID_EMAIL_OR_NUMBER = "Invalid email or mobile number";
        String INVALID_PASSWORD = "Invalid password";
    }

    /**
     * These result types differ from the "... Listing" constants declared near the top, for
     * example "Designer" against "Search Designer Listing".
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ExploreSearchConstants.CATEGORY_RESULTS_TYPE,
            ExploreSearchConstants.DESIGNERS_RESULTS_TYPE,
            ExploreSearchConstants.SEARCH_RESULTS_TYPE})
    public @interface ExploreSearchConstants {
        String CATEGORY_RESULTS_TYPE = "Category";
        String DESIGNERS_RESULTS_TYPE = "Designer";
        String SEARCH_RESULTS_TYPE = "Search Results";
    }

    /**
     * Both values are camel case.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({InYourBagOrGoToBagInteractionType.GO_TO_BAG,
            InYourBagOrGoToBagInteractionType.IN_YOUR_BAG})
    public @interface InYourBagOrGoToBagInteractionType {
        String GO_TO_BAG = "goToBag";
        String IN_YOUR_BAG = "inYourBag";
    }

    /**
     * TOP_LABEL has the same text as ProductTrackingValues.PRODUCT_ACTION_AREA_PDP,
     * "product_offer".
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PreOwnedActionArea.TOP_LABEL, PreOwnedActionArea.PDP_DETAILS_CONDITION})
    public @interface PreOwnedActionArea {
        String TOP_LABEL = "product_offer";
        String PDP_DETAILS_CONDITION = "pdp_product_info";
    }

    /**
     * Capitalized "Close" and "Got it", distinct from the lowercase "close" and "got it" used
     * elsewhere.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({BestPriceBottomSheetInteraction.CLOSE, BestPriceBottomSheetInteraction.GOT_IT})
    public @interface BestPriceBottomSheetInteraction {
        String CLOSE = "Close";
        String GOT_IT = "Got it";
    }

    /**
     * Twelve product attribute keys, all camel case. ADDED_TO_WISHLIST differs from
     * ListingTrackingAttributes.ADDED_TO_WISHLIST_COUNT.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ProductTrackingAttributes.ADDED_TO_BAG, ProductTrackingAttributes.ADDED_TO_WISHLIST,
            ProductTrackingAttributes.BRAND_NAME, ProductTrackingAttributes.CURRENCY_CODE,
            ProductTrackingAttributes.ITEM_ID, ProductTrackingAttributes.ITEM_SIZE,
            ProductTrackingAttributes.VIEW_GENDER, ProductTrackingAttributes.MAIN_CATEGORY_ID,
            ProductTrackingAttributes.RETAIL_PRICE, ProductTrackingAttributes.SHIPPING_AND_RETURNS_VIEWED,
            ProductTrackingAttributes.SHOP_THE_LOOK, ProductTrackingAttributes.SIZE_MODEL})
    public @interface ProductTrackingAttributes {
        String ITEM_ID = "itemId";
        String ITEM_SIZE = "itemSize";
        String VIEW_GENDER = "viewGender";
        String SHIPPING_AND_RETURNS_VIEWED = "shippingAndReturnsViewed";
        String SHOP_THE_LOOK = "shopTheLook";
        String SIZE_MODEL = "sizeModel";
        String ADDED_TO_BAG = "addedToBag";
        String ADDED_TO_WISHLIST = "addedToWishlist";
        String MAIN_CATEGORY_ID = "mainCategoryId";
        String BRAND_NAME = "brandName";
        String RETAIL_PRICE = "retailPrice";
        String CURRENCY_CODE = "currencyCode";
    }

    /**
     * Eighteen values in mixed styles (snake case, camel case, phrases with spaces). Some match
     * top-level fields, such as PRODUCT_UNAVAILABLE with BAG_UNAVAILABLE_ACTION_AREA and
     * PRODUCT_ACTION_AREA_CLOSE with ACTION_CLOSE.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ProductTrackingValues.PRODUCT_ACTION_AREA_BACKGROUND, ProductTrackingValues.PRODUCT_ACTION_AREA_PDP,
            ProductTrackingValues.PRODUCT_ACTION_AREA_SIZE_SELECTOR, ProductTrackingValues.PRODUCT_ACTION_AREA_CLOSE,
            ProductTrackingValues.PDP_LOAD_EDD,
            ProductTrackingValues.PDP_CHANGED_SIZE_EDD, ProductTrackingValues.PRODUCT_DROPDOWN_SIZE, ProductTrackingValues.SIZE_FIT,
            ProductTrackingValues.SIZE_GUIDE, ProductTrackingValues.NOTIFY_ME_SUCCESS, ProductTrackingValues.WISHLIST_ACTION_AREA,
            ProductTrackingValues.BEST_PRICE_ACTION_AREA, ProductTrackingValues.MODULE, ProductTrackingValues.PRODUCT_UNAVAILABLE,
            ProductTrackingValues.PRODUCT_ADD_TO_BAG_BUTTON, ProductTrackingValues.SIMPLIFIED_PDP_ACTION_AREA,
            ProductTrackingValues.REDIRECT, ProductTrackingValues.BAG_UNAVAILABLE_RECOMMENDATIONS_ACTION_AREA})
    public @interface ProductTrackingValues {
        String PRODUCT_ACTION_AREA_BACKGROUND = "background";
        String PRODUCT_ACTION_AREA_SIZE_SELECTOR = "size_selector";
        String PRODUCT_DROPDOWN_SIZE = "dropdown";
        String PRODUCT_ACTION_AREA_PDP = "product_offer";
        String PRODUCT_ACTION_AREA_CLOSE = "close";
        String PRODUCT_UNAVAILABLE = "product unavailable";
        String PRODUCT_ADD_TO_BAG_BUTTON = "add_to_bag";

        String SIMPLIFIED_PDP_ACTION_AREA = "simplified pdp";
        // This pair of camel-case values, "load" and "changedSize", is used alongside each other.
        String PDP_LOAD_EDD = "load";
        String PDP_CHANGED_SIZE_EDD = "changedSize";
        String SIZE_FIT = "sizefit";
        String SIZE_GUIDE = "sizeguide";
        String NOTIFY_ME_SUCCESS = "notifyMeSuccess";
        String WISHLIST_ACTION_AREA = "wishlist";
        String BEST_PRICE_ACTION_AREA = "price info";
        String REDIRECT = "redirect";
        String MODULE = "module";
        // Phrase with a space, matching the style of SIMPLIFIED_PDP_ACTION_AREA.
        String BAG_UNAVAILABLE_RECOMMENDATIONS_ACTION_AREA = "similar products";
    }

    /**
     * The two auto sign-in values are plain "confirm" and "cancel", the same text as top-level
     * fields declared separately.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AuthenticationTrackingAttributes.AUTHENTICATION_CREATE_ACCOUNT, AuthenticationTrackingAttributes.AUTHENTICATION_SIGN_IN,
            AuthenticationTrackingAttributes.AUTO_SIGN_IN_CONFIRM_BIOMETRIC_AUTHENTICATION, AuthenticationTrackingAttributes.AUTO_SIGN_IN_CANCEL_BIOMETRIC_AUTHENTICATION})
    public @interface AuthenticationTrackingAttributes {
        String AUTHENTICATION_CREATE_ACCOUNT = "Register";
        String AUTHENTICATION_SIGN_IN = "SignIn";
        String AUTO_SIGN_IN_CONFIRM_BIOMETRIC_AUTHENTICATION = "confirm";
        String AUTO_SIGN_IN_CANCEL_BIOMETRIC_AUTHENTICATION = "cancel";
    }

    /**
     * Mixes attribute keys with action-area and interaction values under one annotation, so lint
     * accepts any of the eleven wherever this annotation is applied.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ListingTrackingAttributes.ADDED_TO_WISHLIST_COUNT, ListingTrackingAttributes.SET_ID,
            ListingTrackingAttributes.LISTING_TYPE, ListingTrackingAttributes.BRAND_ID,
            ListingTrackingAttributes.CATEGORY_ID, ListingTrackingAttributes.SEARCH_TITLE,
            ListingTrackingAttributes.PLP_FAVORITE_DESIGNER_ACTION_AREA, ListingTrackingAttributes.PLP_PREMIUM_BRANDS_HEADER_MORE_ACTION_AREA,
            ListingTrackingAttributes.PLP_PREMIUM_BRANDS_HEADER_MORE_INTERACTION_TYPE, ListingTrackingAttributes.PLP_PREMIUM_BRANDS_HEADER_MORE_TARGET_TYPE,
            ListingTrackingAttributes.PLP_FAVORITE_DESIGNER_PREMIUM_BRAND_ACTION_AREA})
    public @interface ListingTrackingAttributes {
        String ADDED_TO_WISHLIST_COUNT = "addedToWishlistCount";
        String SET_ID = "setId";
        String LISTING_TYPE = "listingType";
        String BRAND_ID = "brandId";
        String CATEGORY_ID = "categoryId";
        String SEARCH_TITLE = "searchTitle";
        String PLP_FAVORITE_DESIGNER_ACTION_AREA = "favHeartHeader";
        // These three values, "ctaHeader", "more" and "designer", belong to one header interaction
        // and are kept as separate constants.
        String PLP_PREMIUM_BRANDS_HEADER_MORE_ACTION_AREA = "ctaHeader";
        String PLP_PREMIUM_BRANDS_HEADER_MORE_INTERACTION_TYPE = "more";
        String PLP_PREMIUM_BRANDS_HEADER_MORE_TARGET_TYPE = "designer";
        String PLP_FAVORITE_DESIGNER_PREMIUM_BRAND_ACTION_AREA = "ctaBrandedHeader";
    }

    /**
     * Same two texts as ACTION_SWIPE and ACTION_CLOSE and the bottom-sheet fields at the top.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ShoppingBagValues.BAG_UNAVAILABLE_ACTION_AREA_CLOSE, ShoppingBagValues.BAG_UNAVAILABLE_ACTION_AREA_SWIPE})
    public @interface ShoppingBagValues {
        String BAG_UNAVAILABLE_ACTION_AREA_SWIPE = "swipe";
        String BAG_UNAVAILABLE_ACTION_AREA_CLOSE = "close";
    }

    /**
     * CLICK and HOME_GENDER repeat texts from TrackingAttributes and ExploreSearchAttributes. The
     * module keys all share the "moduleClicked" prefix.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({HomeTrackingAttributes.CLICK, HomeTrackingAttributes.HOME_EVENT_ERROR,
            HomeTrackingAttributes.HOME_GENDER, HomeTrackingAttributes.MODULE_LOCAL_TITLE,
            HomeTrackingAttributes.MODULE_TITLE, HomeTrackingAttributes.MODULE_TYPE,
            HomeTrackingAttributes.MODULE_UNIT_POSITION})
    public @interface HomeTrackingAttributes {
        String CLICK = "Click";

        String HOME_GENDER = "gender";

        String MODULE_TYPE = "moduleClickedType";
        String MODULE_TITLE = "moduleClickedTitle";
        String MODULE_LOCAL_TITLE = "moduleClickedLocalTitle";
        String MODULE_UNIT_POSITION = "moduleClickedPosition";
        String HOME_EVENT_ERROR = "isError";
    }

    //VALUES
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({HomeTrackingValues.HOME_LOGIN_UNIT, HomeTrackingValues.HOME_CHANGE_GENDER_UNIT,
            HomeTrackingValues.HOME_EXIT_INTERACTION_FARFETCHED_FOR_YOU, HomeTrackingValues.HOME_FEATURE_UNIT,
            HomeTrackingValues.HOME_HERO_UNIT, HomeTrackingValues.HOME_ORDER_TRACKER_UNIT,
            HomeTrackingValues.HOME_PRODUCT_SET_UNIT, HomeTrackingValues.HOME_PRODUCT_UNIT})
    public @interface HomeTrackingValues {
        // Home unit names are title-case phrases with spaces.
        String HOME_LOGIN_UNIT = "Login Unit";
        String HOME_CHANGE_GENDER_UNIT = "Gender Switch Unit";
        String HOME_EXIT_INTERACTION_FARFETCHED_FOR_YOU = "FARFETCHED for you";
        String HOME_FEATURE_UNIT = "Feature Unit";
        String HOME_HERO_UNIT = "Hero Unit";
        String HOME_ORDER_TRACKER_UNIT = "Order Tracker Unit";
        String HOME_PRODUCT_SET_UNIT = "Product Set Unit";
        String HOME_PRODUCT_UNIT = "Product Unit";
    }


    /**
     * The three LoginModal values share a "LoginModal_" prefix, while OTP_2FA_ACTION_AREA starts
     * with "2FAModal_".
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({LoginModalActionArea.LOGIN_MODAL_SIGN_IN,
            LoginModalActionArea.LOGIN_MODAL_OTP,
            LoginModalActionArea.LOGIN_MODAL_OTP_2FA,
            LoginModalActionArea.OTP_2FA_ACTION_AREA})
    public @interface LoginModalActionArea {
        String LOGIN_MODAL_SIGN_IN = "LoginModal_Signin";
        String LOGIN_MODAL_OTP = "LoginModal_OTP";
        String LOGIN_MODAL_OTP_2FA = "LoginModal_OTP_2FA";
        String OTP_2FA_ACTION_AREA = "2FAModal_OTP";
    }


    /**
     * Values mix phrases with spaces and camel-case words.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({OTPInteraction.OPEN_OTP_2FA_INTERACTION_TYPE,
            OTPInteraction.OPEN_OTP_INTERACTION_TYPE,
            OTPInteraction.NEW_CODE_INTERACTION_TYPE,
            OTPInteraction.SIGN_IN_WITH_PASSWORD_INTERACTION_TYPE,
            OTPInteraction.VERIFY_INTERACTION_TYPE
    })
    public @interface OTPInteraction {
        String OPEN_OTP_2FA_INTERACTION_TYPE = "open otp 2FA";
        String OPEN_OTP_INTERACTION_TYPE = "open otp";
        String NEW_CODE_INTERACTION_TYPE = "newCode";
        String SIGN_IN_WITH_PASSWORD_INTERACTION_TYPE = "signin with password";
        String VERIFY_INTERACTION_TYPE = "verify";
    }

    /**
     * Repeats, value for value, the four top-level interaction types from
     * READ_POLICY_INTERACTION_TYPE to BACKGROUND_INTERACTION_TYPE, here under a lint-checked
     * annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PaybackInteractionType.BACKGROUND_INTERACTION_TYPE,
            PaybackInteractionType.CANCEL_INTERACTION_TYPE,
            PaybackInteractionType.OK_INTERACTION_TYPE,
            PaybackInteractionType.READ_POLICY_INTERACTION_TYPE})
    public @interface PaybackInteractionType {
        String BACKGROUND_INTERACTION_TYPE = "background";
        String CANCEL_INTERACTION_TYPE = "cancel";
        String OK_INTERACTION_TYPE = "ok";
        String READ_POLICY_INTERACTION_TYPE = "readPolicy";
    }

    /**
     * Single-member annotation whose value equals the top-level PAYBACK_ACTION_AREA.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PaybackActionArea.PAYBACK_ACTION_AREA})
    public @interface PaybackActionArea {
        String PAYBACK_ACTION_AREA = "payback";
    }

    /**
     * CONTACT_TYPE_EMAIL has the same text as EMAIL_TEXT_FIELD.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ContactUsTrackingValues.CONTACT_TYPE_CONTACT_US, ContactUsTrackingValues.CONTACT_TYPE_EMAIL, ContactUsTrackingValues.CONTACT_TYPE_PHONE})
    public @interface ContactUsTrackingValues {
        String CONTACT_TYPE_EMAIL = "email";
        String CONTACT_TYPE_PHONE = "phone";
        String CONTACT_TYPE_CONTACT_US = "contact_us";
    }

    /**
     * Two lowercase action areas; "seller_details" uses an underscore.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ContactUsActionAreaTrackingValues.CONTACT_US_MAIN_ACTION_AREA, ContactUsActionAreaTrackingValues.CONTACT_US_SELLER_DETAILS_ACTION_AREA})
    public @interface ContactUsActionAreaTrackingValues {
        String CONTACT_US_SELLER_DETAILS_ACTION_AREA = "seller_details";
        String CONTACT_US_MAIN_ACTION_AREA = "main";
    }
}
