/*
 * Bundle parameter keys used with the Firebase events.
 */
package com.raldeno.farfetchshop.tracker.providers.firebase

@Suppress("ConstPropertyName")
object FirebaseEventParams {

    const val FRAGMENT_NAME = "fragment_name"
    const val COUNTRY_NAME = "country_name"
    const val COUNTRY_ID = "country_id"
    const val CATEGORY_ID = "category_id"
    const val SET_ID = "set_id"
    const val LAST_EVENT = "last_event"
    const val DEEPLINK_URI = "deeplink_uri"
    const val ERROR_MESSAGE = "error_message"
    const val BOUTIQUE_ID = "boutique_id"
    const val DESIGNER_ID = "designer_id"
    /**
     * printAndSendEvent writes this key next to any single FirebaseItemValue attribute, holding
     * that item's toString text.
     */
    const val PRODUCT_INFO = "product_info"
    /**
     * printAndSendEvent writes this key for each List attribute, holding its items' text joined
     * with "|".
     */
    const val PRODUCTS_INFO = "products_info"
    const val FRAGMENTS_IN_STACK = "fragments_in_stack"
    const val RESULT = "result"
    /**
     * recordException fills this with the first stack-trace line and ERROR_MESSAGE with the rest,
     * each cut to 99 characters.
     */
    const val ERROR_TITLE = "error_title"
    const val TIER = "benefit_tier"
    const val ERROR_MODULE_TITLE = "error_module_title"
    const val ERROR_MODULE_TYPE = "error_module_type"
    const val ERROR_MODULE_ERROR_MESSAGE = "error_module_title_error_message"
    const val ERROR_MODULE_EXTRA_INFO = "error_module_title_extra_info"
    const val ERROR_MODULE_CAUSE_ERROR_MESSAGE = "error_module_title_cause_error_message"
}
