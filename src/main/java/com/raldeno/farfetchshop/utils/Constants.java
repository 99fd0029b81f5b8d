/*
 * Central store of app-wide constant values, grouped by banner comments: URL pieces, persistence
 * keys, date patterns, numeric ids and codes, and string keys for bundles and debug settings.
 * Nested annotation types, static classes and one enum each gather related values under a shared
 * qualifier. No member holds logic. Almost every value is final; IS_TEST, CPF and TIN are the only
 * non-final statics, so any code can reassign them and every later reader sees the new value.
 */
package com.raldeno.farfetchshop.utils;

import java.lang.annotation.Retention;

import static java.lang.annotation.RetentionPolicy.SOURCE;

/**
 * Every member is static and is read as Constants.NAME. The final int and String fields are
 * compile-time constants, so javac copies their values into each caller; after changing one, every
 * class that reads it must be recompiled.
 */
public class Constants {
    /*
     ###########################################
     #         GENERAL CONSTANTS               #
     ###########################################
     */
    public static boolean IS_TEST = false;
    /**
     * Sentinel meaning "no valid value". It equals DEBUG_GUARD_DISABLED, so an int that may hold
     * either cannot tell them apart.
     */
    public static final int INVALID = -1;
    /**
     * Contains one %s placeholder as the first path segment, so it must go through String.format
     * with exactly one argument before use; formatting with "pt" puts "pt" as that segment.
     */
    public static final String BASE_URL = "https://secure.raldeno.com/%s";
    /**
     * Same host as BASE_URL but with no country segment. Keep the two hosts in step when either
     * changes.
     */
    public static final String BASE_URL_WITHOUT_COUNTRY = "https://secure.raldeno.com";
    public static final String BASE_URL_EMAIL = "https://email.raldeno.com/";
    /**
     * The concatenation is done at compile time, so the %s placeholder is kept and this value is
     * still a format string; formatting with "pt" yields a path ending in "/pt/mobile/redirect".
     * Used unformatted, it would contain a literal "%s".
     */
    public static final String REDIRECT_URL = BASE_URL + "/mobile/redirect";
    /**
     * Built the same way as REDIRECT_URL, so it also needs one String.format argument for the
     * country segment.
     */
    public static final String CANCEL_URL = BASE_URL + "/mobile/cancel";
    public static final char NOT_LETTER_HEADER = '#';
    public static final String ARROW = "->";

    /**
     * An annotation type used as a constant namespace: fields declared in it are implicitly public
     * static final. SOURCE retention only means that any place it is applied as an annotation is
     * dropped from class files.
     */
    @Retention(SOURCE)
    public @interface AppLinkingURL {
        /**
         * Ends with a slash, so a path appended to it should not start with one, or the result
         * will hold "//".
         */
        String URL = "https://www.raldeno.com/api/v1/mobile/";
        String EMAIL = "https://email.raldeno.com/";
    }

    /**
     * With String.matches the whole input must be one or more ASCII digits: "123" matches, "12a"
     * does not, and the empty string does not. With Matcher.find, any run of digits inside the
     * input is enough.
     */
    public static final String REGEX_ONLY_NUMBERS = "\\d+";
    /**
     * The product 2*60*60*1000 is computed in int arithmetic and equals 7,200,000, well under the
     * int limit, and is then widened to long.
     */
    public static final long DELIVERY90MD_MAX_TIME = 2 * 60 * 60 * 1000; // 2h in ms
    public static final String DELIVERY90M_SHIPPING_OPTION_TYPE = "NinetyMinutes";
    public static final String SAMEDAY_SHIPPING_OPTION_TYPE = "SameDay";
    public static final String DEFAULT_EUROPE_CONTACT_JSON = "contactus_EU.json";
    public static final String DEFAULT_CONTACT_JSON = "contactus_ROW.json";
    /**
     * 250 ms, the same number as DELAY_TIME further down, but typed long rather than int.
     */
    public static final long DEFAULT_ANIMATION_TIME = 250; //ms
    /**
     * Concatenating this prefix, "EU" and JSON_SUFIX gives exactly DEFAULT_EUROPE_CONTACT_JSON;
     * with "ROW" it gives DEFAULT_CONTACT_JSON.
     */
    public static final String CONTACT_US_PREFIX = "contactus_";
    /**
     * 0.09375 is exactly 3/32, so a float stores it without rounding.
     */
    public static final float DEFAULT_LETTER_SPACING = 0.09375f;
    /**
     * 60*60*24 evaluates to 86,400. No unit is stated here, so check how callers compare it before
     * changing it.
     */
    public static final long OVERLAY_TIMESTAMP = 60 * 60 * 24;
    public static final int INTERNATIONAL_COUNTRY_CODE = 999;
    public static final String TEST_ASSETS_FOLDER = "test";
    public static final String TEST_INVALID_TOKEN_FILE = "invalid_token.json";
    public static final String JSON_SUFIX = ".json";
    /**
     * "uk" and "gb" are different strings, so an equality check against one will not match the
     * other; code meant to handle both must test both.
     */
    public static final String UK_ALPHA_2_CODE = "uk";
    public static final String GB_ALPHA_2_CODE = "gb";
    public static final String GBP_ISO_CODE = "GBP";
    public static final String BR_ALPHA_2_CODE = "br";
    public static final int BRAZIL_GROUPS_COUNT = 2;
    public static final String RU_ALPHA_2_CODE = "ru";
    public static final String FR_ALPHA_2_CODE = "fr";
    public static final String ES_ALPHA_2_CODE = "es";
    public static final String MX_ALPHA_2_CODE = "mx";
    public static final String CN_ALPHA_2_CODE = "cn";
    public static final String US_ALPHA_2_CODE = "us";
    public static final String AU_ALPHA_2_CODE = "au";
    public static final String KR_ALPHA_2_CODE = "kr";
    public static final String IT_ALPHA_2_CODE = "it";
    public static final String JP_ALPHA_2_CODE = "jp";
    public static final String PT_ALPHA_2_CODE = "pt";
    public static final String UAE_ALPHA_2_CODE = "ae";
    /**
     * Typed double, so dividing a price by it gives a fractional share: 100 / 12.0 is about 8.33,
     * whereas integer division would give 8.
     */
    public static final double DEFAULT_INSTALLMENTS_NUMBER = 12.0;
    public static final String DEBUG_CRASH = "debugCrash";
    public static final String DEBUG_USE_LYNX_TOOL = "useLynxTool";
    public static final String DEBUG_USE_LEAK_CANARY_TOOL = "useLeakCanaryTool";
    public static final String DEBUG_RESTRICTED_BRAND_BENEFIT = "useRestrictedBrandBenefit";
    public static final String DEBUG_SALES_BENEFITS = "useSalesBenefits";
    public static final String DEBUG_PRIVATE_SALE_BENEFITS = "usePrivateSaleBenefits";
    public static final String DEBUG_VIP_PRIVATE_SALE_BENEFITS = "useVIPPrivateSaleBenefits";
    public static final String BW_HOME_PAGE_MOCK = "useCachedHomePage";
    public static final String DEBUG_BW_HOME_PAGE_PRODUCTS_MOCK = "bwHomePageProductsMock";
    public static final String BW_HOME_PAGE_PREVENT_ERRORS = "preventHomepageErrors";
    public static final String DEBUG_USE_CHUCK_NETWORKING_TOOL = "useChuckNetworkingTool";
    public static final String DEBUG_PREVIEW_CMS_CALLS = "previewCalls";
    /**
     * Three distinct values let an unset guard be told apart from an explicit on (1) or off (-1)
     * choice.
     */
    public static final int DEBUG_GUARD_NOT_SET = 0;
    public static final int DEBUG_GUARD_ENABLED = 1;
    public static final int DEBUG_GUARD_DISABLED = -1;
    public static final int ERROR_CODE_ALREADY_IN_BAG = 10012;

    /***
     * CPF is the Brazilian Tax Payer Registry, used by Individual (natural person) Brazilian clients
     */
    public static String CPF = "CPF";

    /***
     * TIN is International Tax Payer Registry, used by International clients
     */
    public static String TIN = "TIN";

    /**
     * Includes a trailing space, so prefixing it to a number gives "+86 " followed by the digits.
     * Code that strips or compares the prefix must allow for that space.
     */
    public static final String CHINA_PHONE_CODE = "+86 ";

    /**
     * Starts with "@", so appending it to a local part such as a digit string produces a complete
     * email-style address.
     */
    public static final String CHINA_EMAIL = "@phone.raldeno.net";

    public static final int RU_SHIPPING_FROM_VALUE = 170;

    /*
     ###########################################
     #             DEBUG CONSTANTS             #
     ###########################################
     */
    public static final String SHOW_ENVIRONMENT = "persistence:environment:show";

    /*
     ###########################################
     #        VERSION UPDATE CONSTANTS         #
     ###########################################
     */
    public static final String VERSION_UPDATE_CHECK_DATE = "persistence:version_update_check:date";

    /**
     * ###########################################
     * #             Marketing CONSTANTS             #
     * ###########################################
     */
    public static final class Marketing {
        /**
         * The key uses the same colon-separated "scope:area:name" form as the other persistence
         * keys, so it cannot clash with them.
         */
        @Retention(SOURCE)
        public @interface MARKETING_PERSISTENCE_KEYS {
            String ACTIVATION_CODES = "app:marketing:activation_codes";
        }
    }

    /*
     ###########################################
     #        ORDER HISTORY CONSTANTS          #
     ###########################################
     */
    public static final String ORDER_TIMESTAMP_UNFORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Two-digit year with zero-padded day and month: day 5 of month 3 formats as "05/03/" followed
     * by the year's last two digits. The parse pattern above it treats 'T' as a literal and has no
     * zone field.
     */
    public static final String ORDER_TIMESTAMP_FORMAT = "dd/MM/yy";
    /**
     * "MMM" gives a locale-dependent month abbreviation, so the output text changes with the
     * formatter's locale.
     */
    public static final String ORDER_DELIVERY_DAY_FORMAT = "MMM dd";
    public static final String ORDER_DELIVERY_HOME_MONTH_FORMAT = "dd MMM";
    public static final String ORDER_DELIVERY_HOME_DAY_FORMAT = "dd";

    /*
     ###########################################
     #              APP CONSTANTS              #
     ###########################################
     */
    /*  PREFERENCES */
    public static final String USER_PREFERENCES = "persistence:user_preferences";
    /**
     * Persistence keys use colon-separated segments. Changing a value would stop any entry stored
     * under the old key from being read back.
     */
    public static final String SETTINGS_PUSH_NOTIFICATION_FIELD = "persistence:settings:push_notifications";
    public static final String SETTINGS_EMAIL_NEWSLETTER_FIELD = "persistence:settings:email_newsletter";
    public static final String ACCESS_ONBOARDING = "AccessOnboarding";

    public static final String CONTENT_ENVIRONMENT = "persistence:content:env";
    public static final String HAS_LAUNCHED = "persistence:onboarding:app_has_been_launched";
    public static final String HAS_AGREED_TERMS = "persistence:onboarding:app_has_agreed_terms";
    public static final String HAS_LAUNCHED_NEW_EXPLORE = "persistence:settings:launched_explore";
    public static final String HAS_LAUNCHED_SIGN_IN_VIEW = "persistence:settings:launched_sign_in_view";
    public static final String HAS_LAUNCHED_SHOP_DOMESTIC_VIEW = "persistence:settings:launched_shop_domestic_view";
    public static final String PERSISTENCE_ACCESS_ONBOARDING = "persistence:access:access_onboarding:tier";
    /**
     * Ends with an underscore, so it is only a prefix; a suffix must be appended to form a
     * complete key.
     */
    public static final String PERSISTENCE_RECENT_SEARCHES_GENDER = "persistence:search:recent_searches_gender_";
    public static final String CHECKOUT_FIRST_TIME_SCAN_CARD = "persistence:checkout:first_time_using_scan_card";
    public static final String DELIVERY_90M_OVERLAY_VISIBILITY = "persistence:90MD:overlay";


    /*  BRANDS */
    public static final int GUCCI_BRAND_ID = 25354;

    /**
     * The general list holds up to 5 entries; the explore list below holds one fewer.
     */
    public static final int MAX_SEARCH_LIST_ITEMS = 5;
    public static final int EXPLORE_MAX_SEARCH_LIST_ITEMS = 4;
    /**
     * Relative paths starting with "/", meant to be appended to a formatted BASE_URL; formatted
     * base plus this path gives a full address with exactly one slash between them.
     */
    public static final String SHIPS_FIND_OUT_MORE_INFO = "/orders-and-shipping";
    public static final String SHIPS_FULL_RETURNS_POLICY_INFO = "/returns-and-refunds";
    /**
     * Carries a "#" fragment, so the page opens at an anchor; anything appended after this value
     * would become part of the fragment.
     */
    public static final String SHIPS_AND_RETURNS_MORE_INFO = "/pag1985.aspx#ReturnsRefunds";
    public static final String SEARCH_TOP_CATEGORY = "TopSearchCategory";

    public static final String NEWSLETTER = "Newsletter";
    public static final String MOBILE_ANNOUNCEMENTS = "Mobile Announcements";

    /* Contacts */
    public static final String CONTACTS = "contacts";
    /**
     * Another relative path, joined to the formatted base the same way as the shipping paths.
     */
    public static final String CONTACT_US_URL = "/contact-us";
    /**
     * The two contact type codes are distinct ints, 1 and 2. Neither is 0, so a default int field
     * never matches either of them.
     */
    public static final int CONTACT_EMAIL_TYPE = 1;
    public static final int CONTACT_PHONE_TYPE = 2;
    public static final String EMAIL = "Email";
    public static final String FACEBOOK = "Facebook";

    @Retention(SOURCE)
    public @interface Formatters {
    }

    /**
     * "hh" is the 12-hour field (01 to 12) paired with the "a" marker, while "HH" below is 00 to
     * 23; 13:05 formats as "01:05 PM" in an English locale and as "13:05" with FORMAT_24H.
     */
    public static final String FORMAT_12H_AM_PM = "hh:mm a";
    public static final String FORMAT_24H = "HH:mm";
    public static final String FORMAT_24H_FULL = "HH:mm:ss";
    public static final String REFINE = "refine";
    public static final String SEARCH_PRIVATE_CLIENT_EXCLUSIVES = "exclusive";
    public static final String APIS_ENVIRONMENT = "persistence:apis:env";
    public static final String CMS_ENVIRONMENT = "persistence:cms:env";
    /**
     * "SSS" adds milliseconds; the run of five "Z" letters controls how the zone offset is
     * printed, and that form depends on which formatter class applies the pattern.
     */
    public static final String OMNI_TRACKING_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    /**
     * The quoted 'Z' is a literal character, not a zone field, so the pattern itself does no
     * time-zone conversion; the formatter's own zone decides which instant the text shows.
     */
    public static final String OUTFIT_CREATE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public static final class LocalDatabase {
        /**
         * Cap of 10 applied separately to each gender, so the total can reach 10 times the number
         * of genders.
         */
        public static final int GENDER_BRANDS_NUMBER_LIMIT_TO_RETAIN_PER_GENDER = 10;
    }

    @Retention(SOURCE)
    public @interface ContentType {
        /**
         * Media type strings as sent in Accept and Content-Type headers.
         */
        String JSON = "application/json";
        String XML = "application/xml";
    }

    /**
     * HTTP header names compare case-insensitively on the wire, but these Java strings compare
     * case-sensitively with equals.
     */
    @Retention(SOURCE)
    public @interface FFHeadersKeys {
        String ACCEPT_LANGUAGE = "Accept-Language";
        /**
         * Holds the same text as FF_USER_AGENT_HEADER_NAME further down; the two are separate
         * fields with equal values.
         */
        String USER_AGENT = "User-Agent";
        String ACCEPT = "Accept";
        String CONTENT_TYPE = "Content-Type";
        String FF_COUNTRY = "FF-Country";
    }

    /*
     ###########################################
     #             AUTHENTICATION              #
     ###########################################
     */
    @Retention(SOURCE)
    public @interface AUTH_ERROR_ID {
        /**
         * Three distinct error codes from 0 to 2. Because 0 is a real code here, a default int
         * value already means FB_LOGIN_NO_EMAIL.
         */
        int FB_LOGIN_NO_EMAIL = 0;
        int FB_LOGIN_EMAIL_ALREADY_EXISTS = 1;
        int SIGN_IN_USER_BLOCKED = 2;
    }

    @Retention(SOURCE)
    public @interface REGISTER {
        /**
         * Registration step numbers start at 1. The phone path (4 to 7) has one step more than the
         * email path (1 to 3): SMS verification comes before the password and name steps.
         */
        int INITIAL = 1;
        int PASSWORD_REGISTRATION = 2;
        int NAME_REGISTRATION = 3;
        int INITIAL_PHONE = 4;
        int SMS_VERIFICATION_PHONE = 5;
        int PASSWORD_REGISTRATION_PHONE = 6;
        int NAME_REGISTRATION_PHONE = 7;
    }

    public static final String FORGOT_PASSWORD_URL = "/forgot.aspx?ffref=hd_sir_fp";
    /**
     * The user-facing and server birth-date patterns differ, so converting between them means
     * parsing with one pattern and formatting with the other; the server form carries time fields
     * that the user form drops.
     */
    public static final String USER_DATE_BIRTH_FORMAT = "dd-MM-yyyy";
    public static final String USER_DATE_BIRTH_SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /*
     ###########################################
     #             ME CONSTANTS              #
     ###########################################
     */
    public static final String ME_MY_ACCOUNT_URL = "/useraccount.aspx";
    /**
     * Relative paths, some with a query string or fragment, joined to the formatted base URL like
     * the other relative paths.
     */
    public static final String ME_MY_ORDERS_URL = "/useraccount.aspx?h=orders";
    public static final String ME_HELP_URL = "/pag1985.aspx#ContactUs";
    public static final String ME_FAQS_URL = "/faqs";
    public static final String ME_REVIEWS_URL = "/reviews";
    /**
     * Unlike its neighbours this is an absolute address, so it must not be joined to BASE_URL.
     */
    public static final String ME_PERSONAL_SENSITIVE_INFORMATION_URL = "https://www.raldeno.cn/cn/personal-sensitive-information-policy/";
    public static final String ME_TERMS_URL = "/terms-and-conditions";
    public static final String ME_PRIVACY_URL = "/privacy-policy";
    public static final String ME_ABOUT_URL = "/pag1988.aspx?ffref=ftr";

    public static final String EMAIL_APPLINKING_HOSTNAME = "email.raldeno.com";
    @Deprecated
    public static final String NOT_APPLICABLE = "n/a";

    public static final class BroadcastIds {
        /**
         * A fixed int id; any other broadcast id added here must use a different value.
         */
        public static final int CHECKOUT_TRACKER_BROADCAST_ID = 1;
    }

    /**
     * Capitalised strings. equals is case-sensitive, so "men" does not match MEN.
     */
    @Retention(SOURCE)
    public @interface GENDER {
        String MEN = "Men";
        String WOMEN = "Women";
        String UNISEX = "Unisex";
        String KIDS = "Kids";
        String ERROR = "";
        String NONE = "None";
    }

    /*
     ###########################################
     #             PAGINATION CONSTANTS        #
     ###########################################
     */
    public static final int PAGE_SIZE = 20;
    /**
     * 180 and 10000 are larger per-request counts than the default PAGE_SIZE of 20 for lists that
     * are fetched in bigger pages.
     */
    public static final int ORDER_TRACKER_PAGE_SIZE = 180;
    public static final int SPECIAL_PAGE_SIZE = 10000;

    /*
     ###########################################
     #             SEARCH CONSTANTS            #
     ###########################################
     */
    public static final String BUNDLE_SEARCH_90MD_GENDER = "Search90MDGender";

    /*
     ###########################################
     #             BUNDLE CONSTANTS            #
     ###########################################
     */

    public static final String BUNDLE_SIGN_IN = "SignIn";
    /**
     * Bundle keys must be spelled the same on the side that puts an extra and the side that reads
     * it; a mismatch makes the read return nothing.
     */
    public static final String BUNDLE_APP_LINKING_EXTRAS = "AppLinkingExtras";
    public static final String BUNDLE_PUSH_EXTRAS = "PushExtras";
    public static final String BUNDLE_PAGE_TO_OPEN = "PageToOpen";
    public static final String BUNDLE_CURRENT_SEARCH_QUERY = "CurrentSearchQuery";
    public static final String BUNDLE_SEARCH_RESULT_QUERY = "SearchResultQuery";
    public static final String BUNDLE_SEARCH_RESULT_TITLE = "SearchResultTitle";

    /*
     ###########################################
     #          MULTITHREADING CONSTANTS       #
     ###########################################
     */
    public final static int DELAY_TIME = 250; // ms

    /*
     ###########################################
     #      LOCALIZATION TABS CONSTANTS        #
     ###########################################
     */

    public static final int TAB_GENDER_WOMEN = 0;
    /**
     * Tab indices 0 to 2 fit within DESIGNERS_TABS_SIZE and EXPLORE_TABS_SIZE of 3; adding a
     * gender tab means raising those sizes too.
     */
    public static final int TAB_GENDER_MEN = 1;

    public static final int TAB_GENDER_KIDS = 2;

    public static final int DESIGNERS_TABS_SIZE = 3;
    /**
     * Two wishlist tabs, indexed 0 (WISHLIST_ALL) and 1 (WISHLIST_SALE).
     */
    public static final int WISHLIST_TABS_SIZE = 2;
    public static final int WISHLIST_ALL = 0;
    public static final int WISHLIST_SALE = 1;
    public static final int FAVOURITE_DESIGNERS_CAPACITY = 50;
    /**
     * Picker options: 1 for sale and 2 for VIP or private sale, with NEW_SEASON_PICKER_OPTION
     * taking 0 further down.
     */
    public static final int SALE_PICKER_OPTION = 1;
    public static final int VIP_OR_PRIVATE_SALE_PICKER_OPTION = 2;
    public static final int EXPLORE_TABS_SIZE = 3;
    public static final int MAX_UNIT_IMAGES = 5;
    /*

     ###########################################
     #          ACCESSORIES SUBCATS CONSTANTS  #
     ###########################################
     */

    public static final int ACCESSORIES_WOMEN_CATEGORY_ID = 135973;
    /**
     * Fixed catalogue category ids compared as int; each kind of item has separate ids for women
     * and for men.
     */
    public static final int BELTS_WOMEN_CATEGORY_ID = 136001;
    public static final int HATS_WOMEN_CATEGORY_ID = 136323;
    public static final int GLOVES_WOMEN_CATEGORY_ID = 136324;
    public static final int RINGS_WOMEN_CATEGORY_ID = 136059;
    public static final int ACCESSORIES_MEN_CATEGORY_ID = 135972;
    public static final int HATS_MEN_CATEGORY_ID = 136006;
    public static final int BELTS_MEN_CATEGORY_ID = 136000;
    public static final int GLOVES_MEN_CATEGORY_ID = 136372;
    public static final int RINGS_MEN_CATEGORY_ID = 136058;
    public static final int ACCESSORIES_BOYS_CATEGORY_ID = 136649;
    public static final int ACCESSORIES_GIRLS_CATEGORY_ID = 136652;
    public static final int ACCESSORIES_BABY_BOYS_CATEGORY_ID = 136655;
    public static final int ACCESSORIES_BABY_GIRLS_CATEGORY_ID = 136658;
    /*

     ###########################################
     #          CLOTHING SUBCATS CONSTANTS     #
     ###########################################
     */
    public static final int CLOTHING_WOMEN_CATEGORY_ID = 135967;
    public static final int DENIM_WOMEN_CATEGORY_ID = 136043;
    public static final int BRAS_WOMEN_CATEGORY_ID = 136286;
    public static final int CLOTHING_MEN_CATEGORY_ID = 136330;
    public static final int DENIM_MEN_CATEGORY_ID = 136337;
    public static final int SHIRTS_MEN_CATEGORY_ID = 136331;
    public static final int CLOTHING_BOYS_CATEGORY_ID = 136647;
    public static final int CLOTHING_GIRLS_CATEGORY_ID = 136650;
    public static final int CLOTHING_BABY_BOYS_CATEGORY_ID = 136653;
    public static final int CLOTHING_BABY_GIRLS_CATEGORY_ID = 136656;
    /*

     ###########################################
     #          SHOES SUBCATS CONSTANTS        #
     ###########################################
     */
    public static final int SHOES_WOMEN_CATEGORY_ID = 136301;
    public static final int SHOES_MEN_CATEGORY_ID = 135968;
    public static final int SHOES_BOYS_CATEGORY_ID = 136648;
    public static final int SHOES_GIRLS_CATEGORY_ID = 136651;
    public static final int SHOES_BABY_BOYS_CATEGORY_ID = 136654;
    public static final int SHOES_BABY_GIRLS_CATEGORY_ID = 136657;

    /*

     ###########################################
     #          BEAUTY SUBCATS CONSTANTS       #
     ###########################################
     */
    public static final int BEAUTY_WOMEN_SUB_CATEGORY_ID = 136515;
    public static final int GROOMING_MEN_SUB_CATEGORY_ID = 136605;

     /*

     ###########################################
     #          JEWELLERY SUBCATS CONSTANTS    #
     ###########################################
     */

    public static final int JEWELLERY_WOMEN_CATEGORY_ID = 135977;
    public static final int JEWELLERY_MEN_CATEGORY_ID = 135976;


    /*
     ###########################################
     #          VINTAGE SUBCATS CONSTANTS      #
     ###########################################
     */
    public static final int VINTAGE_JEWELLERY_WOMEN_SUB_CATEGORY_ID = 136219;
    public static final int VINTAGE_JEWELLERY_MEN_SUB_CATEGORY_ID = 136348;
    public static final int VINTAGE_FINE_JEWELLERY_WOMEN_SUB_CATEGORY_ID = 136501;
    public static final int VINTAGE_FINE_JEWELLERY_MEN_SUB_CATEGORY_ID = 136500;
    public static final int VINTAGE_SHOES_WOMEN_CATEGORY_ID = 136220;
    public static final int VINTAGE_SHOES_MEN_CATEGORY_ID = 136349;

    /*

     ###########################################
     #          MENU CONSTANTS                 #
     ###########################################
     */

    public static final int MENU_90M = 1010;
    /**
     * Menu ids sit in the 1010 range, far below the category ids above, so the two sets never
     * share a value.
     */
    public static final int MENU_SALE = 1011;
    public static final int MENU_PRIVATE_SALE = 1012;
    public static final int MENU_VIP_PRIVATE_SALE = 1014;
    public static final int MENU_PRIVATE_CLIENT_EXCLUSIVE = 1015;


    /*

     ###########################################
     #          RESTRICTED BRANDS CONSTANTS    #
     ###########################################
     */

    public static final String RESTRICTED_BRANDS = "restricted-brands";

    /*
     ###########################################
     #          CMS CONSTANTS                  #
     ###########################################
     */

    public static final int CMS_GENDER_MEN_CODE = 248;
    /**
     * CMS gender codes use a different numbering from the tab indices (women is 0 for tabs, 249
     * here), so values must be mapped between schemes, never passed across directly.
     */
    public static final int CMS_GENDER_WOMEN_CODE = 249;
    public static final int CMS_GENDER_KIDS_CODE = 19018;
    public static final int MANOLO_BANNER_CATEGORY_ID = 136969;


    /*
     ###########################################
     #          CERTONA CONSTANTS              #
     ###########################################
    */

    public static final int CERTONA_GENDER_WOMEN = 0;
    /**
     * Women 0 and men 1 match the TAB_GENDER values, but neutral 2 has the same number as
     * TAB_GENDER_KIDS while meaning something else.
     */
    public static final int CERTONA_GENDER_MEN = 1;
    public static final int CERTONA_GENDER_NEUTRAL = 2;

    /*
     ###########################################
     #            DEFAULT VALUES               #
     ###########################################
     */

    public static final int DEFAULT_GENDER = 0;

    /**
     * Two recommendation modes, 1 and 2. Neither value is 0, so an unset int matches neither.
     */
    public static final int FULL_HOME_RECOMMENDATIONS = 1;
    public static final int FULL_PDP_RECOMMENDATIONS = 2;
    public static final int NEW_SEASON_PICKER_OPTION = 0;

    /*
     ###########################################
     #              WISH LIST POPUP            #
     ###########################################
     */

    public static final int CREATE_ACCOUNT_ID = 1;
    /**
     * Popup choice ids: sign-in is 0 and create-account is 1.
     */
    public static final int SIGN_IN_ID = 0;


    /*
     ###########################################
     #            NOT LOGGEDIN CART           #
     ###########################################
     */
    public static final int UPDATE_SIZE = 0;
    /**
     * Cart action codes 0 to 3, one value for each action.
     */
    public static final int UPDATE_QTY = 1;
    public static final int MOVE_TO_WISHLIST = 2;
    public static final int DELETE_ITEM = 3;


    /*
     ###########################################
     #              STRING BOOLEANS            #
     ###########################################
     */
    public static final String TRUE = "true";
    /**
     * String forms of booleans. equals with these is case-sensitive, whereas Boolean.parseBoolean
     * also accepts "TRUE".
     */
    public static final String FALSE = "false";

    /*
     ###########################################
     #              REPORT                     #
     ###########################################
     */
    public static final String TAG_ADDRESS_FORM = "AddressForm";

    /*
     ###########################################
     #              HTTP HEADERS               #
     ###########################################
     */
    public final static String FF_USER_AGENT_HEADER_NAME = "User-Agent";
    /**
     * Custom header name; as with the other header names, matching on the wire ignores case.
     */
    public final static String FF_BENEFITS_HEADER_NAME = "X-FFBenefits";

    @Retention(SOURCE)
    public @interface RequestOrigin {
        /**
         * Origin labels in upper case, compared as exact strings.
         */
        String PLP = "PLP";
        String HOMEPAGE = "HOMEPAGE";
    }

    /**
     * Enum constants get ordinals in declaration order, so inserting one in the middle shifts the
     * ordinal of every later constant; name() values stay the same.
     */
    public enum AppPage {
        HOME, PLP, PDP, DUPLICATES, WISHLIST, BAG, CHECKOUT, REFINE, CHECKOUT_ORDER_CONFIRMATION, DESIGNERS, BOUTIQUE_DETAIL, SALE_LANDING_PAGE,
        PRIVATE_SALE_LANDING_PAGE, VIP_PRIVATE_SALE_LANDING_PAGE, SEARCH, SHOP_MENU_REGULAR, ORDER_HISTORY, ORDER_DETAILS, ACCESS, ME, DEEP_LINK
    }
}
