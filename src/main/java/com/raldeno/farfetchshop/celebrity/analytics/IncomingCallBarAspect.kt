/*
 * Reports the celebrity incoming call bar being shown or hidden as omni page actions, each tagged
 * with an id that stays fixed for the aspect instance. The single instance is built when the
 * companion is initialized. aspectOf hands it out, or throws NoAspectBoundException carrying
 * whatever the constructor threw.
 */
package com.raldeno.farfetchshop.celebrity.analytics

import com.raldeno.pandakit.analytics.tagOmniPageAction
import java.util.UUID
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Showing and hiding of the celebrity incoming call bar, as omni page actions. */
@Aspect
class IncomingCallBarAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: IncomingCallBarAspect? = null

        @JvmStatic
        fun aspectOf(): IncomingCallBarAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.farfetchshop.celebrity.analytics.IncomingCallBarAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = IncomingCallBarAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    private val uniqueViewId = UUID.randomUUID().toString()

    /**
     * The extras follow the fixed keys, so an extra keyed "tid" or "val" overrides that entry;
     * both callers leave val null.
     */
    private fun tagAction(action: String, value: String? = null, vararg extra: Pair<String, Any?>) =
        tagOmniPageAction(mapOf("tid" to action, "uniqueViewId" to uniqueViewId, "val" to value, *extra))

    fun onBarShown() = tagAction("incoming_call_bar_show")

    fun onBarHidden() = tagAction("incoming_call_bar_hide")
}
