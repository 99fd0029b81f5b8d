/*
 * Attribute keys and content-type values for AppsFlyer event attribute maps, kept in one place.
 */
package com.raldeno.tracking.provider.appsflyer

object AppsFlyerFields {
    const val CATEGORY: String = "category"
    const val DESIGNER: String = "designer"
    const val SET: String = "set"

    const val CONTENT_TYPE_PRODUCT_GROUP: String = "product_group"
    const val CONTENT_TYPE_PRODUCT: String = "product"
}
