/*
 * An AspectJ aspect that tags a module-loaded page action listing the category chips impressed on
 * the discovery home. The companion keeps the single instance that aspectOf returns and hasAspect
 * checks. That instance is built in the companion's init, and if construction throws, the cause is
 * kept and passed into the NoAspectBoundException that aspectOf then throws. One random view id is
 * shared by every action the instance tags.
 */
package com.raldeno.discoveryslice.analytics

import com.raldeno.discoveryslice.common.data.CategoryItem
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import java.util.UUID
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Category chips seen on the discovery home, as position:id pairs. */
@Aspect
class DiscoveryHomeAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: DiscoveryHomeAspect? = null

        @JvmStatic
        fun aspectOf(): DiscoveryHomeAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.discoveryslice.analytics.DiscoveryHomeAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        /**
         * Null when construction succeeded; otherwise it holds the exception that construction
         * threw.
         */
        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = DiscoveryHomeAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    private val uniqueViewId = UUID.randomUUID().toString()

    /**
     * Builds the action map from tid, uniqueViewId and val plus any extras. mapOf keeps the last
     * value for a repeated key, so an extra can override one of the three fixed keys.
     */
    private fun tagAction(action: Int, value: String? = null, vararg extra: Pair<String, Any?>) =
        tagOmniPageAction(mapOf("tid" to action, "uniqueViewId" to uniqueViewId, "val" to value, *extra))

    /**
     * Pairs are sorted by position: {2 → id 40, 0 → id 17} gives "0:17,2:40". An empty map gives
     * an empty string.
     */
    fun onCategoryImpressed(categories: Map<Int, CategoryItem>) = tagAction(
        OmniPageActions.MODULE_LOADED.tid,
        categories.entries.sortedBy { it.key }.joinToString(",") { "${it.key}:${it.value.id}" }
    )
}
