/*
 * Gathers the app's shared fixed values in one holder class: web paths, HTTP header names and
 * error codes, persistence and bundle keys, locale and country codes, catalogue ids, date patterns
 * and timing values. There are no methods and no mutable state, so nothing depends on call order.
 * Fields that are primitives or strings set from literals are compile-time constants, which Java
 * copies into each class that reads them, so changing one means recompiling those classes. The
 * annotation types have SOURCE retention: they let lint check that a parameter gets one of the
 * listed values, but they are dropped at compile time and enforce nothing at runtime.
 */
package com.raldeno.common;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

/**
 * Has only static members and no instance state, so callers reach every value through the class
 * name.
 */
public class Constants {

    /**
     * Matches the text String.valueOf returns for a null Object reference, so a value that was
     * rendered from null compares equal to this constant.
     */
    public static final String STRING_VALUE_NULL_DESCRIPTION = "null";
    public static final String UNDEFINED_ERROR_VALUE = "Undefined";

    // Base path of the platform services
    public static final String BASE_URL = "https://secure.shop.example";
    /**
     * Values that begin with "/" are paths only and need a scheme and host in front of them before
     * they can be opened. ME_ABOUT_URL and ME_PERSONAL_SENSITIVE_INFORMATION_URL are already
     * absolute.
     */
    public static final String ME_PRIVACY_URL = "/privacy-policy";
    public static final String ME_TERMS_URL = "/terms-and-conditions";
    public static final String ME_ABOUT_URL = "https://www.aboutshop.example";
    public static final String ME_FAQS_URL_PATH = "/faqs";
    public static final String CONTACT_US_URL = "/contact-us";
    public static final String PAYBACK_URL = "/stories/payback";
    public static final String SHIPS_FIND_OUT_MORE_INFO_URL = "/orders-and-shipping";
    /**
     * Differs from SHIPS_FULL_RETURNS_POLICY_INFO_URL only by the trailing slash, so String.equals
     * between the two returns false.
     */
    public static final String NON_RETURNABLES_POLICY_URL = "/returns-and-refunds/";
    public static final String SHIPS_FULL_RETURNS_POLICY_INFO_URL = "/returns-and-refunds";
    public static final String LOYALTY_ACCESS_FAQS_URL_PATH = "/member-access/faq";

    /**
     * Carries a query and a fragment after the path. The part after "#" is handled on the client
     * and is not sent to the server in an HTTP request.
     */
    public static final String ME_MY_ORDERS_URL = "/useraccount.aspx?h=orders#order";
    public static final String ME_PERSONAL_SENSITIVE_INFORMATION_URL = "https://www.shop-cn.example/cn/personal-sensitive-information-policy/";

    /**
     * TimeUnit gives a long, and the cast keeps it as 86,400,000, which fits in an int.
     * Multiplying it by another int stays within range up to 24 days (2,073,600,000). At 25 days
     * the result would be 2,160,000,000, which is above Integer.MAX_VALUE (2,147,483,647) and
     * wraps. Because this field is set by a method call, it is not a compile-time constant and is
     * read at runtime rather than copied into callers.
     */
    public static final int DAY_IN_MILLISECONDS = (int) TimeUnit.DAYS.toMillis(1);

    /**
     * Lower-case text forms of the two booleans. Boolean.parseBoolean returns true only for
     * "true", ignoring case, and returns false for anything else, including null.
     */
    public static final String FALSE = "false";
    public static final String TRUE = "true";

    /**
     * Lint checks string parameters annotated with FFHeadersKeys against these five names. At
     * runtime any String is still accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({FFHeadersKeys.ACCEPT, FFHeadersKeys.CONTENT_TYPE, FFHeadersKeys.USER_AGENT,
            FFHeadersKeys.FF_COUNTRY, FFHeadersKeys.ACCEPT_LANGUAGE})
    public @interface FFHeadersKeys {
        // HTTP treats header names as case-insensitive, but String.equals does not, so a lookup
        // keyed on these exact spellings will miss a header that arrives as, for example,
        // "accept".
        String ACCEPT = "Accept";
        String ACCEPT_LANGUAGE = "Accept-Language";
        String CONTENT_TYPE = "Content-Type";
        String USER_AGENT = "User-Agent";
        String FF_COUNTRY = "FF-Country";
    }

    /**
     * Holds the same text as FFHeadersKeys.ACCEPT, and FF_USER_AGENT_HEADER_NAME below holds the
     * same text as FFHeadersKeys.USER_AGENT, so either name produces an identical header key.
     */
    public static final String ACCEPT_HEADER_KEY = "Accept";
    public static final String FF_CORRELATION_ID_HEADER = "FF-Omnitracking-CorrelationId";
    public static final String FF_USER_AGENT_HEADER_NAME = "User-Agent";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ContentType.JSON, ContentType.XML})
    public @interface ContentType {
        // Standard MIME media types, suitable as Content-Type or Accept header values.
        String JSON = "application/json";
        String XML = "application/xml";
    }

    /**
     * The three codes are 0, 1 and 2. Lint flags an annotated int outside that set, but the
     * compiled code will pass any int through.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AUTH_ERROR_ID.SIGN_IN_USER_BLOCKED, AUTH_ERROR_ID.FB_LOGIN_NO_EMAIL,
            AUTH_ERROR_ID.FB_LOGIN_EMAIL_ALREADY_EXISTS})
    public @interface AUTH_ERROR_ID {
        int FB_LOGIN_NO_EMAIL = 0;
        int FB_LOGIN_EMAIL_ALREADY_EXISTS = 1;
        int SIGN_IN_USER_BLOCKED = 2;
    }

    /**
     * These are whole-message strings, so matching them with equals needs the exact wording,
     * including the trailing period. AUTH_ERROR_INVALID_GRANT follows a lower-case, underscore
     * style instead.
     */
    public static final String AUTH_ERROR_USER_WITH_2FA = "User needs two factor authentication.";
    public static final String AUTH_ERROR_USER_DISABLED = "User disabled.";
    public static final String AUTH_ERROR_INVALID_GRANT = "invalid_grant";

    public static final int HTTP_BAD_REQUEST_CODE = 400;
    /**
     * 600 lies outside the standard HTTP status range of 100 to 599, so no HTTP-defined status
     * will ever equal it.
     */
    public static final int HTTP_WRONG_OTP_CODE = 600;

    /**
     * The debug keys, unlike most storage keys further down, carry no "persistence:" prefix. Their
     * names are kept exactly as they are spelled, since any stored entry is found only by this
     * exact text.
     */
    public static final String DEBUG_FAKE_FIRBASE_ID = "DEBUG_FAKE_FIRBASE_ID";
    public static final String DEBUG_USE_LEAK_CANARY_TOOL = "useLeakCanaryTool";
    public static final String DEBUG_BW_HOME_PAGE_PRODUCTS_MOCK = "bwHomePageProductsMock";
    public static final String DEBUG_PREVIEW_CALLS = "previewCalls";
    public static final String DEBUG_CRASH = "debugCrash";
    public static final String DEBUG_ME_SUBSCRIPTION_BANNER_DISMISSED_DATE = "debugMeSubscriptionBannerDismissedDate";
    public static final String DEBUG_USE_ME_SUBSCRIPTION_BANNER_DISMISSED_DATE = "debugUseMeSubscriptionBannerDismissedDate";
    public static final String DEBUG_WISHLIST_SUBSCRIPTION_BANNER_DISMISSED_DATE = "debugWishlistSubscriptionBannerDismissedDate";
    public static final String DEBUG_USE_WISHLIST_SUBSCRIPTION_BANNER_DISMISSED_DATE = "debugUseWishlistSubscriptionBannerDismissedDate";
    public static final String DEBUG_USE_CUSTOM_BENEFITS = "useCustomCoremediaBenefits";
    public static final String DEBUG_CUSTOM_BENEFITS = "customCoremediaBenefits";
    public static final String DEBUG_VIP_PRIVATE_SALE_BENEFITS = "useVIPPrivateSaleBenefits";
    public static final String DEBUG_PRIVATE_SALE_BENEFITS = "usePrivateSaleBenefits";
    public static final String DEBUG_RESTRICTED_BRAND_BENEFIT = "useRestrictedBrandBenefit";
    public static final String DEBUG_SALES_BENEFITS = "useSalesBenefits";
    public static final String DEBUG_CORE_MEDIA_WORLD = "coreMediaWorld";
    public static final String DEBUG_SANDBOX = "sandbox";

    /**
     * Size limit of 50 for favourite-designer lists. It is a plain int and nothing in this class
     * enforces it.
     */
    public static final int FAVOURITE_DESIGNERS_CAPACITY = 50;
    /**
     * Slash-separated paths into a preferences tree. Beauty sits directly under UserPreferences,
     * while men, women and kids sit one level deeper under PreferencesByGender.
     */
    public static final String FAVOURITE_DESIGNERS_BEAUTY = "UserPreferences/Beauty/FavouriteDesigners";
    public static final String FAVOURITE_DESIGNERS_MEN = "UserPreferences/PreferencesByGender/Men/FavouriteDesigners";

    public static final String FAVOURITE_DESIGNERS_WOMEN = "UserPreferences/PreferencesByGender/Women/FavouriteDesigners";

    public static final String FAVOURITE_DESIGNERS_KIDS = "UserPreferences/PreferencesByGender/Kids/FavouriteDesigners";
    public static final String DO_NOT_SELL_INFO = "UserPreferences/PrivacyOptions/CCPA";
    public static final String CULTURE_CODE = "UserPreferences/CultureCode";

    /**
     * Language and region joined by a hyphen. Locale.forLanguageTag accepts this form, but
     * Locale.toString produces an underscore form such as "en_GB", so comparing that output with
     * these strings fails.
     */
    public static final String ENGLISH_UNITED_KINGDOM = "en-GB";
    public static final String ENGLISH_UNITED_STATES = "en-US";
    public static final String FRENCH_FRANCE = "fr-FR";
    public static final String GERMAN_GERMANY = "de-DE";
    public static final String CHINESE_SIMPLIFIED_CHINA = "zh-CN";
    public static final String CHINESE_HONG_KONG = "zh-HK";
    public static final String KOREAN_KOREA = "ko-KR";
    public static final String RUSSIAN_RUSSIA = "ru-RU";
    public static final String JAPANESE_JAPAN = "ja-JP";
    public static final String ITALIAN_ITALY = "it-IT";
    public static final String SPANISH_CASTILIAN = "es-ES";
    public static final String SPANISH_MEXICO = "es-MX";
    public static final String ARABIC_UNITED_ARAB_EMIRATES = "ar-AE";
    public static final String PORTUGUESE_BRAZIL = "pt-BR";
    public static final String SWEDISH_SWEDEN = "sv-SE";
    public static final String DUTCH_NETHERLANDS = "nl-NL";
    public static final String DANISH_DENMARK = "da-DK";


    public static final float DEFAULT_LETTER_SPACING = .09375f; // 3/32

    /**
     * Comparing or storing ordinal() ties a value to its position in this list, so inserting or
     * reordering entries changes the ordinal of every entry after the change.
     */
    public enum AppPage {
        HOME,
        PRODUCT_RECOMMENDATION,
        RECOMMENDATION,
        PLP,
        PDP,
        SIMPLE_PDP,
        WISHLIST,
        BAG,
        CHECKOUT,
        REFINE,
        CHECKOUT_ORDER_CONFIRMATION,
        DESIGNERS,
        BOUTIQUE_DETAIL,
        SEARCH,
        FREE_SEARCH,
        SHOP_MENU_REGULAR,
        ORDER_HISTORY,
        ORDER_DETAILS,
        ACCESS,
        ME,
        DEEP_LINK,
        ADDED_TO_BAG,
        SIZE_GUIDE,
        RECENTLY_VIEWED,
        VIEW_THE_LOOK,
        CONTEXTUAL_MESSAGE
    }

    // Number of results to be retrieved per page in paged webservces
    public static final int DEFAULT_PAGE_SIZE = 100;
    /**
     * Paging starts at 1, so the first request asks for page 1 rather than page 0.
     */
    public static final int INITIAL_PAGE_INDEX = 1;
    /**
     * The dismissal index starts at 0. LIMIT_DISMISSAL_INDEX (2) is the bound it is compared
     * against, and whether that bound is inclusive is decided by the code that uses it.
     */
    public static final int DEFAULT_DISMISSAL_INDEX = 0;
    public static final int LIMIT_DISMISSAL_INDEX = 2;
    public static final int REFINE_EXCLUDED_SIZE_COUNT = 1;

    /**
     * The three ids are consecutive (141258, 141259, 141260). DEFAULT_DEPARTMENT below reuses the
     * women id.
     */
    public static final int WOMEN_GENDER_CATEGORY = 141258;
    public static final int MEN_GENDER_CATEGORY = 141259;
    public static final int KIDS_GENDER_CATEGORY = 141260;
    public static final int DEFAULT_SELECTED_SIZE_POSITION = 0;

    // Locale iso codes
    public static final String UAE_ALPHA_2_CODE = "ae";
    /**
     * Codes are lower-case, and String.equals is case-sensitive, so "GB" does not match
     * GB_ALPHA_2_CODE unless it is lower-cased first.
     */
    public static final String AM_ALPHA_2_CODE = "am";
    public static final String BR_ALPHA_2_CODE = "br";
    public static final String CA_ALPHA_2_CODE = "ca";
    public static final String CN_ALPHA_2_CODE = "cn";
    public static final String ES_ALPHA_2_CODE = "es";
    public static final String EU_ALPHA_2_CODE = "eu";
    public static final String US_ALPHA_2_CODE = "us";
    public static final String IT_ALPHA_2_CODE = "it";
    public static final String GB_ALPHA_2_CODE = "gb";
    public static final String JP_ALPHA_2_CODE = "jp";
    /**
     * "gb" and "uk" are both defined, so a check for the United Kingdom has to consider both
     * values.
     */
    public static final String UK_ALPHA_2_CODE = "uk";
    public static final String IE_ALPHA_2_CODE = "ie";
    public static final String KR_ALPHA_2_CODE = "kr";
    public static final String RU_ALPHA_2_CODE = "ru";
    public static final String BY_ALPHA_2_CODE = "by";
    public static final String KZ_ALPHA_2_CODE = "kz";
    public static final String KG_ALPHA_2_CODE = "kg";
    public static final String MX_ALPHA_2_CODE = "mx";

    // Country ids
    public static final int KZ_COUNTRY_ID = 106;
    /**
     * These ids are a separate numbering scheme, not ISO 3166 numeric codes: Russia is 170 here,
     * where ISO uses 643.
     */
    public static final int KG_COUNTRY_ID = 111;
    public static final int RU_COUNTRY_ID = 170;
    public static final int BY_COUNTRY_ID = 19;
    public static final int UA_COUNTRY_ID = 214;
    public static final int AM_COUNTRY_ID = 10;

    // Currency ISO code
    public static final String GBP_ISO_CODE = "GBP";

    // European Union country code
    public static final int EUROPEAN_UNION_COUNTRY_CODE = 9999;
    public static final int UNKNOWN_COUNTRY_CODE = 909;
    public static final int INTERNATIONAL_COUNTRY_CODE = 999;
    /**
     * The trailing space is part of the value, so "+86 " + "1234" gives "+86 1234" with no extra
     * separator needed.
     */
    public static final String CHINA_PHONE_CODE = "+86 ";

    // Prices types
    public static final String PRICE_TYPE_SALE_PRICE = "SalePrice";
    /**
     * Capitalised exactly as shown. A value of "saleprice" will not match PRICE_TYPE_SALE_PRICE
     * under equals.
     */
    public static final String PRICE_TYPE_FULL_PRICE = "FullPrice";

    // WISHLIST CONSTANTS
    public static final int WISHLIST_SALE = 1;
    /**
     * WISHLIST_ALL (0) and WISHLIST_SALE (1) are filter values. WISHLIST_MODULE_MINIMUM_ITEMS is a
     * separate count of 3.
     */
    public static final int WISHLIST_ALL = 0;
    public static final int WISHLIST_MODULE_MINIMUM_ITEMS = 3;

    // SHIPPING TYPE CONSTANTS
    public static final int SERVICE_TYPE_ID_EXPRESS_SHIPPING = 69;
    /**
     * Each numeric service type id has a matching delivery label: 69 goes with "Express" and 83
     * goes with "Standard".
     */
    public static final int SERVICE_TYPE_ID_STANDARD_SHIPPING = 83;
    public static final String DELIVERY_TYPE_EXPRESS_SHIPPING = "Express";
    public static final String DELIVERY_TYPE_STANDARD_SHIPPING = "Standard";

    //Tabs
    public static final int TAB_GENDER_WOMEN = 0;
    /**
     * Tab positions run 0, 1, 2 with no gaps, so they can be used directly as indexes into a
     * three-element list.
     */
    public static final int TAB_GENDER_MEN = 1;
    public static final int TAB_GENDER_KIDS = 2;

    public static final long DEFAULT_ANIMATION_TIME = 250; // ms, 0,25 sec
    /**
     * Twice DEFAULT_ANIMATION_TIME, and a long like it.
     */
    public static final long DEFAULT_LONG_ANIMATION_TIME = 500;

    // Department
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({Department.MEN, Department.WOMEN, Department.UNISEX, Department.KIDS, Department.NONE, Department.ERROR})
    public @interface Department {
        // Department uses plural forms such as "Men" and "Women", while MAN_GENDER and
        // WOMAN_GENDER further down use "Man" and "Woman". The two sets never compare equal.
        String MEN = "Men";
        String WOMEN = "Women";
        String UNISEX = "Unisex";
        String KIDS = "Kids";
        String NONE = "None";
        String ERROR = "";
    }

    /**
     * 0 is the same value as TAB_GENDER_WOMEN, and DEFAULT_DEPARTMENT is the women category id, so
     * both defaults point to women.
     */
    public static final int DEFAULT_GENDER = 0;
    public static final int DEFAULT_DEPARTMENT = WOMEN_GENDER_CATEGORY;
    public static final int ICONIC_LINES_ID = 11083;

    public static final String ANDROID = "Android";
    /**
     * The first four values are storage keys for update-prompt state. DEFAULT_IMMEDIATE_TIME and
     * DEFAULT_SUGGESTED_TIME are plain ints whose unit is set by the code that reads them.
     */
    public static final String IMMEDIATE_TIME = "prompt_immediate_update_date";
    public static final String SUGGESTED_TIME = "prompt_suggested_update_date";
    public static final String SHOW_IMMEDIATE_UPDATE = "prompt_immediate_update";
    public static final String SHOW_SUGGESTED_UPDATE = "prompt_suggested_update";
    public static final int DEFAULT_IMMEDIATE_TIME = 330;
    public static final int DEFAULT_SUGGESTED_TIME = 150;
    public static final long DEFAULT_DISMISSAL_TIMESTAMP = 0;
    /**
     * Declared as a long, so 30 * DAY_IN_MILLISECONDS is computed in long and gives 2,592,000,000.
     * Done in int arithmetic the same product would exceed Integer.MAX_VALUE.
     */
    public static final long LIMIT_DISMISSAL_TIMESTAMP_DAYS = 30;

    /**
     * Capitalised labels whose exact spelling matters if they are compared or sent on. Note that
     * PUSH_NOTIFICATION and PAGE_REDIRECTION lower-case their second word.
     */
    public static final String DIRECT = "Direct";
    public static final String FACEBOOK = "Facebook";
    public static final String GOOGLE = "Google";
    public static final String NEWSLETTER = "Newsletter";
    public static final String EMAIL = "Email";
    public static final String PUSH_NOTIFICATION = "Push notification";
    public static final String EMAIL_LINKING = "Email Linking";
    public static final String UNIVERSAL_LINKING = "Universal Linking";
    public static final String APP_DEEP_LINK = "App Deep Link";
    public static final String PAGE_REDIRECTION = "Page redirection";
    public static final String APPSFLYER_ONELINK = "OneLink";
    public static final String SMART_BANNER_ONELINK = "Smart Banner";
    public static final String PERSONAL_SHOPPER_SHARE = "Personal Shopper Share";

    // Image Sizes
    public static final String HOME_PDP_CALLOUT_IMAGE_SIZE = "350";
    /**
     * The image size above is text ("350") so it can be concatenated directly, while the counts
     * here are ints.
     */
    public static final int HOME_PDP_CALLOUT_SIZE = 5;
    public static final int MAX_UNIT_PRODUCTS = 16;
    public static final int NUMBER_OF_TOP_BANNER = 3;

    /**
     * Storage keys follow a "persistence:<area>:<name>" layout. Two different constants that share
     * a value would read and write the same stored entry.
     */
    public static final String IS_CUSTOMER = "persistence:settings:is_customer";
    public static final String SHOW_COOKIES_DIALOG = "persistence:onboarding:show_cookies_dialog";
    public static final String HAS_LAUNCHED = "persistence:onboarding:app_has_been_launched";
    public static final String HAS_LAUNCHED_NEW_EXPLORE = "persistence:settings:launched_explore";
    public static final String HAS_LAUNCHED_SHOP_DOMESTIC_VIEW = "persistence:settings:launched_shop_domestic_view";
    public static final String CATEGORIES = "CATEGORIES";
    public static final String USER_PREFERENCES = "persistence:user_preferences";
    public static final int ERROR_CODE_ALREADY_IN_WISHLIST = 10012;
    /**
     * Shares the value 10012 with ERROR_CODE_ALREADY_IN_WISHLIST. A switch can therefore hold only
     * one of the two as a case label, and the number alone does not say whether the bag or the
     * wishlist was involved.
     */
    public static final int ERROR_CODE_ALREADY_IN_BAG = 10012;
    public static final int ERROR_CODE_ITEMS_OOS = 10023;
    public static final int ERROR_CODE_NO_SHIPPING_OPTIONS_AVAILABLE = 10024;

    // application settings
    public static final String HAS_SYNCED_PUSHED_NOTIFICATIONS = "persistence:settings:synced_push_notifications";
    public static final String SETTINGS_PUSH_NOTIFICATION_GLOBAL = "persistence:settings:push_global";
    public static final String SETTINGS_PUSH_NOTIFICATION_ORDER_UPDATES = "persistence:settings:push_order_updates";
    public static final String SETTINGS_PUSH_NOTIFICATION_STOCK_UPDATES = "persistence:settings:push_stock_updates";
    public static final String IS_FIRST_TIME_SIZE_GUIDE_VISIT = "persistence:settings:is_first_time_size_guide_visit";
    public static final String DEEP_LINK_TO_REOPEN = "persistence:settings:deep_link_to_reopen";
    public static final String SHOULD_REOPEN_DEEP_LINK = "persistence:settings:should_reopen_deep_link";
    public static final String IS_GOOGLE_REVIEW_PENDING = "persistence:settings:is_google_review_pending";
    public static final String SHOULD_RELOAD_APP_PENDING = "persistence:settings:should_reload_app";
    public static final String HAS_DISMISSED_SIGN_IN_MODULE_INDEX = "persistence:settings:has_dismissed_sign_in_module_index";
    public static final String LAST_SIGN_IN_MODULE_DISMISSAL_TIMESTAMP = "persistence:settings:last_sign_in_module_dismissal_timestamp";
    public static final String SHOW_ENVIRONMENT = "persistence:environment:show";
    public static final String APIS_ENVIRONMENT = "persistence:apis:env";
    public static final String FORCE_USER_CULTURE_CODE = "persistence:settings:force_user_culture_code";

    public static final String HAS_MULTI_LANGUAGE_BEEN_SHOWN = "persistence:settings:multi_language";
    public static final String HAS_COUNTRY_SELECTED = "persistence:onboarding:app_has_country_selected";
    public static final String CLICKED_TO_CHANGE_LANGUAGE_ON_HOME = "persistence:settings:clicked_to_change_language_on_home";

    public static final String REFINE_SHOES_LOCALIZATION_SCALE = "persistence:refine:shoes_localization_scale";

    public static final String SCALE_DESCRIPTION = "SCALE_DESCRIPTION";

    public static final int IMMEDIATE_UPDATE_REQUEST_CODE = 321;

    public static final int DISMISSED_NOTIFY_ME_THRESHOLD = 3;

    /**
     * These are SimpleDateFormat-style patterns. MM means month and mm means minutes, and "yy"
     * keeps only the last two digits of the year.
     */
    public static final String ORDER_TIMESTAMP_FORMAT = "dd/MM/yy";
    /**
     * Four-digit year, then a literal T, then 24-hour time with no zone field. Parsing with this
     * pattern therefore uses the formatter's own time zone.
     */
    public static final String ORDER_TIMESTAMP_UNFORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String ORDER_DELIVERY_DAY_FORMAT = "MMM dd";
    /**
     * EEE and MMM give abbreviated day and month names, so the output depends on the formatter's
     * locale.
     */
    public static final String ORDER_DELIVERED_DAY_FORMAT = "EEE dd MMM";

    public static final String USER_DATE_BIRTH_FORMAT = "dd-MM-yyyy";
    public static final String USER_DATE_BIRTH_SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * The quoted 'Z' is matched as a literal character, not read as a zone offset. The parsed time
     * is taken in the formatter's time zone unless that zone is set to UTC.
     */
    public static final String OUTFIT_CREATE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public static final String RESTRICTED_BRANDS = "restricted-brands";

    /**
     * MMMM gives the full month name rather than the abbreviation.
     */
    public static final String SHIPPING_PRE_ORDER_DELIVERY_FORMAT = "MMMM dd";

    // Explore Global Search
    public static final int EXPLORE_TABS_SIZE = 3;
    public static final int EXPLORE_MAX_SEARCH_LIST_ITEMS = 4;

    public static final String RESULT = "result";
    public static final String REDIRECT_TO_DESTINATION = "REDIRECT_TO_DESTINATION";

    // Number of Dynamic Highlights for display
    public static final int MIN_DYNAMIC_HIGHLIGHTS_FOR_DISPLAY = 3;

    public static final int TIMES_SWIPE_ANIMATION_SHOWN = 2;
    public static final String SHOW_INITIAL_SWIPE_ANIMATION_ADDRESS = "persistence:address:show_initial_swipe_animation_address";

    /**
     * Men's and women's category ids for the same group are different numbers, so a check for "any
     * shoes" has to list every id it covers.
     */
    public static final int CLOTHING_MEN_CATEGORY_ID = 136330;
    public static final int CLOTHING_WOMEN_CATEGORY_ID = 135967;
    public static final int JEWELLERY_MEN_CATEGORY_ID = 135976;
    public static final int JEWELLERY_WOMEN_CATEGORY_ID = 135977;
    public static final int VINTAGE_JEWELLERY_MEN_SUB_CATEGORY_ID = 136348;
    public static final int VINTAGE_JEWELLERY_WOMEN_SUB_CATEGORY_ID = 136219;
    public static final int VINTAGE_FINE_JEWELLERY_MEN_SUB_CATEGORY_ID = 136500;
    public static final int VINTAGE_FINE_JEWELLERY_WOMEN_SUB_CATEGORY_ID = 136501;
    public static final int GROOMING_MEN_SUB_CATEGORY_ID = 136605;
    public static final int SHOES_MEN_CATEGORY_ID = 135968;
    public static final int SHOES_WOMEN_CATEGORY_ID = 136301;
    public static final int SHOES_BABY_BOY_CATEGORY_ID = 136654;
    public static final int SHOES_BABY_GIRL_CATEGORY_ID = 136657;
    public static final int SHOES_BOY_CATEGORY_ID = 136648;
    public static final int SHOES_GIRL_CATEGORY_ID = 136651;
    public static final int SHOES_TEEN_BOY_CATEGORY_ID = 136990;
    public static final int SHOES_TEEN_GIRL_CATEGORY_ID = 136993;

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AppLinkingURL.URL, AppLinkingURL.EMAIL})
    public @interface AppLinkingURL {
        // Both are absolute and end in "/", so a path added after them should not start with
        // another slash.
        String URL = "https://www.shop.example/api/v1/mobile/";
        String EMAIL = "https://email.shop.example/";
    }

    public static final class Marketing {
        /**
         * Nests the marketing key annotation so that its values are reached as
         * Constants.Marketing.MARKETING_PERSISTENCE_KEYS.
         */
        @Retention(RetentionPolicy.SOURCE)
        @StringDef({MARKETING_PERSISTENCE_KEYS.ACTIVATION_CODES})
        public @interface MARKETING_PERSISTENCE_KEYS {
            String ACTIVATION_CODES = "app:marketing:activation_codes";
        }
    }

    public static final int PRODUCT_ATTRIBUTE_CONDITION = 11451;
    /**
     * These set ids are Strings, while the category ids above are ints, so they cannot be compared
     * with each other directly.
     */
    public static final String NEW_IN_WOMEN_SET = "9644";
    public static final String NEW_IN_MEN_SET = "9645";
    public static final String NEW_IN_KIDS_SET = "11888";

    /**
     * -1 is also the value of ALL_MERCHANTS, so a merchant id of -1 matches both constants.
     */
    public static final int INVALID = -1;
    public static final double INVALID_DOUBLE = -1.0;

    // Pre-Orders
    public static final int PREORDER_LABEL = 3904;

    /**
     * Bare host names with no scheme or path, the form android.net.Uri.getHost returns, so they
     * are suited to comparing a link's host rather than a whole link.
     */
    public static final String RALDENO_REDIRECT_LINKING_HOSTNAME = "redirect.shop.example";
    public static final String EMAIL_LINKING_HOSTNAME = "email.shop.example";
    public static final String EMAIL_CONTENT_LINKING_HOSTNAME = "api.shop-net.example";
    public static final String OFR_APP_LINKING_HOSTNAME = "service-ofr.shop-net.example";

    // Home page mock
    public static final String BW_HOME_PAGE_MOCK = "useCachedHomePage";
    public static final String BW_HOME_PAGE_PREVENT_ERRORS = "preventHomepageErrors";

    public static final String CREDITS_AND_REFUNDS_URL = "/useraccount.aspx?h=creditsandrefunds";
    public static final String FORGOT_PASSWORD_URL = "/forgot.aspx?ffref=hd_sir_fp";

    /**
     * A fixed 365, so a span computed from it does not count leap days.
     */
    public static final int DAYS_PER_YEAR = 365;
    public static final int DEFAULT_NUMBER_OF_RESULTS = 1;
    public static final int STANDARD_QTY = 1;
    /**
     * A double so that division keeps the fraction: 100 / 12.0 gives 8.333…, whereas the int
     * division 100 / 12 gives 8.
     */
    public static final double DEFAULT_INSTALLMENTS_NUMBER = 12.0;

    public static final int VOLUME_ATTRIBUTE_ID = 11156;
    /**
     * A second id (11327) alongside VOLUME_ATTRIBUTE_ID (11156). This class does not choose
     * between them.
     */
    public static final int VOLUME_ATTRIBUTE_ID_SANDBOX = 11327;
    public static final int HOW_MANY_RECOMMENDATIONS = 100;

    public static final String SALES_TAG_COLOR = "sales_tag_color";

    public static final String BUNDLE_AUTH_TYPE = "BUNDLE_AUTH_TYPE";
    public static final String BUNDLE_SIGN_IN = "SignIn";

    // ATB
    public static final int BAG_RECENTLY_VIEWED_AND_RECOMMENDED_SIZE = 12;
    public static final int BAG_UNAVAILABLE_ITEMS_SNACKBAR_DISMISS_TIME = 5000;

    // CreateAccount-SignIn-AutoLogin
    public static final int CREATE_ACCOUNT_ID = 1;
    /**
     * Sign-in is 0 and account creation is 1. BUNDLE_SIGN_IN above is a separate String label, not
     * one of these ids.
     */
    public static final int SIGN_IN_ID = 0;

    /**
     * Starts with a dot, so it reads as text to append to another string rather than a complete
     * action name.
     */
    public static final String INT_ACTION_NOTIFICATION_SUFFIX = ".NOTIFICATIONPRESSED";

    /**
     * A char, not a String, so it is compared with == against a single character.
     */
    public static final char NOT_LETTER_HEADER = '#';

    // Search Top Categories
    public static final String SEARCH_TOP_CATEGORY = "TopSearchCategory";
    /**
     * Ends in an underscore, so it is a key prefix: the full storage key is this text with a
     * suffix added.
     */
    public static final String PERSISTENCE_RECENT_SEARCHES_GENDER = "persistence:search:recent_searches_gender_";

    public static final String SIZE_SELECTED_DATA = "SIZE_SELECTED_DATA";

    /**
     * Same 250 as DEFAULT_ANIMATION_TIME, but an int rather than a long.
     */
    public static final int DELAY_TIME = 250;

    public static final String MERCHANT_ID = "MERCHANT_ID";
    public static final int ALL_MERCHANTS = -1;

    public static final String REQUEST_SYSTEM_SETTINGS_INTENT = "REQUEST_SYSTEM_SETTINGS_INTENT";

    // Search Query Bundle
    public static final String BUNDLE_CURRENT_SEARCH_QUERY = "CurrentSearchQuery";
    public static final String BUNDLE_SEARCH_QUERY_SESSION_ID = "SearchQuerySessionID";
    public static final String BUNDLE_PAGE_TO_OPEN = "PageToOpen";

    /**
     * Short code for a one-size item, compared as exact upper-case text.
     */
    public static final String ONE_SIZE = "OS";

    // Current main category and brand that is being shown to the user
    public static final String MAIN_BRAND_BEING_SHOWN = "mainBrandBeingShown";
    public static final String MAIN_CATEGORY_BEING_SHOWN = "mainCategoryBeingShown";

    public static final String MAN_GENDER = "Man";
    public static final String WOMAN_GENDER = "Woman";

    public static final String ALWAYS_ENABLE_BIOMETRIC_LOGIN = "persistence:settings:always_enable_biometric_login";

    public static final String EMAIL_NOTIFICATION_SWITCH_IS_ENABLED = "EMAIL_NOTIFICATION_SWITCH_IS_ENABLED";
    public static final String PUSH_NOTIFICATION_SWITCH_IS_ENABLED = "PUSH_NOTIFICATION_SWITCH_IS_ENABLED";
    public static final String INTERACTED_WITH_NOTIFICATION_EMAIL_SWITCH = "INTERACTED_WITH_NOTIFICATION_EMAIL_SWITCH";
    public static final String INTERACTED_WITH_NOTIFICATION_PUSH_SWITCH = "INTERACTED_WITH_NOTIFICATION_PUSH_SWITCH";

    public static final String INTERACTED_WITH_CLOSE_BUTTON = "INTERACTED_WITH_CLOSE_BUTTON";
    public static final String INTERACTED_WITH_CTA = "INTERACTED_WITH_CTA";

    public static final String ARROW = "->";

    @Deprecated
    public static final String NOT_APPLICABLE = "n/a";

    // Promote Sign In
    public static final String PROMOTE_AUTH_FAVOURITES_DISMISS_TIMESTAMP = "persistence:settings:promote_auth_favourites_dismiss_timestamp";
    public static final String PROMOTE_AUTH_WISHLIST_DISMISS_TIMESTAMP = "persistence:settings:promote_auth_wishlist_dismiss_timestamp";

    /**
     * Menu ids 1012, 1014 and 1015 are not consecutive, so code cannot treat them as a range.
     */
    public static final int MENU_VIP_PRIVATE_SALE = 1014;
    public static final int MENU_PRIVATE_SALE = 1012;
    public static final int MENU_PRIVATE_CLIENT_EXCLUSIVE = 1015;

    // Notify Me
    public static final String NOTIFY_ME_SIZE_SELECTED_DATA = "NOTIFY_ME_SIZE_SELECTED_DATA";
    public static final String PRODUCT_ACTION_AREA = "PRODUCT_ACTION_AREA";
    /**
     * "SIZE_GUIDE" is also what AppPage.SIZE_GUIDE.name() returns, so the two compare equal as
     * strings.
     */
    public static final String PRODUCT_ACTION_AREA_SIZE_GUIDE = "SIZE_GUIDE";

    public static final String PRESSED_NOTIFY_ME_CTA = "PRESSED_NOTIFY_ME_CTA";


    /**
     * Lower-case state labels, matched exactly.
     */
    public static final String COLLAPSE = "collapse";
    public static final String EXPAND = "expand";

    public static final String ADD_TO_BAG_AFTER = "ADD_TO_BAG_AFTER";

    // Auth
    public static final String AUTHENTICATION_TYPE = "authenticationType";
    public static final String AUTHENTICATION_AUTO_SIGN_IN = "AUTHENTICATION_AUTO_SIGN_IN";
    public static final String AUTHENTICATION_MODE = "AUTHENTICATION_MODE";

    /**
     * 110 differs from IMMEDIATE_UPDATE_REQUEST_CODE (321), so a shared result callback can tell
     * the two requests apart.
     */
    public static final int AUTHENTICATION_REQUEST_CODE = 110;
}
