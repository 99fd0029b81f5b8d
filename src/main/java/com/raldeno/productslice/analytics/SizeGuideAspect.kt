/*
 * Tags a size country change on the size guide as a page action. The companion creates one shared
 * instance when the class loads, and aspectOf hands it out. Every action tagged through that
 * instance carries the same unique view id.
 */
package com.raldeno.productslice.analytics

import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import java.util.UUID
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Size scale changes on the product size guide. */
@Aspect
class SizeGuideAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: SizeGuideAspect? = null

        @JvmStatic
        fun aspectOf(): SizeGuideAspect {
            `ajc$perSingletonInstance`?.let { return it }
            // When construction failed, the exception carries the stored cause.
            throw NoAspectBoundException("com.raldeno.productslice.analytics.SizeGuideAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            // Any Throwable from the constructor is caught and kept, so loading the class does not
            // fail.
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = SizeGuideAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * One random id per instance.
     */
    private val uniqueViewId = UUID.randomUUID().toString()

    /**
     * Extra pairs come after the fixed keys, and mapOf keeps the last value for a repeated key, so
     * an extra named "val" would replace the value.
     */
    private fun tagAction(action: Any, value: String? = null, vararg extra: Pair<String, Any?>) =
        tagOmniPageAction(mapOf("tid" to action, "uniqueViewId" to uniqueViewId, "val" to value, *extra))

    /**
     * A null scale is sent as a null "val".
     */
    fun onScaleSelected(newScale: String?) = tagAction(OmniPageActions.CHANGE_SIZE_COUNTRY.tid, newScale)
}
