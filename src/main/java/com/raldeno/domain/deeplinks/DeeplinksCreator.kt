/*
 * Builds app deeplink strings for a product detail page and for listing pages filtered by designer
 * or set, handing every parameter pair to appendFields.
 */
package com.raldeno.domain.deeplinks

object DeeplinksCreator {
    fun createPDPDeeplinkWith(
        productId: Int,
        extraFields: List<Pair<String, String>> = emptyList()
    ): String {
        // The product id goes into the path, and any extra pairs are spread into appendFields as
        // varargs.
        return "shopapp://deeplink/productdetail/${productId}".appendFields(*extraFields.toTypedArray())
    }

    fun createPLPDesignerWith(
        designerId: String,
        department: String? = null,
        title: String? = null,
        extraFields: List<Pair<String, String>> = emptyList()
    ): String {
        // Department and title may be null and are passed to appendFields as they are, followed by
        // the extra fields in their given order.
        return "shopapp://deeplink/listing/v2/".appendFields(
            "designer" to designerId,
            "department" to department,
            "title" to title,
            *extraFields.toTypedArray()
        )
    }


    fun createPLPSetDeeplinkWith(
        setId: String,
        department: String? = null,
        title: String? = null,
        extraFields: List<Pair<String, String>> = emptyList()
    ): String {
        return "shopapp://deeplink/listing/v2/".appendFields(
            "set" to setId,
            "department" to department,
            "title" to title,
            *extraFields.toTypedArray()
        )
    }
}
