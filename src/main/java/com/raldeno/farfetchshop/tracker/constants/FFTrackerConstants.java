/*
 * Declares the string keys and values, plus three int codes, that tracking events are labelled
 * with, grouped inside one outer class. The groups are a flat set of top-level constants, a nested
 * LocalDatabase class, and many nested annotation types whose bodies serve only as named groups of
 * constants. Nothing here holds state or runs logic. Each field is a constant variable set from a
 * literal, so the compiler copies its value into every class that reads it, and changing a value
 * means recompiling those readers too. Several groups reuse the same string, so a constant's group
 * alone does not make its value unique at runtime.
 */
package com.raldeno.farfetchshop.tracker.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This class contains all the constants used in the dataTracker
 *
 */

public class FFTrackerConstants {

    public static final String CALLER_ID = "callerId";
    /**
     * SUCCESS holds the same string as APP_START_SUCCESS below, so the two compare equal, while
     * FAILURE holds the shorter "fail" rather than a word built from its name.
     */
    public static final String SUCCESS = "success";
    public static final String FAILURE = "fail";
    /**
     * Shares the string "error" with ErrorTrackingAttributes.ERROR, so either constant yields the
     * same text.
     */
    public static final String ERROR = "error";

    /**
     * CAROUSEL_CATEGORY_ID below ends in an upper-case "ID", so it is a different string from the
     * "categoryId" values in the sale and listing groups.
     */
    public static final String HOME_UNIT = "homeUnit";
    public static final String HOME_UNIT_CLICK = "homeUnitClick";
    public static final String HOME_UNIT_POSITION = "homeUnitPosition";
    public static final String CAROUSEL_CATEGORY_ID = "carouselCategoryID";

    public static final String PRODUCT_SUMMARY = "productSummary";
    public static final String CONTEXT = "context";
    public static final String PRODUCT_VARIANT = "productVariant";

    public static final String SHIPPING_ADDRESS = "shippingAddress";
    public static final String NEW_SHIPPING_ADDRESS = "newShippingAddress";
    public static final String EDITED_SHIPPING_ADDRESS = "editedShippingAddress";
    public static final String USE_AS_BILLING_SWITCH = "useAsBillingSwitch";
    public static final String SHIPPING_TOTAL_VALUE = "shippingTotalValue";

    public static final String FINGERPRINT = "fingerprint";

    /**
     * All seven email-less values are lower-case single words, and EMAIL_LESS_EMAIL equals both
     * CASTLE_TRAIT_EMAIL_KEY and MeTrackingValues.ME_CONTACT_TYPE_EMAIL.
     */
    public static final String EMAIL_LESS_AUTOMATIC = "automatic";
    public static final String EMAIL_LESS_EMAIL = "email";
    public static final String EMAIL_LESS_HIDDEN = "hidden";
    public static final String EMAIL_LESS_MANUAL = "manual";
    public static final String EMAIL_LESS_MOBILE = "mobile";
    public static final String EMAIL_LESS_REGISTERED = "registered";
    public static final String EMAIL_LESS_VISIBLE = "visible";

    /**
     * SHOP_MENU_TOP_SUB_CATEGORY carries the value "topCategory", so a comparison against the
     * string sees no "sub" in it.
     */
    public static final String SHOP_MENU_TOP_SUB_CATEGORY = "topCategory";
    public static final String SHOP_MENU_CATEGORY = "category";
    public static final String SHOP_MENU_SUB_CATEGORY = "subCategory";

    public static final String PRODUCT = "product";
    public static final String MERCHANT_ID = "merchantId";
    /**
     * Spelled "productID" with an upper-case "ID", a different string from
     * ProductTrackingAttributes.ITEM_ID ("itemId").
     */
    public static final String PRODUCT_ID = "productID";

    /**
     * BAG_TOTAL here and ShoppingBagTrackingAttributes.BAG_TOTAL both hold "bagTotal", while
     * SHOPPING_BAG_TOTAL is the distinct "shoppingBagTotal".
     */
    public static final String SHOPPING_BAG_TOTAL = "shoppingBagTotal";
    public static final String BAG_ITEM_ID = "bagItemId";
    public static final String BAG_ITEM_QUANTITY_UPDATE = "bagItemQuantityUpdate";
    public static final String BAG_ITEM_UPDATED = "bagItemUpdated";
    public static final String BAG_TOTAL = "bagTotal";
    public static final String PLP_ADAPTER = "plpAdapter";
    public static final String SUGGESTION_SEARCH = "suggestionSearch";
    public static final String BAG_ITEM = "bagItem";
    public static final String BAG_ITEM_SIZE_UPDATE = "bagItemSizeUpdate";

    public static final String LISTING_SEARCH_QUERY = "listingSearchQuery";

    /**
     * The value is "meSupportOptions", which is longer than the constant name.
     */
    public static final String ME_SUPPORT = "meSupportOptions";

    public static final String KEYWORD_SEARCH_RESULT = "keywordSearchResult";
    /**
     * KEYWORD_SEARCH_QUERY holds "keywordSearch" and KEYWORD_SEARCH_RESULT holds
     * "keywordSearchResult", so the two differ only by that suffix.
     */
    public static final String KEYWORD_SEARCH_QUERY = "keywordSearch";

    public static final String CMS_VIEW = "cmsView";
    public static final String CONTENT_ID = "contentID";

    public static final String BAG_READY_TO_CONSUME = "bagReadyToConsume";
    /**
     * The value is "clientTimestamp", not a word built from the constant name, and code that reads
     * the string sees only this value.
     */
    public static final String ACTION_START_VIEW_TIME = "clientTimestamp";
    public static final String APP_START_SUCCESS = "success";

    /**
     * ORDER_TRACKER's value is "didPressOrderTrackerCard", phrased as a press action, while the
     * other three order keys are nouns.
     */
    public static final String ORDER_TRACKER = "didPressOrderTrackerCard";
    public static final String ORDER_TOTAL = "orderTotal";
    public static final String ORDER_DETAILS_ORDER = "orderDetailsOrder";
    public static final String ORDER_HISTORY_COUNTS = "orderHistoryCount";

    /**
     * The trait keys "email", "name" and "id" are bare lower-case words, so they equal any other
     * constant with the same word, such as EMAIL_LESS_EMAIL.
     */
    public static final String CASTLE_TRAIT_EMAIL_KEY = "email";
    public static final String CASTLE_TRAIT_NAME_KEY = "name";
    public static final String CASTLE_TRAIT_ID_KEY = "id";

    /**
     * Matches the "gender" string repeated in eight nested groups below, including
     * HomeTrackingAttributes.HOME_GENDER.
     */
    public static final String GENDER = "gender";
    public static final String PRICE = "price";

    /**
     * Holds "delivery90mSetClick", while F90MDTrackingValues.DELIVERY90M_SET_TYPE holds "90MD",
     * with different casing of the same letters.
     */
    public static final String DELIVERY90M_SET = "delivery90mSetClick";

    /**
     * IN_APP_ENTRY_TYPE is the same "entryType" string as SaleTrackingAttributes.ENTRY_TYPE and
     * SearchTrackingAttributes.ENTRY_TYPE, and RESULT_OPT_IN_PUSH ("OptInPush") starts upper-case,
     * unlike the camelCase keys around it.
     */
    public static final String IN_APP_ENTRY_TYPE = "entryType";
    public static final String IN_APP_MESSAGING_DISMISS = "dismissInApp";
    public static final String IN_APP_CLICK_THROUGH_SUCCESS = "clickThroughSuccess";
    public static final String RESULT_OPT_IN_PUSH = "OptInPush";

    public static final String LISTING_WISHLIST_PRESS = "listingWhislistPress";

    public static final String IS_SHIPPING_ADDRESS = "isShippingAddress";
    public static final String IS_SELECTED = "isSelected";

    /**
     * Listing names are spaced title-case phrases such as "Search Results Listing", a different
     * form from the camelCase keys above.
     */
    public static final String SEARCH_RESULTS_LISTING = "Search Results Listing";
    public static final String SEARCH_DESIGNER_LISTING = "Search Designer Listing";
    public static final String SEARCH_CATEGORY_LISTING = "Search Category Listing";

    /**
     * Entry types mix forms: "suggestion" and "keyword" are single words, "recent search" contains
     * a space, and "popularSearches" is plural and differs from POPULAR_SEARCH ("popularSearch")
     * below.
     */
    public static final String ENTRY_TYPE_SUGGESTION = "suggestion";
    public static final String ENTRY_TYPE_RECENT_SEARCH = "recent search";
    public static final String ENTRY_TYPE_POPULAR = "popularSearches";
    public static final String ENTRY_TYPE_KEYWORD = "keyword";

    /**
     * Suggestion kinds are lower-case plurals, so "designers" differs from the "Designer Listing"
     * and "Designers Index" values in later groups.
     */
    public static final String SUGGESTION_TYPE_BOUTIQUES = "boutiques";
    public static final String SUGGESTION_TYPE_DESIGNERS = "designers";
    public static final String SUGGESTION_TYPE_CATEGORIES = "categories";

    public static final String POPULAR_SEARCH = "popularSearch";

    /**
     * "recentSearch" differs from ENTRY_TYPE_RECENT_SEARCH ("recent search") and
     * ExploreNavConstants.RECENT_SEARCHES ("Recent Searches"), so all three are distinct strings.
     */
    public static final String RECENT_SEARCH = "recentSearch";

    public static final String HIDDEN_CHANGE = "hiddenChange";

    /**
     * A static final nested class rather than an annotation group, and the only place here that
     * holds int constants next to strings; being static, it needs no outer instance.
     */
    public static final class LocalDatabase {
        public static final String INSERT_GENDER_BRANDS = "localDatabaseInsertGenderBrands";
        public static final String OPERATION_UNKNOWN = "";
        // Caller origin
        public static final int CALLED_FROM_PRODUCT_DETAIL_PAGE = 0;
        /**
         * Product detail is 0, product listing is 1 and unknown is -1, the only negative code, so
         * all three are distinct and unknown lies outside the 0 to 1 range of the known pages.
         */
        public static final int CALLED_FROM_PRODUCT_LISTING_PAGE = 1;
        public static final int CALLED_FROM_UNKNOWN = -1;
    }
    // Certona Events tags
    @Retention(RetentionPolicy.SOURCE)
    public @interface CertonaTrackingAttributes {
        /**
         * Members declared in an annotation type body are implicitly public, static and final, so
         * they are read as, for example, CertonaTrackingAttributes.CERTONA_SHOPPING_CART; SOURCE
         * retention only drops uses of the type as an annotation, and the constants stay
         * available.
         */
        String CERTONA_SHOPPING_CART = "shoppingBag";
        String CERTONA_PRODUCT_LISTING = "productListing";
        String CERTONA_PRODUCT_LISTING_PAGE = "productListingCurrentPage";
        String CERTONA_SEARCH_NO_RESULTS = "noResultsFound";
        String CERTONA_PURCHASE_ITEMS = "purchaseItems";
        String CERTONA_PURCHASE_PRICES = "purchasePrices";
        String CERTONA_PURCHASE_QUANTITIES = "purchaseQuantities";
        String CERTONA_PURCHASE_TOTAL = "purchaseTotal";
        /**
         * Holds "orderId", the same string as
         * OrderDetailTrackingAttributes.ORDER_DETAILS_ORDER_ID.
         */
        String CERTONA_PURCHASE_ORDER_ID = "orderId";
        String CERTONA_WISHLIST = "wishlist";
        String CERTONA_MY_ACCOUNT = "myAccount";
    }


    // Event Category Designers Values
    @Retention(RetentionPolicy.SOURCE)
    public @interface DesignersTrackingValues {
        /**
         * FAVOURITE_DESIGNER_LISTING is the spaced phrase "Designer Listing", while the two module
         * types are PascalCase single tokens.
         */
        String FAVOURITE_DESIGNER_LISTING = "Designer Listing";
        String DESIGNERS_MODULE_TYPE_DIRECTORY = "DesignersDirectory";
        String DESIGNERS_MODULE_TYPE_POPULAR_LISTING = "PopularDesignerListing";
    }

    // Event Category Designers Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface DesignersTrackingAttributes {
        /**
         * FAVOURITE_DESIGNER_BRAND_ID equals ListingTrackingAttributes.BRAND_ID ("brandId"), and
         * DESIGNERS_MODULE_TYPE equals the "moduleType" key in the explore-categories and
         * explore-nav groups.
         */
        String FAVOURITE_DESIGNER_BRAND_ID = "brandId";
        String DESIGNERS_MODULE_TYPE = "moduleType";
        String GENDER = "gender";
        String FAVOURITE_DESIGNER_CONTEXT = "favouriteDesignerContext";
    }

    // Event Category Sales Values
    @Retention(RetentionPolicy.SOURCE)
    public @interface SaleTrackingValues {
        /**
         * The sale kinds are title-case phrases, but SALES_CATEGORY_ID, though grouped with them,
         * holds the camelCase "categoryId", the same string as
         * ListingTrackingAttributes.CATEGORY_ID.
         */
        String SALES_SALE = "Sale";
        String SALES_PRIVATE_SALE = "Private Sale";
        String SALES_VIP_PRIVATE_SALE = "Vip Private Sale";
        String SALES_SHOP_BY_DESIGNER = "Shop by Designer";
        String SALES_SHOP_ALL = "Shop All";
        String SALES_CATEGORY_ID = "categoryId";
    }

    // Event Category Sales Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface SaleTrackingAttributes {
        /**
         * SALES_PAGE_TYPE is the generic "type" that several email-less groups also declare, and
         * ENTRY_TYPE repeats "entryType".
         */
        String SALES_PAGE_TYPE = "type";
        String ENTRY_TYPE = "entryType";
    }

    // Event Category Shop Menu Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShopMenuTrackingAttributes {
        /**
         * Only the element keys are unique to this group, and GENDER holds the shared "gender"
         * string.
         */
        String GENDER = "gender";
        String SHOP_MENU_ELEMENT_TYPE = "elementType";
        String SHOP_MENU_ELEMENT_ID = "elementId";
    }

    // Event Category Me Values
    @Retention(RetentionPolicy.SOURCE)
    public @interface MeTrackingValues {
        /**
         * The contact types are the bare words "email" and "phone", and "email" also appears as
         * EMAIL_LESS_EMAIL and CASTLE_TRAIT_EMAIL_KEY.
         */
        String ME_CONTACT_TYPE_EMAIL = "email";
        String ME_CONTACT_TYPE_PHONE = "phone";
    }

    // Event Category Me Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface MeTrackingAttributes {
        /**
         * All values are camelCase words except ME_TERMS_AND_CONDITIONS, whose value contains an
         * ampersand; ME_EDIT_PERSONAL_DETAILS holds the shorter "editDetails".
         */
        String ME_CHANGE_SHOP = "changeShop";
        String ME_ABOUT_FF = "aboutFF";
        String ME_BOUTIQUE_PARTNERS = "boutiquePartners";
        String ME_CHANGE_LOCATION = "changeLocation";
        String ME_CHANGE_PASSWORD = "changePassword";
        String ME_EDIT_PERSONAL_DETAILS = "editDetails";
        String ME_CONTACT_TYPE = "contactType";
        String ME_FAQS = "faqs";
        String ME_SIGN_OUT = "signOut";
        String ME_TERMS_AND_CONDITIONS = "terms&conditions";
    }

    // Event Category Delivery 90 Minutes Values
    @Retention(RetentionPolicy.SOURCE)
    public @interface F90MDTrackingValues {
        /**
         * The availability values are PascalCase, while DELIVERY90M_SET_TYPE is "90MD", which
         * starts with digits.
         */
        String DELIVERY_LOCATION_SEARCH_AVAILABLE = "DeliveryAvailable";
        String DELIVERY_LOCATION_SEARCH_UNAVAILABLE = "DeliveryUnAvailable";
        String DELIVERY_LOCATION_SEARCH_TYPE = "DeliveryType";
        String DELIVERY90M_SET_TYPE = "90MD";
    }

    // Event Category Delivery 90 Minutes Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface F90MDTrackingAttributes {
        /**
         * Mostly camelCase keys, but "SameDayAvailable", "F90Available", "F90SizeUnavailable" and
         * "F90Item" begin upper-case, and the last two, "cancel" and "deleteTerm", carry no
         * delivery prefix.
         */
        String DELIVERY_LOCATION_SEARCH_TERMS_ENTERED = "searchTermsEntered";
        String DELIVERY90M_REFINE_CITIES = "refineBy90MDCity";
        String DELIVERY_SAMEDAY_AVAILABLE = "SameDayAvailable";
        String DELIVERY90M_AVAILABLE = "F90Available";
        String DELIVERY90M_INITIAL_CITY = "initial90MDCityId";
        String DELIVERY90M_REFINE = "refineBy90MD";
        String DELIVERY90M_CHECK_LOCATION_CLICK = "checkLocationShipInfo";
        String DELIVERY90M_SIZE_UNAVAILABLE = "F90SizeUnavailable";
        String DELIVERY90M_PRODUCT = "F90Item";
        String DELIVERY90M_ONLY = "is90MDOnly";
        String DELIVERY_LOCATION_SEARCH_CANCEL = "cancel";
        String DELIVERY_LOCATION_SEARCH_DELETE_TERM = "deleteTerm";
    }

    // Event Category Orders Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderListingTrackingAttributes {
        /**
         * The active and completed counts are separate keys, distinct from the top-level
         * ORDER_HISTORY_COUNTS ("orderHistoryCount").
         */
        String ORDER_HISTORY_ACTIVE_COUNT = "activeOrderCount";
        String ORDER_HISTORY_COMPLETED_COUNT = "completedOrderCount";
    }

    // Event Category Orders Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderDetailTrackingAttributes {
        /**
         * ORDER_DETAILS_RETURN_SELECTED holds "returnItems", and the order id key is the same
         * "orderId" as the CERTONA_PURCHASE_ORDER_ID member.
         */
        String ORDER_DETAILS_ORDER_ID = "orderId";
        String ORDER_DETAILS_RETURN_SELECTED = "returnItems";
    }

    // Event Category Shipping Address Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShippingAddressTrackingAttributes {
        /**
         * Each address field has its own key ending in "Entered", and the three address-line
         * constants drop "Line" in their values (for example "address1Entered"); STATUS is the
         * plain "status" that the email-less result groups also use.
         */
        String USE_AS_BILLING_ENTERED = "useAsBillingEntered";
        String FIRST_NAME_ENTERED = "firstNameEntered";
        String LAST_NAME_ENTERED = "lastNameEntered";
        String ADDRESS_LINE_1_ENTERED = "address1Entered";
        String ADDRESS_LINE_2_ENTERED = "address2Entered";
        String ADDRESS_LINE_3_ENTERED = "address3Entered";
        String CITY_ENTERED = "cityEntered";
        String STATE_ENTERED = "stateEntered";
        String POSTAL_CODE_ENTERED = "postalCodeEntered";
        String COUNTRY_ENTERED = "countryEntered";
        String PHONE_ENTERED = "phoneEntered";
        String STATUS = "status";
    }

    // Event Category Shopping Bag Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShoppingBagTrackingAttributes {
        /**
         * BAG_TOTAL repeats the top-level "bagTotal", QUANTITY is the bare "quantity", and the
         * size and total-quantity changes are two separate keys.
         */
        String BAG_TOTAL = "bagTotal";
        String MOVED_TO_WISHLIST = "movedToWishlist";
        String QUANTITY = "quantity";
        String SIZES_CHANGED = "sizesChanged";
        String TOTAL_QUANTITY_CHANGED = "totalQuantityChanged";
    }

    // Event Category POS Banner Values
    @Retention(RetentionPolicy.SOURCE)
    public @interface POSBannerTrackingConstants {
        /**
         * HOME_VIEW and LISTING_VIEW are spaced phrases, while NAVIGATION_TARGET here is the same
         * "navigationTarget" as HomeTrackingConstants.NAVIGATION_TARGET.
         */
        String HOME_VIEW = "Home View";
        String LISTING_VIEW = "Listing View";
        String NAVIGATION_TARGET = "navigationTarget";
    }

    // Event Category POS Banner Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface POSBannerTrackingAttributes {
        /**
         * SCREEN_TYPE matches HomeTrackingAttributes.POS_BANNER_SCREEN_TYPE ("screenType"), but
         * ITEMS_TYPE is "itemsType" whereas POS_BANNER_ITEMS_TYPE is "itemType", so those two are
         * different strings.
         */
        String IS_TAPPABLE = "isTappable";
        String ITEMS_TYPE = "itemsType";
        String LOCATION = "location";
        String ACTIVATION_CODE = "activationCode";
        String GENDER_TYPE = "genderType";
        String SCREEN_TYPE = "screenType";
        String APPSTORE_ID = "appstoreId";
        String DID_TAP = "didTap";
    }

    // Event Category Listing Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface ListingTrackingAttributes {
        /**
         * CATEGORY_ID is "categoryId", unlike ExploreCategoriesAttributes.CATEGORY_ID
         * ("categoryID"), and KEYWORD repeats the "keyword" of ENTRY_TYPE_KEYWORD and
         * ExploreSearchAttributes.KEYWORD.
         */
        String SET_ID = "setId";
        String CATEGORY_ID = "categoryId";
        String POSITION = "position";
        String BRAND_ID = "brandId";
        String ITEMS_VIEWED_COUNT = "itemsViewedCount";
        String LISTING_TYPE = "listingType";
        String KEYWORD = "keyword";
        String SEARCH_TITLE = "searchTitle";
        String BOUTIQUE_ID = "boutiqueId";
        String ADDED_TO_WHISLIST_COUNT = "addedToWishlistCount";
        String DID_PRESS_REFINE = "didPressRefine";
    }

    // Event Category Home Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeTrackingAttributes {
        /**
         * HOME_EVENT_ERROR's value is "isError", the module keys share the "moduleClicked" prefix,
         * and POS_BANNER_ITEMS_TYPE is the singular "itemType".
         */
        String HOME_EVENT_ERROR = "isError";
        String HOME_GENDER = "gender";
        String MODULE_TITLE = "moduleClickedTitle";
        String MODULE_TYPE = "moduleClickedType";
        String MODULE_LOCAL_TITLE = "moduleClickedLocalTitle";
        String MODULE_UNIT_POSITION = "moduleClickedPosition";
        String POS_BANNER_SCREEN_TYPE = "screenType";
        String POS_BANNER_ITEMS_TYPE = "itemType";

    }

    // Event Category Home Values
    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeTrackingValues {
        /**
         * The home unit names are spaced title-case phrases, each ending in "Unit".
         */
        String HOME_LOGIN_UNIT = "Login Unit";
        String HOME_CHANGE_GENDER_UNIT = "Gender Switch Unit";
        String HOME_ORDER_TRACKER_UNIT = "Order Tracker Unit";
        String HOME_PRODUCT_UNIT = "Product Unit";
        String HOME_PRODUCT_SET_UNIT = "Product Set Unit";
        String HOME_FEATURE_UNIT = "Feature Unit";
        String HOME_HERO_UNIT = "Hero Unit";
    }

    // Event Category Home Constants
    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeTrackingConstants {
        /**
         * Same value as POSBannerTrackingConstants.NAVIGATION_TARGET.
         */
        String NAVIGATION_TARGET = "navigationTarget";
    }

    // Event Category Tracking Error Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorTrackingAttributes {
        /**
         * Apart from ERROR, every key in this group is "error" followed by the detail, for example
         * "errorCode" and "errorNetworkConnected"; ERROR itself equals the top-level ERROR.
         */
        String ERROR = "error";
        String URL = "errorUrl";
        String CODE = "errorCode";
        String MSG = "errorMsg";
        String ERROR_BODY = "errorErrorBody";
        String SUCCESS_BODY = "errorSuccessBody";
        String EXCEPTION_DETAIL_MSG = "errorExceptionDetailMsg";
        String TYPE = "errorType";
        String NETWORK_CONNECTED = "errorNetworkConnected";
    }

    // Event Category Product Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductTrackingAttributes {
        /**
         * ITEM_ID is "itemId", separate from the top-level PRODUCT_ID ("productID").
         */
        String ITEM_ID = "itemId";
        String MAIN_CATEGORY_ID = "mainCategoryId";
        String BRAND_NAME = "brandName";
        String CURRENCY_CODE = "currencyCode";
        String RETAIL_PRICE = "retailPrice";
        String SHIPPING_AND_RETURNS_VIEWED = "shippingAndReturnsViewed";
        String SHOP_THE_LOOK = "shopTheLook";
        String ADDED_TO_WISHLIST = "addedToWishlist";
        String ADDED_TO_BAG = "addedToBag";
        String SIZE_MODEL = "sizeModel";

    }

    // Event Category Action Source / ScreenName / Navigate Away
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionSourceTrackingAttributes {
        /**
         * CALLER_SOURCE_ID holds "source", a different string from the top-level CALLER_ID
         * ("callerId").
         */
        String CALLER_SOURCE_ID = "source";
        String NAVIGATE_AWAY = "navigateAway";
        String NAVIGATE_FROM = "navigatedFrom";

    }

    // Event Category Authentication Processes
    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthenticationTrackingAttributes {
        /**
         * The forms are mixed: AUTHENTICATION_PROVIDER is PascalCase, LOGIN_TYPE and
         * AUTHENTICATION_TYPE are camelCase, AUTHENTICATION_CREATE_ACCOUNT is "Register", and the
         * newsletter opt-in is a spaced phrase.
         */
        String AUTHENTICATION_PROVIDER = "AuthenticationProvider";
        String LOGIN_TYPE = "loginType";
        String AUTHENTICATION_SIGN_IN = "SignIn";
        String AUTHENTICATION_CREATE_ACCOUNT = "Register";
        String AUTHENTICATION_CREATE_ACCOUNT_EMAIL_NEWSLETTER_OPT_IN = "Email Newsletter";
        String AUTHENTICATION_TYPE = "authenticationType";
        String AUTHENTICATION_FINGERPRINT = "authenticationFingerprint";
    }

    // Event Category Search
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchTrackingAttributes {
        /**
         * SEARCH_TERM is the camelCase "searchTerm", whereas ExploreSearchConstants.SEARCH_TERM is
         * the spaced "Search Term", and ENTRY_TYPE is again "entryType".
         */
        String SEARCH_TERM = "searchTerm";
        String ENTRY_TYPE = "entryType";
        String RESULTS = "results";
        String SUGGESTION_TYPE = "suggestionType";
        String SUGGESTION_NAME = "suggestionName";
    }

    // Explore Categories attributes constants
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExploreCategoriesAttributes {
        /**
         * CATEGORY_ID ends in an upper-case "ID" here, while GENDER and MODULE_TYPE repeat strings
         * from other groups.
         */
        String MODULE_TYPE = "moduleType";
        String IS_EXCLUSIVE = "isExclusive";
        String DEPTH = "depth";
        String CATEGORY_ID = "categoryID";
        String GENDER = "gender";
    }

    // Explore Categories Values Constants
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExploreCategoriesConstants {
        /**
         * GENDER and SHOP_MENU_CATEGORY are camelCase and the other six are title-case phrases;
         * SHOP_MENU_CATEGORY is "shopMenuCategory", not the top-level "category".
         */
        String GENDER = "gender";
        String SHOP_MENU_CATEGORY = "shopMenuCategory";
        String NEW_IN = "New In";
        String F90_CATEGORY = "F90 Category";
        String CATEGORY_TYPE = "Category Type";
        String SUB_CATEGORIES = "Sub Categories";
        String CATEGORY = "Category";
        String SALES_CATEGORY = "Sales Category";
    }

    // Explore Designers attribute constants
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExploreDesignersAttributes {
        /**
         * The designer id key is "designerId", distinct from the "brandId" keys in the designers
         * and listing groups.
         */
        String DESIGNER_ID = "designerId";
    }

    // Explore Designers Values Refine Constants
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExploreDesignersRefineConstants {
        /**
         * The filter values are title-case phrases, and SEARCH_QUERY ("Search Query") equals
         * ExploreSearchConstants.SEARCH_QUERY.
         */
        String SALE_ONLY = "Sale Only";
        String CURRENT_SEASON = "Current Season";
        String SEARCH_QUERY = "Search Query";
        String PRIVATE_SALE_ONLY = "Private Sale Only";
        String VIP_PRIVATE_SALE_ONLY = "Vip Private Sale Only";
        String ALL = "All";
    }

    // Explore Designers Refine Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExploreDesignersRefineAttributes {
        /**
         * FILTER_BY is "filterBy", and GENDER repeats "gender".
         */
        String GENDER = "gender";
        String FILTER_BY = "filterBy";
    }

    // Autocomplete attribute constants
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExploreSearchAttributes {
        /**
         * TAPPED_SUGGESTIONS holds the singular "tappedSuggestion", and SUGGESTED_TERM_TAPPED is a
         * separate "suggestedTermTapped" key.
         */
        String GENDER = "gender";
        String KEYWORD = "keyword";
        String TAPPED_SUGGESTIONS = "tappedSuggestion";
        String STARTED_TYPING = "startedTyping";
        String SEARCH_TYPE = "searchType";
        String SUGGESTED_TERM_TAPPED = "suggestedTermTapped";
    }

    // Autocomplete Values Constants
    @Retention(RetentionPolicy.SOURCE)

    public @interface ExploreSearchConstants {
        /**
         * The search-type and explore values are title-case phrases, except N_A, which is the
         * lower-case "n/a".
         */
        String DESIGNERS_SUGGESTED_TERM_TAPPED = "Designers Suggested Term Tapped";
        String FREE_TEXT_SEARCH_TYPE = "Free Text";
        String PERCOLATORS_SEARCH_TYPE = "Percolators";
        String NO_RESULTS_SEARCH_TYPE = "No Search Results";
        String STOP_WORDS_SEARCH_TYPE = "Stop Words";
        String DID_YOU_MEAN_SEARCH_TYPE = "Did You Mean";
        String EXPLORE_TYPE = "Explore Type";
        String SEARCH_TERM = "Search Term";
        String N_A = "n/a";
        String SEARCH_QUERY = "Search Query";

    }

    // Browse Navigation Constants
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExploreNavAttributes {
        /**
         * TAPPED_TERM is "tappedTerm", and MODULE_TYPE repeats "moduleType".
         */
        String TAPPED_TERM = "tappedTerm";
        String MODULE_TYPE = "moduleType";
    }

    // Browse Navigation Values Constants
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExploreNavConstants {
        /**
         * RECENT_SEARCHES ("Recent Searches") differs from the other recent-search constants only
         * in case, spacing and plural.
         */
        String DESIGNERS_INDEX = "Designers Index";
        String CATEGORIES_INDEX = "Categories Index";
        String RECENT_SEARCHES = "Recent Searches";
    }

    // Black Dragon attributes constants
    @Retention(RetentionPolicy.SOURCE)
    public @interface BlackDragonAttributes {
        /**
         * These keys use snake_case ("user_id", "activation_time") or single words, unlike the
         * camelCase used elsewhere, and ACTION_TIME is just "time".
         */
        String USER_ID = "user_id";
        String ACTION_TIME = "time";
        String GENDER = "gender";
        String SENSOR = "sensor";
        String ACTIVATION_TIME = "activation_time";
    }

    // Email Less Account Fingerprint Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmailLessCreateAccountFingerPrintAttributes {
        /**
         * Each email-less group declares a small set of keys, and "result", "type" and "status"
         * recur across them with identical values, so only the enclosing group tells their uses
         * apart in source.
         */
        String RESULT = "result";
    }

    // Email Less Sign In Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmailLessSignInViewAttributes {
        String WECHEAT_LOGIN = "weChatLogin";
    }

    // Email Less Sign In Submit Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmailLessSignInSubmitAttributes {
        String TYPE = "type";
        String RESULT = "result";
    }

    // Email Less Create Account Submit Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmailLessCreateAccountSubmitAttributes {
        String TYPE = "type";
    }

    // Email Less Set Name Attributes
    @Retention(RetentionPolicy.SOURCE)

    public @interface EmailLessCreateAccountSetNameAttributes {
        /**
         * NAME_VALIDATION is the only key specific to this group; RESULT and TYPE match the other
         * email-less groups.
         */
        String RESULT = "result";
        String TYPE = "type";
        String NAME_VALIDATION = "nameValidation";
    }

    // Email Less Create Account Password Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmailLessCreateAccountSetPasswordAttributes {
        String TYPE = "type";
        /**
         * EYE_STATUS_WHEN_SUBMIT and PASSWORD_VALIDATION are specific to this group, while TYPE is
         * shared.
         */
        String EYE_STATUS_WHEN_SUBMIT = "eyeStatusWhenSubmit";
        String PASSWORD_VALIDATION = "passwordValidation";
    }

    // Email Less SMS Verification Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmailLessCreateAccountSMSVerificationSubmitAttributes {
        /**
         * RESEND_BUTTON's value is "resendButtonWhenSubmit".
         */
        String RESEND_BUTTON = "resendButtonWhenSubmit";
        String TYPE = "type";
        String RESULT = "result";
    }

    // Email Less Create Account Result Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmailLessCreateAccountResultAttributes {
        /**
         * The account-creation and sign-in result groups declare the same two keys with the same
         * values.
         */
        String STATUS = "status";
        String TYPE = "type";
    }

    // Email Less Sign In Result Attributes
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmailLessSignInResultAttributes {
        String STATUS = "status";
        String TYPE = "type";
    }

    // On Boarding Push Constants
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnBoardingPushTracking {
        /**
         * ACCEPTED_PUSH ("acceptedPush") differs from the top-level RESULT_OPT_IN_PUSH
         * ("OptInPush").
         */
        String ACCEPTED_PUSH = "acceptedPush";
    }

    // On Boarding Gender Constants
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnBoardingGenderTracking {
        String SELECTED_GENDER = "selectedGender";
    }

    // On Boarding Authentication Constants
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnBoardingAuthenticationTracking {
        /**
         * SIGN_IN ("signIn") differs in case from
         * AuthenticationTrackingAttributes.AUTHENTICATION_SIGN_IN ("SignIn"), so the two are
         * different strings.
         */
        String SIGN_IN = "signIn";
        String CREATE_ACCOUNT = "createAccount";
        String SELECTED_OPTION = "selectedOption";
        String SKIP = "skip";
    }
}
