/*
 * Defines the string keys that name tracked field values as compile-time constants and gathers
 * them into two lookup sets: OT_FIELD_ keys go into ALL_FIELDS and OT_INTERNAL_FIELD_ keys go into
 * INTERNAL_FIELDS. Both sets are built lazily on first read and then reused for the life of the
 * process. Membership is tested by exact, case-sensitive string, so a constant's value is what
 * matters, not its name. A new key only counts as a member once its constant is also listed in the
 * matching set.
 */
package com.raldeno.omnitrackingsdk.otmodels.fieldvalues.keys

/**
 * Being const val, each string is inlined at compile time into the code that reads it, so a
 * changed value only reaches callers once they are recompiled.
 */
const val OT_FIELD_VIEW_GENDER = "viewGender"
const val OT_FIELD_VIEW_TYPE = "viewType"
const val OT_FIELD_VIEW_SUB_TYPE = "viewSubType"
const val OT_FIELD_PRICE_TYPE = "priceType"
const val OT_FIELD_SUGGESTION_TYPE = "suggestionType"
const val OT_FIELD_SEARCH_TYPE = "searchType"
const val OT_FIELD_STARTED_TYPING = "startedTyping"
const val OT_FIELD_SALE_TYPE = "saleType"
const val OT_FIELD_RECS_TYPE = "recsType"
const val OT_FIELD_BASKET_CURRENCY = "basketCurrency"
const val OT_FIELD_GEO_LOCATION = "geoLocation"
const val OT_FIELD_USER_COUNTRY_LOCATION = "userCountryLocation"
const val OT_FIELD_COMPLEMENTARY_LOOK_TYPE = "complementaryLookType"
const val OT_FIELD_CONTENT_TYPE = "contentType"
const val OT_FIELD_HAS_ERROR = "hasError"
const val OT_FIELD_HAS_NEW_MESSAGES = "hasNewMessages"
/**
 * The word internal is only part of this key's string; the constant is listed in ALL_FIELDS and
 * not in INTERNAL_FIELDS, whose members all use the OT_INTERNAL_FIELD_ prefix.
 */
const val OT_FIELD_INTERNAL_REQUEST = "internalRequest"
const val OT_FIELD_IS_BOT = "isBot"
const val OT_FIELD_IS_EXCLUSIVE = "isExclusive"
const val OT_FIELD_IS_LOGGED = "isLogged"
const val OT_FIELD_MODULE_WAS_INTERACTED = "moduleWasInteracted"
const val OT_FIELD_MODULE_WAS_SEEN = "moduleWasSeen"
const val OT_FIELD_PAGE_ID = "pageId"
const val OT_FIELD_SEARCH_RESULTS_TYPE = "searchResultsType"
const val OT_FIELD_SHIPPING_TYPE_FEE = "shippingTypeFee"
const val OT_FIELD_SOURCE_WAS_SEEN = "sourceWasSeen"
const val OT_FIELD_USER_CHECKOUT_TYPE = "userCheckoutType"
const val OT_FIELD_VIEW_CURRENCY = "viewCurrency"
const val OT_FIELD_CHECKOUT_STEP = "checkoutStep"
const val OT_FIELD_DISMISS = "dismiss"
const val OT_FIELD_IS_CUSTOMER = "isCustomer"
const val OT_FIELD_IS_SHIPPING_ADDRESS_CLICK_AND_COLLECT = "isShippingAddressClickAndCollect"
const val OT_FIELD_SORT_OPTION = "sortOption"
const val OT_FIELD_PRICE_CURRENCY = "priceCurrency"
const val OT_FIELD_ORDER_CURRENCY = "orderCurrency"
const val OT_FIELD_EXIT_INTERACTION = "exitInteraction"
/**
 * Although it shares the client stem with several internal keys further down, this is an OT_FIELD_
 * key and is listed in ALL_FIELDS, not INTERNAL_FIELDS.
 */
const val OT_FIELD_CLIENT_TIMESTAMP = "clientTimestamp"
const val OT_FIELD_NAVIGATED_FROM = "navigatedFrom"
const val OT_FIELD_INTERACTION_TYPE = "interactionType"
const val OT_FIELD_WISHLIST_QUANTITY = "wishlistQuantity"
const val OT_FIELD_SKU_ITEM_LIST = "skuItemList"
const val OT_FIELD_ITEM_STORE_LIST = "itemStoreList"
/**
 * Here "saleProductCount" and, further down, OT_FIELD_COUNT_SALE_PRODUCTS as "countSaleProducts"
 * are different strings, and both are listed in ALL_FIELDS as separate members.
 */
const val OT_FIELD_SALE_PRODUCT_COUNT = "saleProductCount"
const val OT_FIELD_ITEM_PRICE_LIST = "itemPriceList"
/**
 * The constant name and its string differ, since OT_FIELD_ITEM_PRODUCT_ID holds "productId" with
 * no item part, so search by the string when matching keys as text.
 */
const val OT_FIELD_ITEM_PRODUCT_ID = "productId"
const val OT_FIELD_ITEM_ACTION_AREA = "actionArea"
const val OT_FIELD_PRICE_TAG_LIST = "priceTagList"
/**
 * This key is "tagList", while OT_FIELD_TAG_LIST below is "tagsList"; the one-letter difference
 * makes them separate members of ALL_FIELDS and separate keys in any map.
 */
const val OT_FIELD_ITEM_TAG_LIST = "tagList"
const val OT_FIELD_ITEM_PROD_SHIP_OP = "productShippingOptions"
const val OT_FIELD_ATTRIBUTES_LIST = "attributesList"
const val OT_FIELD_TAG_LIST = "tagsList"
const val OT_FIELD_DESIGNER_LIST = "designerList"
const val OT_FIELD_CATEGORY_LIST = "categoryList"
const val OT_FIELD_CATEGORY_ID = "categoryId"
const val OT_FIELD_CATEGORY_NAME = "categoryName"
const val OT_FIELD_DESIGNER_NAME = "designerName"
const val OT_FIELD_DESIGNER_ID = "designerId"
/**
 * Plural "productIds" here and singular "productId" from OT_FIELD_ITEM_PRODUCT_ID are distinct
 * strings, so neither lookup finds the other.
 */
const val OT_FIELD_PRODUCT_IDS = "productIds"
const val OT_FIELD_LOGIN_TYPE = "loginType"
const val OT_FIELD_SET_ID = "setId"
const val OT_FIELD_SEARCH_QUERY = "searchQuery"
const val OT_FIELD_SUBMITTED_QUERY = "submittedQuery"
const val OT_FIELD_ORDERS_LIST = "ordersList"
const val OT_FIELD_BASKET_QUANTITY = "basketQuantity"
const val OT_FIELD_BASKET_VALUE = "basketValue"
const val OT_FIELD_CHECKOUT_ORDER_ID = "checkoutOrderId"
const val OT_FIELD_COLOUR_LIST = "colourList"
const val OT_FIELD_ITEM_SIZE = "itemSize"
const val OT_FIELD_ORDER_VALUE = "orderValue"
/**
 * The string ends in uppercase VAT; because matching is case-sensitive, a key written as
 * "orderVat" would not be found.
 */
const val OT_FIELD_ORDER_VAT = "orderVAT"
const val OT_FIELD_SHIPPING_TOTAL_VALUE = "shippingTotalValue"
const val OT_FIELD_PRODUCT_COUNT = "productCount"
const val OT_FIELD_ORDER_CODE = "orderCode"
const val OT_FIELD_ERROR_MESSAGE = "errorMessage"
const val OT_FIELD_ITEM_SALE_PRICE_LIST = "itemSalePriceList"
/**
 * Both constants carry a CATEGORY_ prefix in their names, but their strings, "sourceType" and
 * "sourceDescription", have none, so they sit beside OT_FIELD_SOURCE_ID's "sourceId" with no
 * category marker in the text.
 */
const val OT_FIELD_CATEGORY_SOURCE_TYPE = "sourceType"
const val OT_FIELD_CATEGORY_SOURCE_DESCRIPTION = "sourceDescription"
const val OT_FIELD_ITEM_COORDINATES = "itemCoordinates"
const val OT_FIELD_REFERRER = "referrer"
const val OT_FIELD_REFERRER_HOST = "referrerHost"
const val OT_FIELD_PAGE_NAME = "pageName"
const val OT_FIELD_DEPARTMENT = "department"
const val OT_FIELD_SELECTABLE_FIELD_LIST = "selectableFieldsList"
const val OT_FIELD_MESSAGE_COMPONENT_LIST = "messageComponentsList"
const val OT_FIELD_ITEM_LIST = "itemList"
const val OT_FIELD_ITEM_QUANTITY = "itemQuantity"
const val OT_FIELD_ITEM_COLOUR_ID = "itemColourId"
const val OT_FIELD_DEEP_LINK_SOURCE = "deeplinkSource"
const val OT_FIELD_URL = "url"
const val OT_FIELD_CONTENT_PROVIDER = "contentProvider"
/**
 * The constant name uses COLORS, but the string spells "numberOfColours"; a lookup written with
 * "Colors" misses it, as it would for "colourList" above.
 */
const val OT_FIELD_NUMBER_COLORS = "numberOfColours"
const val OT_FIELD_CREDIT_VALUE = "creditValue"
const val OT_FIELD_FILTER_TYPE = "filterType"
/**
 * Unlike the camelCase keys around it, this string is snake_case, so a lookup for
 * "actionFilterType" would not match it.
 */
const val OT_FIELD_ACTION_FILTER_TYPE = "action_filter_type"
const val OT_FIELD_PAGE_NUMBER = "pageNumber"
/**
 * OT_FIELD_INTERACTION_TYPE and this constant both hold "interactionType", so a value stored under
 * one is read back under the other, and a set naming both keeps a single entry.
 */
const val OT_FIELD_REFINE_INTERACTION_TYPE = "interactionType"
const val OT_FIELD_SEARCH_RESULT_COUNT = "searchResultCount"
const val OT_FIELD_REFINE_FILTER_APPLIED = "filtersApplied"
const val OT_FIELD_ITEM_STOCK_LIST = "itemStockList"
const val OT_FIELD_PARENT_ID = "parentId"
/**
 * OT_FIELD_RECOMMENDATION_ID here and OT_FIELD_RECOMMENDATIONS_ID further down both equal
 * "recommendationsId"; ALL_FIELDS names both constants, yet stores the string only once.
 */
const val OT_FIELD_RECOMMENDATION_ID = "recommendationsId"
const val OT_FIELD_STORE_ID = "storeId"
const val OT_FIELD_LINE_ITEMS = "lineItems"
const val OT_FIELD_RECOMMENDATION_SOURCE = "recommendationSource"
const val OT_FIELD_RANKING_LIST = "itemRankTypeList"
const val OT_FIELD_PUSH_PAYLOAD = "pushPayload"
const val OT_FIELD_MESSAGE_ID = "messageId"
const val OT_FIELD_TARGET_ID = "targetId"
const val OT_FIELD_SEARCH_SUGGESTION = "searchSuggestion"
const val OT_FIELD_COMMUNICATION_PREFERENCES = "communicationPreferences"
const val OT_FIELD_TOTAL_ORIGINAL_AMOUNT = "totalOriginalAmount"
const val OT_FIELD_ACCESS_TIER = "accessTier"
const val OT_FIELD_TAG_SKU_LIST = "tagSkuList"
/**
 * The string "countSaleProducts" is a separate key from "saleProductCount" of
 * OT_FIELD_SALE_PRODUCT_COUNT, so the two never match each other in a lookup.
 */
const val OT_FIELD_COUNT_SALE_PRODUCTS = "countSaleProducts"
const val OT_FIELD_TOTAL_STOCK = "totalStock"
const val OT_FIELD_UNIT_SALE_PRICE = "unitSalePrice"
const val OT_FIELD_UNIT_FULL_PRICE = "unitFullPrice"
const val OT_FIELD_COUNT_PROMO_PRODUCTS = "countPromoProducts"
const val OT_FIELD_PROMOTION_VALUE = "promotionValue"
const val OT_FIELD_SIZE_LIST = "sizeList"
const val OT_FIELD_SCALE_LIST = "scaleList"
const val OT_FIELD_PROMO_CODE = "promoCode"
const val OT_FIELD_SALE_DISCOUNT = "totalSaleDiscount"
const val OT_FIELD_MODULE_TYPE = "moduleType"
const val OT_FIELD_SELECTED_OPTION = "selectedOption"
const val OT_FIELD_AVAILABLE_PAYMENT_OPTIONS = "availablePaymentOptions"
const val OT_FIELD_UTM_CAMPAIGN = "utmCampaign"
const val OT_FIELD_UTM_SOURCE = "utmSource"
const val OT_FIELD_UTM_MEDIUM = "utmMedium"
const val OT_FIELD_UTM_CONTENT = "utmContent"
const val OT_FIELD_UTM_TERM = "utmTerm"
const val OT_FIELD_ERROR_CODE = "errorCode"
const val OT_FIELD_REVIEWS = "reviews"
const val OT_FIELD_RECOMMENDATIONS_MODULE_NAME = "recommendationsModuleName"
const val OT_FIELD_RECOMMENDATIONS_PRODUCT_LIST = "recommendationsProductList"
const val OT_FIELD_MODULE_ID = "moduleId"
const val OT_FIELD_MODULE_LOAD_TIME = "moduleLoadTime"
const val OT_FIELD_MODULE_STATE = "moduleState"
const val OT_FIELD_RECS_STRATEGY = "recsStrategy"
const val OT_FIELD_TARGET_TYPE = "targetType"
const val OT_FIELD_MODULE_CONTENT_DEPARTMENT = "moduleContentDepartment"
const val OT_FIELD_SOURCE_ID = "sourceId"
const val OT_FIELD_MODULE_VERSION = "moduleVersion"
const val OT_FIELD_MODULE_PUBLICATION_DATE = "modulePublicationDate"
const val OT_FIELD_MODULE_BENEFIT = "moduleBenefit"
const val OT_FIELD_SEARCH_MODE = "searchMode"
const val OT_FIELD_SEARCH_ASSISTANT = "searchAssistant"
const val OT_FIELD_DEFAULT_BILLING_ADDRESS = "defaultBillingAddress"
const val OT_FIELD_DEFAULT_SHIPPING_ADDRESS = "defaultShippingAddress"
const val OT_FIELD_PAYMENT_SAVED = "savedPaymentMethods"
const val OT_FIELD_DEFAULT_PAYMENT = "defaultPaymentMethod"
/**
 * Shares its string with OT_FIELD_RECOMMENDATION_ID, so the two names can be swapped in any lookup
 * without changing the result.
 */
const val OT_FIELD_RECOMMENDATIONS_ID = "recommendationsId"
/**
 * This string ends in uppercase ID, unlike "moduleId" of OT_FIELD_MODULE_ID and
 * "moduleContentVersion" next to it, and the exact casing must be kept for matches to succeed.
 */
const val OT_FIELD_MODULE_CONTENT_ID = "moduleContentID"
const val OT_FIELD_MODULE_CONTENT_VERSION = "moduleContentVersion"
/**
 * The constant name drops the word publication, but its string is "moduleContentPublicationDate",
 * which differs from "modulePublicationDate" of OT_FIELD_MODULE_PUBLICATION_DATE.
 */
const val OT_FIELD_MODULE_CONTENT_DATE = "moduleContentPublicationDate"
const val OT_FIELD_HAS_PRODUCTS_ELIGIBLE_CREDIT = "hasProductsEligibleCredit"
const val OT_FIELD_SIZES_AVAILABLE = "sizesAvailable"
const val OT_FIELD_NUMBER_SIZES = "numberOfSizes"
/**
 * The key is the plain three-letter string "val" and has no tie to Kotlin's val keyword.
 */
const val OT_FIELD_VAL = "val"
const val OT_FIELD_QC_UNAVAILABILITY = "quickCheckoutUnavailabilityReason"

/**
 * From here to the last constant, every key uses the OT_INTERNAL_FIELD_ prefix and is listed in
 * INTERNAL_FIELDS; none of these strings equals any OT_FIELD_ string above, so the two sets share
 * no member.
 */
const val OT_INTERNAL_FIELD_TID = "tid"
/**
 * Unlike "basketCurrency", "basketQuantity" and "basketValue", which are OT_FIELD_ keys, this
 * basket key belongs to the internal group.
 */
const val OT_INTERNAL_FIELD_BASKET_ID = "basketId"
const val OT_INTERNAL_FIELD_USER_BENEFITS = "userBenefits"
const val OT_INTERNAL_FIELD_PUSH_STATUS = "pushStatus"
const val OT_INTERNAL_FIELD_MARKET_TYPE = "marketType"
const val OT_INTERNAL_FIELD_DEVICE_LANGUAGE = "deviceLanguage"
const val OT_INTERNAL_FIELD_CLIENT_GENDER = "clientGender"
const val OT_INTERNAL_FIELD_CLIENT_COUNTRY = "clientCountry"
const val OT_INTERNAL_FIELD_CLIENT_LANGUAGE = "clientLanguage"
const val OT_INTERNAL_FIELD_USER_GENDER = "userGender"
const val OT_INTERNAL_FIELD_DEVICE_ID = "deviceId"
const val OT_INTERNAL_FIELD_DEVICE_OS = "deviceOS"
const val OT_INTERNAL_FIELD_DEVICE = "device"
const val OT_INTERNAL_FIELD_CLIENT_VERSION = "clientVersion"
const val OT_INTERNAL_FIELD_CLIENT_SDK_VERSION = "clientSDKVersion"
/**
 * The string ends in uppercase ID while "clientInstallId" just below uses Id; case-sensitive
 * matching means each must be written exactly as declared.
 */
const val OT_INTERNAL_FIELD_CLIENT_ADVERTISING_ID = "clientAdvertisingID"
const val OT_INTERNAL_FIELD_CLIENT_INSTALL_ID = "clientInstallId"
const val OT_INTERNAL_FIELD_UUID = "uuid"
const val OT_INTERNAL_FIELD_UNIQUE_VIEW_ID = "uniqueViewId"
const val OT_INTERNAL_FIELD_MODULE_TITLE = "moduleTitle"
/**
 * Despite the UUID in its name, the string "previousUniqueViewId" pairs by text with
 * "uniqueViewId" of OT_INTERNAL_FIELD_UNIQUE_VIEW_ID, not with "uuid" of OT_INTERNAL_FIELD_UUID.
 */
const val OT_INTERNAL_FIELD_PREV_UUID = "previousUniqueViewId"
const val OT_INTERNAL_FIELD_EVENT = "event"
const val OT_INTERNAL_FIELD_PERFORMANCE_CONSENT = "performanceConsent"
const val OT_INTERNAL_FIELD_FUNCTIONAL_CONSENT = "functionalConsent"
const val OT_INTERNAL_FIELD_AD_CONSENT = "advertisingConsent"
/**
 * The name carries an ITEM_ part but the string is plain "sessionId", so it is the only session
 * key in either set.
 */
const val OT_INTERNAL_FIELD_ITEM_SESSION_ID = "sessionId"
const val OT_INTERNAL_FIELD_SUBSCRIPTION_ID = "subscriptionId"

/**
 * The lazy delegate builds this set on first read and caches it; Kotlin's default lazy mode
 * synchronizes that first build, so concurrent first readers get one instance. Every
 * OT_INTERNAL_FIELD_ constant above is listed here, so a new internal key needs both a constant
 * and an entry in this list.
 */
val INTERNAL_FIELDS: Set<String> by lazy {
    // setOf returns a read-only Set that keeps insertion order, so iterating it yields the keys in
    // the order listed, starting with "event".
    setOf(
        OT_INTERNAL_FIELD_EVENT,
        OT_INTERNAL_FIELD_CLIENT_INSTALL_ID,
        OT_INTERNAL_FIELD_DEVICE,
        OT_INTERNAL_FIELD_DEVICE_OS,
        OT_INTERNAL_FIELD_DEVICE_ID,
        OT_INTERNAL_FIELD_CLIENT_VERSION,
        OT_INTERNAL_FIELD_CLIENT_SDK_VERSION,
        OT_INTERNAL_FIELD_CLIENT_ADVERTISING_ID,
        OT_INTERNAL_FIELD_BASKET_ID,
        OT_INTERNAL_FIELD_USER_BENEFITS,
        OT_INTERNAL_FIELD_PUSH_STATUS,
        OT_INTERNAL_FIELD_MARKET_TYPE,
        OT_INTERNAL_FIELD_DEVICE_LANGUAGE,
        OT_INTERNAL_FIELD_CLIENT_GENDER,
        OT_INTERNAL_FIELD_CLIENT_COUNTRY,
        OT_INTERNAL_FIELD_CLIENT_LANGUAGE,
        OT_INTERNAL_FIELD_USER_GENDER,
        OT_INTERNAL_FIELD_UUID,
        OT_INTERNAL_FIELD_UNIQUE_VIEW_ID,
        OT_INTERNAL_FIELD_TID,
        OT_INTERNAL_FIELD_PREV_UUID,
        OT_INTERNAL_FIELD_ITEM_SESSION_ID,
        OT_INTERNAL_FIELD_PERFORMANCE_CONSENT,
        OT_INTERNAL_FIELD_FUNCTIONAL_CONSENT,
        OT_INTERNAL_FIELD_AD_CONSENT,
        OT_INTERNAL_FIELD_MODULE_TITLE,
        OT_INTERNAL_FIELD_SUBSCRIPTION_ID
    )
}

/**
 * Built lazily the same way as INTERNAL_FIELDS and holding only OT_FIELD_ keys; a constant
 * declared above counts as a member only if it is also named in this list.
 */
val ALL_FIELDS: Set<String> by lazy {
    // Repeated entries collapse: OT_FIELD_PAGE_NAME and OT_FIELD_INTERACTION_TYPE are each named
    // twice, and OT_FIELD_RECOMMENDATION_ID and OT_FIELD_RECOMMENDATIONS_ID share a string, so the
    // set holds fewer members than the entries listed, ordered by each string's first occurrence.
    setOf(
        OT_FIELD_VIEW_GENDER,
        OT_FIELD_VIEW_TYPE,
        OT_FIELD_VIEW_SUB_TYPE,
        OT_FIELD_PRICE_TYPE,
        OT_FIELD_SUGGESTION_TYPE,
        OT_FIELD_SEARCH_TYPE,
        OT_FIELD_STARTED_TYPING,
        OT_FIELD_SALE_TYPE,
        OT_FIELD_RECS_TYPE,
        OT_FIELD_BASKET_CURRENCY,
        OT_FIELD_GEO_LOCATION,
        OT_FIELD_USER_COUNTRY_LOCATION,
        OT_FIELD_COMPLEMENTARY_LOOK_TYPE,
        OT_FIELD_CONTENT_TYPE,
        OT_FIELD_HAS_ERROR,
        OT_FIELD_HAS_NEW_MESSAGES,
        OT_FIELD_INTERNAL_REQUEST,
        OT_FIELD_IS_BOT,
        OT_FIELD_IS_EXCLUSIVE,
        OT_FIELD_IS_LOGGED,
        OT_FIELD_MODULE_WAS_INTERACTED,
        OT_FIELD_MODULE_WAS_SEEN,
        OT_FIELD_PAGE_ID,
        OT_FIELD_SEARCH_RESULTS_TYPE,
        OT_FIELD_SHIPPING_TYPE_FEE,
        OT_FIELD_SOURCE_WAS_SEEN,
        OT_FIELD_USER_CHECKOUT_TYPE,
        OT_FIELD_VIEW_CURRENCY,
        OT_FIELD_CHECKOUT_STEP,
        OT_FIELD_DISMISS,
        OT_FIELD_IS_CUSTOMER,
        OT_FIELD_IS_SHIPPING_ADDRESS_CLICK_AND_COLLECT,
        OT_FIELD_SORT_OPTION,
        OT_FIELD_PRICE_CURRENCY,
        OT_FIELD_ORDER_CURRENCY,
        OT_FIELD_EXIT_INTERACTION,
        OT_FIELD_CLIENT_TIMESTAMP,
        OT_FIELD_NAVIGATED_FROM,
        OT_FIELD_INTERACTION_TYPE,
        OT_FIELD_WISHLIST_QUANTITY,
        OT_FIELD_SKU_ITEM_LIST,
        OT_FIELD_ITEM_STORE_LIST,
        OT_FIELD_SALE_PRODUCT_COUNT,
        OT_FIELD_ITEM_PRICE_LIST,
        OT_FIELD_ITEM_PRODUCT_ID,
        OT_FIELD_ITEM_ACTION_AREA,
        OT_FIELD_PRICE_TAG_LIST,
        OT_FIELD_ITEM_TAG_LIST,
        OT_FIELD_ITEM_PROD_SHIP_OP,
        OT_FIELD_LINE_ITEMS,
        OT_FIELD_STORE_ID,
        OT_FIELD_PARENT_ID,
        OT_FIELD_FILTER_TYPE,
        OT_FIELD_ACTION_FILTER_TYPE,
        OT_FIELD_PAGE_NUMBER,
        OT_FIELD_SEARCH_RESULT_COUNT,
        OT_FIELD_ITEM_SALE_PRICE_LIST,
        OT_FIELD_ITEM_STOCK_LIST,
        OT_FIELD_CATEGORY_ID,
        OT_FIELD_CATEGORY_NAME,
        OT_FIELD_CATEGORY_LIST,
        OT_FIELD_DESIGNER_ID,
        OT_FIELD_DESIGNER_NAME,
        OT_FIELD_DESIGNER_LIST,
        OT_FIELD_LOGIN_TYPE,
        OT_FIELD_SET_ID,
        OT_FIELD_SEARCH_QUERY,
        OT_FIELD_SUBMITTED_QUERY,
        OT_FIELD_ORDERS_LIST,
        OT_FIELD_UNIT_SALE_PRICE,
        OT_FIELD_UNIT_FULL_PRICE,
        OT_FIELD_TOTAL_STOCK,
        OT_FIELD_NUMBER_COLORS,
        OT_FIELD_NUMBER_SIZES,
        OT_FIELD_BASKET_QUANTITY,
        OT_FIELD_BASKET_VALUE,
        OT_FIELD_CHECKOUT_ORDER_ID,
        OT_FIELD_ORDER_VALUE,
        OT_FIELD_ORDER_VAT,
        OT_FIELD_SHIPPING_TOTAL_VALUE,
        OT_FIELD_PROMO_CODE,
        OT_FIELD_PRODUCT_COUNT,
        OT_FIELD_ORDER_CODE,
        OT_FIELD_SELECTABLE_FIELD_LIST,
        OT_FIELD_ERROR_MESSAGE,
        OT_FIELD_ITEM_SIZE,
        OT_FIELD_SCALE_LIST,
        OT_FIELD_SIZE_LIST,
        OT_FIELD_COLOUR_LIST,
        OT_FIELD_ITEM_QUANTITY,
        OT_FIELD_ITEM_LIST,
        OT_FIELD_MESSAGE_COMPONENT_LIST,
        OT_FIELD_ITEM_COLOUR_ID,
        OT_FIELD_DEPARTMENT,
        OT_FIELD_PAGE_NAME,
        OT_FIELD_REFERRER,
        OT_FIELD_REFERRER_HOST,
        OT_FIELD_PAGE_NAME,
        OT_FIELD_ITEM_COORDINATES,
        OT_FIELD_CATEGORY_SOURCE_TYPE,
        OT_FIELD_CATEGORY_SOURCE_DESCRIPTION,
        OT_FIELD_DEEP_LINK_SOURCE,
        OT_FIELD_URL,
        OT_FIELD_UTM_CAMPAIGN,
        OT_FIELD_UTM_SOURCE,
        OT_FIELD_UTM_MEDIUM,
        OT_FIELD_UTM_CONTENT,
        OT_FIELD_UTM_TERM,
        OT_FIELD_AVAILABLE_PAYMENT_OPTIONS,
        OT_FIELD_TAG_LIST,
        OT_FIELD_TAG_SKU_LIST,
        OT_FIELD_SELECTED_OPTION,
        OT_FIELD_VAL,
        OT_FIELD_MESSAGE_ID,
        OT_FIELD_PUSH_PAYLOAD,
        OT_FIELD_INTERACTION_TYPE,
        OT_FIELD_RECOMMENDATION_SOURCE,
        OT_FIELD_REFINE_FILTER_APPLIED,
        OT_FIELD_ERROR_CODE,
        OT_FIELD_REVIEWS,
        OT_FIELD_COMMUNICATION_PREFERENCES,
        OT_FIELD_SEARCH_SUGGESTION,
        OT_FIELD_ACCESS_TIER,
        OT_FIELD_TOTAL_ORIGINAL_AMOUNT,
        OT_FIELD_SALE_DISCOUNT,
        OT_FIELD_COUNT_SALE_PRODUCTS,
        OT_FIELD_COUNT_PROMO_PRODUCTS,
        OT_FIELD_PROMOTION_VALUE,
        OT_FIELD_MODULE_TYPE,
        OT_FIELD_PRODUCT_IDS,
        OT_FIELD_RECOMMENDATION_ID,
        OT_FIELD_RECOMMENDATIONS_MODULE_NAME,
        OT_FIELD_RECOMMENDATIONS_PRODUCT_LIST,
        OT_FIELD_MODULE_ID,
        OT_FIELD_MODULE_STATE,
        OT_FIELD_RECS_STRATEGY,
        OT_FIELD_TARGET_TYPE,
        OT_FIELD_TARGET_ID,
        OT_FIELD_MODULE_CONTENT_DEPARTMENT,
        OT_FIELD_SOURCE_ID,
        OT_FIELD_CONTENT_PROVIDER,
        OT_FIELD_MODULE_VERSION,
        OT_FIELD_MODULE_PUBLICATION_DATE,
        OT_FIELD_SEARCH_MODE,
        OT_FIELD_SEARCH_ASSISTANT,
        OT_FIELD_QC_UNAVAILABILITY,
        OT_FIELD_DEFAULT_BILLING_ADDRESS,
        OT_FIELD_DEFAULT_SHIPPING_ADDRESS,
        OT_FIELD_PAYMENT_SAVED,
        OT_FIELD_DEFAULT_PAYMENT,
        OT_FIELD_RECOMMENDATIONS_ID,
        OT_FIELD_MODULE_CONTENT_ID,
        OT_FIELD_MODULE_CONTENT_VERSION,
        OT_FIELD_MODULE_CONTENT_DATE,
        OT_FIELD_MODULE_BENEFIT,
        OT_FIELD_MODULE_LOAD_TIME,
        OT_FIELD_HAS_PRODUCTS_ELIGIBLE_CREDIT,
        OT_FIELD_CREDIT_VALUE,
        OT_FIELD_SIZES_AVAILABLE,
        OT_FIELD_RANKING_LIST,
        OT_FIELD_ATTRIBUTES_LIST
    )
}
