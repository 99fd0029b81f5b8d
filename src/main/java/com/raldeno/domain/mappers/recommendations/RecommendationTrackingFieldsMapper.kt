/*
 * Builds the string values of recommendation tracking fields from the one RecommendationTracking
 * held for the mapper's lifetime. Each getter reads the tracking object again on every access, so
 * no call order is needed. Most results pass through the toJsonStringEscaped or
 * toJsonArrayStringEscaped extensions, and a few are fixed literals. The show-more CTA flag links
 * targetId, moduleContentDepartment and recommendationsTargetType: each adds one trailing entry
 * when the flag is set, though targetId also needs a recommendations id to do so.
 */
package com.raldeno.domain.mappers.recommendations

import com.raldeno.common.extensions.toJsonArrayStringEscaped
import com.raldeno.common.extensions.toJsonStringEscaped
import com.raldeno.domain.models.RecommendationTracking
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale

class RecommendationTrackingFieldsMapper(private val tracking: RecommendationTracking) {

    /**
     * A null id still yields an escaped empty list rather than null.
     */
    fun getTargetIdForSingleProduct(productId: Int?): String {
        return productId
            ?.let { id -> mutableListOf(id.toString()) }
            ?.let { listOfProductId -> listOfProductId.toJsonArrayStringEscaped() }
            ?: listOf<String>().toJsonArrayStringEscaped()
    }

    val recommendationsModuleId: String?
        get() {
            // For example, recommendationsId 42 becomes "Local_recs_42" before escaping, and a
            // null id gives null.
            return tracking.recommendationsId
                ?.let { id -> "Local_recs_$id" }
                ?.toJsonArrayStringEscaped()
        }

    val targetId: String?
        get() {
            // Without a recommendations id, the product ids are returned as they are, whatever the
            // CTA flag says.
            val recId = tracking.recommendationsId
                ?: return tracking.productsIds?.toJsonStringEscaped()

            val areShowMoreCtaInList = tracking.hasShowMoreCtaInTheList
            if (!areShowMoreCtaInList) return tracking.productsIds?.toJsonStringEscaped()

            // With the CTA flag set, the recommendation id is appended as a final entry, so ids
            // ["1","2"] and id "R" give ["1","2","R"].
            return tracking.productsIds
                ?.plus(recId)
                ?.toJsonStringEscaped()
        }

    val itemCoordinates: String
        get() = "(1,0)".toJsonArrayStringEscaped()

    val recommendationsRecsType: String
        get() = "inspire".toJsonArrayStringEscaped()

    val recommendationsContentType: String
        get() = "dynamic".toJsonArrayStringEscaped()

    val recommendationsModuleType: String
        get() = "ProductList".toJsonArrayStringEscaped()

    /**
     * Locale.ROOT keeps the lowercased enum name the same on every device locale.
     */
    val moduleState: String
        get() = tracking.moduleState
            .name
            .lowercase(Locale.ROOT)
            .toJsonArrayStringEscaped()

    val moduleContentDepartment: String?
        get() {
            if (tracking.hasShowMoreCtaInTheList) {
                // The empty department stands in for the extra CTA entry that the other fields
                // append, so the lists stay the same length.
                return tracking.productsDepartments
                    ?.plus("")
                    ?.toJsonStringEscaped()
            }

            return tracking.productsDepartments?.toJsonStringEscaped()
        }

    /**
     * This is a plain comma join with no escaping, so ["1","2"] gives "1,2".
     */
    val recommendationsProductList: String?
        get() = tracking.productsIds?.joinToString(",")

    val value: String
        get(): String {
            // Three request timings are packed into one JSON object string.
            val json = JsonObject().apply {
                addProperty("recommendationsMktRequestElapsedTime", tracking.mktRequestElapsedTime)
                addProperty(
                    "recommendationsSearchRequestElapsedTime",
                    tracking.searchRequestElapsedTime
                )
                addProperty("recommendationsFullRenderElapsedTime", tracking.fullRenderElapsedTime)
            }
            return json.toString()
        }

    val recommendationsTargetType: String?
        get() {
            // The return inside let leaves the getter, so null is reached only when productsIds is
            // null.
            tracking.productsIds?.let { productIds ->
                return JsonArray().apply {
                    // For example, 2 ids with the CTA flag set give
                    // ["product","product","recsPLP"].
                    repeat(productIds.size) { add("product") }
                    if (tracking.hasShowMoreCtaInTheList) add("recsPLP")
                }.toString()
            }
            return null
        }

    /**
     * Unlike the other nullable fields, a missing strategy gives an empty string instead of null.
     */
    val recsStrategy: String
        get() = tracking.strategy?.let { strategy ->
            strategy.toJsonArrayStringEscaped()
        } ?: ""
}
