/*
 * Holds recently viewed product ids, their departments and the render time, and formats them into
 * tracking strings. Each field and method builds its string fresh from the current mutable
 * properties. Module id and exit interaction share the "Local_recView_<area>_<ids>" pattern, with
 * the ids joined by hyphens.
 */
package com.raldeno.domain.models

import com.raldeno.common.extensions.addSurrounding
import com.raldeno.common.extensions.toJsonArrayStringEscaped
import com.raldeno.common.extensions.toJsonStringEscaped
import com.google.gson.JsonArray

data class RecentlyViewedTracking(
    var productsIds: List<String>? = null,
    var productsDepartments: List<String>? = null,
    var fullRenderElapsedTime: Long? = null,
) {
    val contentType: String
        get() = "service".toJsonArrayStringEscaped()

    /**
     * For example, actionArea "pdp" and ids ["1","2"] give "Local_recView_pdp_1-2" before
     * escaping.
     */
    fun getModuleId(actionArea: String): String =
        "Local_recView_${actionArea}_${productsIds?.joinToString("-")}".toJsonArrayStringEscaped()

    val targetId: String?
        get() = productsIds?.let { it.toJsonArrayStringEscaped() }

    val itemCoordinates: String
        get() = "(2,0)".toJsonArrayStringEscaped()

    val value: String
        get() {
            // When the time is unset this yields the text "null", because the getter calls
            // toString on a nullable value.
            return fullRenderElapsedTime.toString()
        }

    val moduleState: String
        get() = "load".toJsonArrayStringEscaped()

    val targetType: String?
        get() = productsIds?.let { productIds ->
            JsonArray().apply {
                // Unlike the recommendation mapper, no "recsPLP" entry is appended here, and the
                // result is passed through addSurrounding.
                repeat(productIds.size) { add("product") }
            }.toString().addSurrounding()
        }

    val moduleType: String
        get() = "ProductList".toJsonArrayStringEscaped()

    val moduleContentDepartment: String?
        get() = productsDepartments?.toJsonStringEscaped()?.addSurrounding()

    fun getExitInteraction(actionArea: String): String {
        // The result has five empty pipe-separated fields after the module id.
        return "pp_recview|Local_recView_${actionArea}_${productsIds?.joinToString("-")}|||||"
    }

    /**
     * A null id still yields an escaped empty list.
     */
    fun getTargetIdForSingleProduct(productId: Int?): String {
        return productId
            ?.let { id -> mutableListOf(id.toString()) }
            ?.toJsonArrayStringEscaped()
            ?: listOf<String>().toJsonArrayStringEscaped()
    }
}
