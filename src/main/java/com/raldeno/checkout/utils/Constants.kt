/*
 * Holds the checkout module's shared constants: lowercase two-letter country codes, relative page
 * paths, payment redirect and deeplink addresses, numeric error codes, card-length limits and key
 * strings. Most are const vals, which the compiler inlines at each use. The payment URLs cannot be
 * const because String.format is a runtime call, so they are built from the const parts when the
 * object is first initialized. @JvmField exposes those URLs to Java as static fields.
 */
package com.raldeno.checkout.utils

object Constants {
    const val WEBVIEW = "webview"
    /**
     * Every country code here is a lowercase string, so exact-match checks such as
     * REQUIRED_VAT_COUNTRIES.contains fail on uppercase input. UK_ALPHA_2_CODE and GB_ALPHA_2_CODE
     * hold different values and never match each other.
     */
    const val UK_ALPHA_2_CODE = "uk"
    const val BR_ALPHA_2_CODE = "br"
    const val US_ALPHA_2_CODE = "us"
    const val CN_ALPHA_2_CODE = "cn"
    const val PT_ALPHA_2_CODE = "pt"
    const val MX_ALPHA_2_CODE = "mx"
    const val FR_ALPHA_2_CODE = "fr"
    const val IT_ALPHA_2_CODE = "it"
    const val GR_ALPHA_2_CODE = "gr"
    const val GB_ALPHA_2_CODE = "gb"
    const val KR_ALPHA_2_CODE = "kr"
    const val RU_ALPHA_2_CODE = "ru"
    const val JP_ALPHA_2_CODE = "jp"
    const val IE_ALPHA_2_CODE = "ie"
    const val UAE_ALPHA_2_CODE = "ae"

    /**
     * Holds only a scheme and host. The relative paths below, such as
     * CHECKOUT_TERMS_AND_CONDITIONS, begin with a slash, so they can be appended directly.
     */
    const val BASE_URL_WITHOUT_COUNTRY: String = "https://secure.shop.example"
    const val CHECKOUT_TERMS_AND_CONDITIONS: String = "/terms-and-conditions"

    const val TRACK_KEY_STAY: String = "stay"
    const val TRACK_KEY_LEAVE: String = "leave"

    const val AFTER_PAY: String = "afterPay"
    const val CRYPTO: String = "crypto"

    const val ERROR_QUANTITY_LIMITATION: Int = 10058
    const val KOREA_PCCC_REDIRECT_URL = "https://unipass.customs.go.kr/csp/persIndex.do"
    const val NON_RETURNABLES_POLICY_URL: String = "/returns-and-refunds/"
    const val INVALID_CREDIT_CARD_RES_ID: Int = 0
    const val CREDIT_CARD_PAYMENT_METHOD: String = "creditCard"

    /**
     * INVALID_CARD_TYPE and INVALID share the value -1, so a comparison against either one also
     * matches the other.
     */
    const val INVALID_CARD_TYPE: Int = -1
    const val PREORDER_LABEL: Int = 3904
    const val TAG_ADDRESS_FORM = ("AddressForm")
    const val OPERATION_REPLACE: String = "replace"
    const val OPERATION_PATH: String = "/isSelected"
    const val ANONYMOUS_UK_LEGAL_NAME: String = "Example Shop UK Limited (ESUK)"
    const val ANONYMOUS_EU_LEGAL_NAME: String = "Example Shop Europe Trading BV (ESNL)"
    const val ANONYMOUS_CN_LEGAL_NAME: String = "Example Shop Shanghai Ltd"
    const val EMPTY_STRING: String = ""

    const val INVALID: Int = -1
    /**
     * An ISO 4217 currency code.
     */
    const val DEFAULT_CURRENCY_CODE: String = "GBP"
    const val NOT_FOUND_ERROR: Int = 404
    const val NO_STOCK_ALL_ITEMS_ERROR: Int = 10002
    const val NO_STOCK_ERROR: Int = 10023
    /**
     * A 24-hour pattern with two digits each for hours, minutes and seconds, as read by
     * SimpleDateFormat or DateTimeFormatter: 2:05:09 PM renders as 14:05:09.
     */
    const val FORMAT_24H_FULL: String = "HH:mm:ss"

    const val INTERNATIONAL_COUNTRY_CODE: Int = 999

    const val PAYMENT_BASE_REDIRECT_URL: String = "https://www.shop.example"
    const val PAYMENT_MOBILE_PATH: String = "mobile"
    const val PAYMENT_REDIRECT_PATH: String = "redirect"
    const val PAYMENT_ERROR: Int = 41043

    const val CHECKOUT_FIRST_TIME_SCAN_CARD: String = "persistence:checkout:first_time_using_scan_card"
    const val PAYMENTS_HOST: String = "paymentsapi.shop.example"
    const val PAYMENTS_CN_HOST: String = "paymentsapi-cn.shop.example"
    const val FR_FULL_POLICY_URL: String = "https://www.klarna.com/fr/service-client/"
    const val IT_FULL_POLICY_URL: String = "https://www.klarna.com/it/legal/"
    const val TAMARA_FULL_POLICY_URL: String = "https://www.tamara.co/terms-and-conditions.html"
    const val UK_FULL_POLICY_URL: String = "https://www.klarna.com/uk/terms-and-conditions/"

    /**
     * These flags are the strings true and false, not Booleans, so checking them needs string
     * equality.
     */
    const val SHOW_CONFIRMATION_ALERT: String = "true"
    const val DO_NOT_SHOW_CONFIRMATION_ALERT: String = "false"
    const val APP_PAYMENT_OPTION: String = "APP"
    const val WAP_PAYMENT_OPTION: String = "WAP"
    const val LAST_PAYMENTS_METHODS_KEY: String = "UserPreferences/LastPaymentMethodUsed"
    /**
     * Concatenates the base redirect address with /mobile/redirect.
     */
    @JvmField
    val PAYMENT_REDIRECT_URL: String = String.format("%s/%s/%s", PAYMENT_BASE_REDIRECT_URL, PAYMENT_MOBILE_PATH, PAYMENT_REDIRECT_PATH)

    internal const val PAYMENT_CANCEL_PATH: String = "cancel"
    @JvmField
    val PAYMENT_CANCEL_URL: String = String.format("%s/%s/%s", PAYMENT_BASE_REDIRECT_URL, PAYMENT_MOBILE_PATH,
                                                   PAYMENT_CANCEL_PATH)

    internal const val PAYMENT_MOBILE_PAY_PATH: String = "pay"
    const val PAYMENT_CHECKOUT_DEEPLINK_SCHEME: String = "exampleshop"
    internal const val PAYMENT_CHECKOUT_DEEPLINK: String = "checkout-deeplink"
    /**
     * Uses the custom app scheme rather than https: the scheme, then ://, the host
     * checkout-deeplink, then /pay/redirect.
     */
    @JvmField
    val PAYMENT_CHECKOUT_RETURN_URL: String = String.format("%s://%s/%s/%s", PAYMENT_CHECKOUT_DEEPLINK_SCHEME,
                                                            PAYMENT_CHECKOUT_DEEPLINK, PAYMENT_MOBILE_PAY_PATH,
                                                            PAYMENT_REDIRECT_PATH)
    /**
     * Has the same shape as the return deeplink but ends in /pay/cancel, so the two differ only in
     * their last segment.
     */
    @JvmField
    val PAYMENT_CHECKOUT_CANCEL_URL: String = String.format("%s://%s/%s/%s", PAYMENT_CHECKOUT_DEEPLINK_SCHEME,
                                                            PAYMENT_CHECKOUT_DEEPLINK, PAYMENT_MOBILE_PAY_PATH,
                                                            PAYMENT_CANCEL_PATH)

    const val PAYMENT_CHINA_BASE_REDIRECT_URL: String = "https://www.shop-cn.example"
    /**
     * The China variants reuse the mobile, cancel and redirect segments on the China base address.
     */
    @JvmField
    val PAYMENT_CHINA_CANCEL_URL: String = String.format("%s/%s/%s", PAYMENT_CHINA_BASE_REDIRECT_URL, PAYMENT_MOBILE_PATH,
                                                         PAYMENT_CANCEL_PATH)
    @JvmField
    val PAYMENT_CHINA_RETURN_URL: String = String.format("%s/%s/%s", PAYMENT_CHINA_BASE_REDIRECT_URL, PAYMENT_MOBILE_PATH,
                                                         PAYMENT_REDIRECT_PATH)

    /**
     * Built from the same three parts in the same order as PAYMENT_REDIRECT_URL, so the two
     * strings are equal.
     */
    @JvmField
    val PAYMENT_RETURN_URL: String = String.format("%s/%s/%s", PAYMENT_BASE_REDIRECT_URL, PAYMENT_MOBILE_PATH,
                                                   PAYMENT_REDIRECT_PATH)
    const val PAYMENT_IDEMPOTENCY_KEY: String = "FF-Idempotency-Key"

    /**
     * An HTTP Accept value. HTML and XHTML carry the default weight of 1, XML carries 0.9, and any
     * other type carries 0.8.
     */
    const val PAYMENT_ACCEPT_HEADER: String = "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"

    const val PAYMENT_CANCELLATION: String = "Cancellation"

    const val CHECKOUT: String = "checkout"
    const val CREDITS_AND_REFUNDS_URL: String = "/useraccount.aspx?h=creditsandrefunds"

    const val CREDIT_PAYMENT_METHOD: String = "Credit"
    const val DEFAULT_INSTALLMENTS_NUMBER: Double = 12.0

    const val CONTACT_US_URL: String = "/contact-us"

    const val PAYBACK: String = "/stories/payback"
    const val IS_GOOGLE_REVIEW_PENDING = "persistence:settings:is_google_review_pending"

    /**
     * The escaped Kotlin string yields the regex \d+, which means one or more digits. With
     * matches, an empty string fails and so does "12a".
     */
    const val REGEX_ONLY_NUMBERS: String = "\\d+"

    // One size scale/size ids
    const val ONE_SIZE_SIZE_ID = "17"
    const val ONE_SIZE_SCALE_ID = "14"

    const val SHOW_INITIAL_SWIPE_ANIMATION = "persistence:checkout:show_initial_swipe_animation"
    const val SHOW_INITIAL_SWIPE_ANIMATION_ADDRESS = "persistence:checkout:show_initial_swipe_animation_address"
    const val CANCEL_CHARGES = "/cancel-charges"
    const val DELAY_TIME = 250

    const val STATE_CALIFORNIA = "California"
    const val CARD_MIN_NUMBER_SIZE = 6
    const val CARD_MAX_NUMBER_SIZE_WITH_MASK = 19
    /**
     * getCVVMaxLength returns CARD_MIN_AMEX_CVV_SIZE (4) for American Express and
     * CARD_MIN_DEFAULT_CVV_SIZE (3) for any other code, so both values act as maximum lengths.
     */
    const val CARD_MIN_DEFAULT_CVV_SIZE = 3
    const val CARD_MIN_AMEX_CVV_SIZE = 4
    const val CARD_MIN_NAME_SIZE = 1
    const val PREVIOUS_UVID = "previousUniqueViewId"

    const val SWIPE_ANIMATION_SHOW_TIMES = 2

    const val DEFAULT_LETTER_SPACING = 0.09375f

    enum class CreditCardCVVValidationState {
        VALID,
        NOT_VALID,
        DEFAULT,
        CLEAN
    }

    /**
     * listOf returns a read-only List. Matching is case-sensitive against the lowercase codes, so
     * "pt" is found and "PT" is not.
     */
    @JvmField
    val REQUIRED_VAT_COUNTRIES =
        listOf(
            PT_ALPHA_2_CODE,
            MX_ALPHA_2_CODE,
            IT_ALPHA_2_CODE,
            GR_ALPHA_2_CODE
        )
}
