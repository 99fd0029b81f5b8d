package com.raldeno.pandakit.analytics

/** Extra keys a page action can carry besides the action's own fields. */
enum class OmniPageActionKey(val value: String) {
    PRODUCT_ID("productId"),
    SOURCE_ID("sourceId"),
    SOURCE_TYPE("sourceType")
}
