/*
 * Tags an Omni page action after the advice for the AspectPointcut.trackEmail pointcut runs with a
 * ContactUsView.Method, as long as a view id is set. That id lives in the companion and is set
 * through setUniqueViewId, so it has to be set before the click for anything to be sent. The
 * companion init creates the single aspect instance that aspectOf hands out and keeps any creation
 * error as the cause.
 */
package com.raldeno.pandakit.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.ui.view.ContactUsView
import java.util.Locale
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

/**
 * [Aspect] for point cut [trackContactMethod] that tag [ContactUsView]'s method click events.
 */
@Aspect
class ContactUsViewAspect {

    @After("com.raldeno.pandakit.analytics.AspectPointcut.trackEmail(method)")
    fun trackContactMethod(method: ContactUsView.Method) {
        // While uniqueViewId is null the click is dropped without tagging.
        uniqueViewId?.also { viewId ->
            val pageAction = PageAction(
                OmniPageActions.CONTACT_US.actionId,
                viewId,
                method.name.lowercase(Locale.ROOT)
            )
            AnalyticsSdk.tagEvent(
                OmniTracking.EventName.PAGE_ACTION.value,
                moshi.adapter(PageAction::class.java).toJsonValue(pageAction) as? Map<String, Any>,
                setOf(Supplier.OMNI_TRACKING)
            )
        }
    }

    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: ContactUsViewAspect? = null

        @JvmStatic
        fun aspectOf(): ContactUsViewAspect {
            `ajc$perSingletonInstance`?.let { return it }
            // Reached only when the instance was not created in init; the stored error becomes the
            // exception's cause.
            throw NoAspectBoundException("com.raldeno.pandakit.analytics.ContactUsViewAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = ContactUsViewAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }

        private var uniqueViewId: String? = null

        fun setUniqueViewId(uniqueViewId: String?) {
            this@Companion.uniqueViewId = uniqueViewId
        }
    }
}
