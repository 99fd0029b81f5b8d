/*
 * A singleton AspectJ aspect whose event methods all send bag page events to Localytics alone,
 * through the private tag helper. The companion's init builds the single instance once. aspectOf
 * returns that instance, or throws NoAspectBoundException carrying whatever construction threw,
 * and hasAspect reports whether the instance exists.
 */
package com.raldeno.bagslice.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Supplier
import com.raldeno.bagslice.models.RecommendationTitleUiState
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Tracks the taps on the bag page's tips and recommendations. */
@Aspect
class BagViewAspect {
    companion object {
        /**
         * This declaration, with its null initializer, must come before the init block. Companion
         * members initialize in source order, so the instance assigned in init is not overwritten
         * afterwards.
         */
        @JvmField
        var `ajc$perSingletonInstance`: BagViewAspect? = null

        @JvmStatic
        fun aspectOf(): BagViewAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.bagslice.analytics.BagViewAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = BagViewAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    fun trackTipsLearnMoreClick() = tag("Bag Tips Learn More", emptyMap())

    fun preOrderTermsAndConditions() = tag("Bag Pre Order Terms And Conditions", emptyMap())

    /**
     * position is the index given by the caller. In the title event, sourceType and categoryId may
     * be null and go into the map as null values.
     */
    fun onRecommendationProductClick(product: ProductItemUiModel, index: Int) =
        tag("Bag Recommendation Product Click", mapOf("productId" to product.productId, "brandName" to product.brandName, "position" to index))

    fun onRecommendationTitleClick(type: RecommendationTitleUiState.Type, sourceType: String?, categoryId: String?) =
        tag("Bag Recommendation Title Click", mapOf("type" to type.name, "sourceType" to sourceType, "categoryId" to categoryId))

    private fun tag(eventName: String, data: Map<String, Any?>) =
        AnalyticsSdk.tagEvent(eventName, data, setOf(Supplier.LOCALYTICS))
}
