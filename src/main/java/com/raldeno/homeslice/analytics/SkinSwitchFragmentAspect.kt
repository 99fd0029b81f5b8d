/*
 * Reports a skin choice as an omni page action tagged with one view id per instance. The companion
 * builds the single instance when it is initialised. aspectOf() returns that instance or, if
 * construction threw, raises NoAspectBoundException carrying that cause.
 */
package com.raldeno.homeslice.analytics

import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import com.raldeno.pandakit.skin.AppSkin
import java.util.UUID
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Skin chosen on the skin switch page. */
@Aspect
class SkinSwitchFragmentAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: SkinSwitchFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): SkinSwitchFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.homeslice.analytics.SkinSwitchFragmentAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            // A construction failure is caught and kept instead of thrown, so loading the class
            // still succeeds and the error surfaces on each aspectOf() call.
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = SkinSwitchFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    private val uniqueViewId = UUID.randomUUID().toString()

    /**
     * The extra pairs come after the fixed keys in mapOf, so an extra keyed tid, uniqueViewId or
     * val replaces that entry.
     */
    private fun tagAction(action: Int, value: String? = null, vararg extra: Pair<String, Any?>) =
        tagOmniPageAction(mapOf("tid" to action, "uniqueViewId" to uniqueViewId, "val" to value, *extra))

    /**
     * The value is AppSkin's toString() text.
     */
    fun onSkinSelected(appSkin: AppSkin) = tagAction(OmniPageActions.CLICK_RE_SKIN.tid, "$appSkin")
}
