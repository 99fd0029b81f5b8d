/*
 * Parameter keys for Firebase events, grouped by concern: deep links, fragment navigation, generic
 * and module errors, country, designer, boutique, category and set ids, benefit tier and result,
 * and product info.
 */
package com.raldeno.tracking.provider.firebase

object FirebaseEventParams {
    const val DEEPLINK_URI = "deeplink_uri"

    const val FRAGMENT_NAME = "fragment_name"
    const val LAST_EVENT = "last_event"
    const val FRAGMENTS_IN_STACK = "fragments_in_stack"

    const val ERROR_MESSAGE = "error_message"
    const val ERROR_TITLE = "error_title"

    const val ERROR_MODULE_TITLE = "error_module_title"
    const val ERROR_MODULE_TYPE = "error_module_type"
    /**
     * The three detail keys below carry the error_module_title_ prefix in their values, while the
     * title and type keys do not.
     */
    const val ERROR_MODULE_ERROR_MESSAGE = "error_module_title_error_message"
    const val ERROR_MODULE_CAUSE_ERROR_MESSAGE = "error_module_title_cause_error_message"
    const val ERROR_MODULE_EXTRA_INFO = "error_module_title_extra_info"

    const val COUNTRY_ID = "country_id"
    const val COUNTRY_NAME = "country_name"
    const val DESIGNER_ID = "designer_id"
    const val BOUTIQUE_ID = "boutique_id"

    const val CATEGORY_ID = "category_id"
    const val SET_ID = "set_id"

    const val TIER = "benefit_tier"
    const val RESULT = "result"

    const val PRODUCT_INFO = "product_info"
    const val PRODUCTS_INFO = "products_info"

}
