/*
 * Sends KOL list analytics from advice that runs after marked methods. A KOL CTA tap stores an
 * exit interaction on the shared page view, and onPageView later sends that page view. Image taps
 * go out at once as page actions, and resetData drops all stored state. Every event reads the one
 * trackingData instance, so a CTA tracked before the page view is sent ends up inside it.
 */
package com.raldeno.campaign.newuserzone.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.campaign.newuserzone.fragments.KOLListFragment
import com.raldeno.campaign.newuserzone.models.KOLCTAType
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.omnitracking.model.PageView
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class KOLListAspect : BaseTrackingAwareAspect<KOLListTrackingData>() {
    /**
     * One instance is made when the companion loads. If that fails, the cause is kept, and
     * aspectOf throws NoAspectBoundException with it instead of returning an instance.
     */
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: KOLListAspect? = null

        @JvmStatic
        fun aspectOf(): KOLListAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.campaign.newuserzone.analytics.KOLListAspect", `ajc$initFailureCause`)
        }

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = KOLListAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    override var trackingData = KOLListTrackingData()

    override fun onPageView(joinPoint: JoinPoint) {
        // Join points whose target is not a KOLListFragment send nothing.
        val fragment = joinPoint.`this` as? KOLListFragment ?: return
        try {
            AnalyticsSdk.trackEvent(
                eventName = OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                eventData = moshi.adapter(PageView::class.java).toJsonValue(
                    trackingData.kolListPageView.apply {
                        // An exit interaction already set by trackKolCta wins; otherwise one is
                        // taken from the fragment. Because apply mutates the lazily held PageView,
                        // that value stays until resetData.
                        exitInteraction = exitInteraction ?: ExitInteraction.fromFragment(fragment)
                    }
                ) as? Map<String, Any?>,
                suppliers = setOf(Supplier.OMNI_TRACKING)
            )
        } catch (e: Exception) {
            // Serialization or send failures are logged and swallowed rather than thrown to the
            // caller.
            Logger.debug("New User Zone PageView error", e)
        }
    }

    @After("onCreate()")
    fun onCreate(joinPoint: JoinPoint) = bindWithFragment(joinPoint)

    @After("trackKolCta() && args(name, product, type, position)")
    fun trackKolCta(
        name: String?,
        product: ProductSummary,
        type: KOLCTAType,
        position: Int
    ) {
        // PLP taps record a brand interaction, the brands target and the brand id, and every other
        // type records a product. Position 3 gives "[1,3]". A null name or a missing brand id
        // becomes an empty string.
        trackingData.kolListPageView.exitInteraction = ExitInteraction.Fields(
            position = "[1,$position]",
            moduleType = NewUserZoneFragmentAspect.ModuleType.KOL_STYLE.value,
            contentType = ExitInteraction.ContentType.CURATED.value,
            contentId = name.orEmpty(),
            interactionType = if (type == KOLCTAType.PLP) {
                NewUserZoneFragmentAspect.InteractionType.BRAND
            } else {
                NewUserZoneFragmentAspect.InteractionType.PRODUCT
            }.value
        ).apply {
            targetType = if (type == KOLCTAType.PLP) {
                NewUserZoneFragmentAspect.TargetType.BRANDS
            } else {
                NewUserZoneFragmentAspect.TargetType.PRODUCT
            }.value
            targetId = if (type == KOLCTAType.PLP) {
                product.brand?.id
            } else {
                product.id
            }.orEmpty()
        }.toString()
    }

    @After("trackImageClick() && args(productId)")
    fun trackImageClick(productId: String?) {
        // Uses the same viewId the page view was built from, which links this action to that view.
        val fields = PageAction(
            OmniPageActions.IMAGE_CLICK.value,
            trackingData.viewId,
            productId
        )
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(fields) as? Map<String, Any?>)
    }

    override fun resetData() {
        // A fresh instance also means a fresh lazily built page view with no exit interaction.
        trackingData = KOLListTrackingData()
    }
}
