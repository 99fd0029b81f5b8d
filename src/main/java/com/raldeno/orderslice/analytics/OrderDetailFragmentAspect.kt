/*
 * Sends omni page actions for the order detail page. Each public method names its action and value
 * and passes them through tagAction, which adds the instance's view id. One instance is created
 * when the companion is initialized, and aspectOf returns it.
 */
package com.raldeno.orderslice.analytics

import com.raldeno.pandakit.analytics.tagOmniPageAction
import java.util.UUID
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Order detail clicks, as omni page actions. */
@Aspect
class OrderDetailFragmentAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: OrderDetailFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): OrderDetailFragmentAspect {
            // Returns the instance made at class init; if its constructor threw, it throws
            // NoAspectBoundException carrying that error.
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.orderslice.analytics.OrderDetailFragmentAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = OrderDetailFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * Created once per instance, so every action sent from the singleton shares one id.
     */
    private val uniqueViewId = UUID.randomUUID().toString()

    /**
     * Extra pairs come after the fixed keys, so an extra with the same key replaces the fixed
     * value.
     */
    private fun tagAction(action: String, value: String? = null, vararg extra: Pair<String, Any?>) =
        tagOmniPageAction(mapOf("tid" to action, "uniqueViewId" to uniqueViewId, "val" to value, *extra))

    fun onOrderUpdatesSubscriptionChanged(isOn: Boolean) = tagAction("order_updates_subscription", if (isOn) "on" else "off")

    fun onDeliveryConfirmedPromptButtonClick(itemId: String, isCancel: Boolean) =
        tagAction("delivery_confirmed_prompt", if (isCancel) "cancel" else "confirm", "itemId" to itemId)
}
