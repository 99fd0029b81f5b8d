/*
 * An AspectJ aspect that reports which me page modules the user saw. onItemImpressed joins the
 * module keys with commas in the set's iteration order, so keys A and B give "A,B", and tags a
 * module-loaded page action under a view id. The companion builds the single instance when the
 * class initializes, and aspectOf returns it or throws NoAspectBoundException carrying the
 * construction failure as its cause.
 */
package com.raldeno.accountslice.analytics

import com.raldeno.accountslice.models.ContentItemKey
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import java.util.UUID
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Me page modules seen by the user. */
@Aspect
class AccountFragmentAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: AccountFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): AccountFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.accountslice.analytics.AccountFragmentAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = AccountFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * Made once per instance and never renewed here, so every impression from this aspect shares
     * one id.
     */
    private val uniqueViewId = UUID.randomUUID().toString()

    private fun tagAction(action: Any, value: String? = null, vararg extra: Pair<String, Any?>) =
        tagOmniPageAction(mapOf("tid" to action, "uniqueViewId" to uniqueViewId, "val" to value, *extra))

    fun onItemImpressed(moduleItemKeys: Set<ContentItemKey>) =
        tagAction(OmniPageActions.MODULE_LOADED.tid, moduleItemKeys.joinToString(","))
}
