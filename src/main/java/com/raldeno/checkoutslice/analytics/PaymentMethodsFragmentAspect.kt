/*
 * Sends payments-page analytics: a page-visited event after PaymentMethodsFragment.onCreate, and
 * page actions for method changes, add-card and terms clicks. Each page view draws a new random
 * uniqueViewId, which every later action carries until the next view, and the id drawn at
 * construction is used before any view.
 */
package com.raldeno.checkoutslice.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appservice.payment.PaymentMethod
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.pandakit.analytics.tagOmniPageAction
import java.util.UUID
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

/** Payment methods page view and its clicks. */
@Aspect
class PaymentMethodsFragmentAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: PaymentMethodsFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): PaymentMethodsFragmentAspect {
            // If construction threw, aspectOf throws NoAspectBoundException carrying that cause
            // instead of returning null.
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.checkoutslice.analytics.PaymentMethodsFragmentAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            // Any Throwable from the constructor is kept rather than rethrown, so hasAspect
            // returns false and aspectOf reports the cause.
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = PaymentMethodsFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    private var uniqueViewId = UUID.randomUUID().toString()

    /**
     * Entries in extra come after the fixed keys, so one named tid, uniqueViewId or val would
     * replace that key's value in the map.
     */
    private fun tagAction(action: String, value: String? = null, vararg extra: Pair<String, Any?>) =
        tagOmniPageAction(mapOf("tid" to action, "uniqueViewId" to uniqueViewId, "val" to value, *extra))

    private fun tagPageView(viewType: String, viewSubType: String? = null) {
        uniqueViewId = UUID.randomUUID().toString()
        AnalyticsSdk.trackEvent(
            OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
            mapOf("viewType" to viewType, "viewSubType" to viewSubType, "uniqueViewId" to uniqueViewId),
            setOf(Supplier.OMNI_TRACKING)
        )
    }

    @After("execution(* com.raldeno.checkoutslice.fragments.PaymentMethodsFragment.onCreate(..))")
    fun onCreate(joinPoint: JoinPoint) = tagPageView("Checkout", "Payment Methods")

    /**
     * The two sides treat null differently: a null new method becomes the text "null", while a
     * null previous one stays a null value.
     */
    fun trackPaymentMethodChange(from: PaymentMethod?, to: PaymentMethod?) =
        tagAction("change_payment_method", "$to", "previousPaymentMethod" to from?.toString())

    fun trackAddCardClick() = tagAction("add_card")

    fun trackTermsClick() = tagAction("terms_and_conditions_click")
}
