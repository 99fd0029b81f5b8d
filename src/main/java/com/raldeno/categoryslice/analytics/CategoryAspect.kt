/*
 * Reports category page clicks to analytics. Category, favourite and filter clicks go through
 * tagOmniPageAction with an action id, the instance's view id and a value. The favourite brands
 * listing and module clicks go to AnalyticsSdk for Localytics only. One shared instance is created
 * when the companion initialises, and aspectOf hands it out.
 */
package com.raldeno.categoryslice.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import java.util.UUID
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Category page clicks: categories, favourite brands and filters. */
@Aspect
class CategoryAspect {
    /**
     * Holds the single instance. A construction error is stored rather than thrown, and aspectOf
     * rethrows it wrapped in NoAspectBoundException.
     */
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: CategoryAspect? = null

        @JvmStatic
        fun aspectOf(): CategoryAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.categoryslice.analytics.CategoryAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            // Any Throwable from the constructor becomes the failure cause and leaves the instance
            // null, so hasAspect then returns false.
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = CategoryAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * Random per instance, so with the one shared instance every action tagged here carries the
     * same id.
     */
    private val uniqueViewId = UUID.randomUUID().toString()

    /**
     * Extra pairs are spread after the three fixed keys. An extra pair with the same key, such as
     * val, replaces the fixed entry because later keys win in mapOf.
     */
    private fun tagAction(action: Int, value: String? = null, vararg extra: Pair<String, Any?>) =
        tagOmniPageAction(mapOf("tid" to action, "uniqueViewId" to uniqueViewId, "val" to value, *extra))

    fun trackCategoryClick(title: String) = tagAction(OmniPageActions.SELECT_CATEGORY.tid, title)

    fun trackFavoriteChange(brandId: String) = tagAction(OmniPageActions.FAVORITE.tid, brandId)

    /**
     * The brand ids arrive as one string and are sent unchanged under designerIds.
     */
    fun trackFavoriteBrandsListing(brandsId: String) =
        AnalyticsSdk.trackEvent("Favorite Designers Listing", mapOf("designerIds" to brandsId), setOf(Supplier.LOCALYTICS))

    fun trackAppliedFilters(filter: String) = tagAction(OmniPageActions.FILTER_CATEGORY.tid, filter)

    /** Sends a click on a module of the category page to Localytics. */
    @Suppress("UNCHECKED_CAST")
    fun trackModuleClick(data: CategoryTrackingData.Localytics) = AnalyticsSdk.trackEvent(
        "Category Module Clicked",
        moshi.adapter(CategoryTrackingData.Localytics::class.java).toJsonValue(data) as? Map<String, Any?>,
        setOf(Supplier.LOCALYTICS)
    )
}
