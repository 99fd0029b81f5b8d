/*
 * Collects omni-tracking analytics for the non-access landing page through advice that runs after
 * NonAccessViewModel and NonAccessFragment methods. Wish-list adds and coupon use are sent at once
 * as page actions carrying the current uniqueViewId. Module clicks only record an exit interaction
 * in trackingData's page view. After the fragment's onStop, that page view goes out as a generic
 * page-visited event, and then trackingData is replaced.
 */
package com.raldeno.accountslice.analytics

import com.raldeno.accountslice.fragments.nonaccess.NonAccessFragment
import com.raldeno.accountslice.models.NonAccessBenefitModel
import com.raldeno.accountslice.models.NonAccessCardModel
import com.raldeno.accountslice.models.NonAccessCouponModel
import com.raldeno.accountslice.models.NonAccessGuideModel
import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.accountslice.models.NonAccessRecommendationModel
import com.raldeno.accountslice.viewmodels.NonAccessViewModel
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger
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
class NonAccessFragmentAspect : Aspectable<NonAccessTrackingData> {
    /**
     * aspectOf returns the instance created when the companion initializes. If that constructor
     * threw, the instance stays null and every call throws NoAspectBoundException with the
     * recorded cause.
     */
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: NonAccessFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): NonAccessFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.accountslice.analytics.NonAccessFragmentAspect", `ajc$initFailureCause`)
        }

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = NonAccessFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * One instance serves all advice, so clicks, page actions and the stop event share this data
     * until resetData replaces it.
     */
    override var trackingData =
        NonAccessTrackingData()

    @After("execution(* com.raldeno.accountslice.viewmodels.NonAccessViewModel.analytics_onAddToWishList(..)) && args(productId)")
    fun onAddToWishList(productId: String) {
        val pageAction = PageAction(
            tid = OmniPageActions.ADD_TO_WISH_LIST.tid,
            uniqueViewId = trackingData.uniqueViewId,
            `val` = productId
        )
        tagOmniPageAction(
            moshi.adapter(PageAction::class.java).toJsonValue(pageAction) as? Map<String, Any>
        )
    }

    @After("execution(* com.raldeno.accountslice.viewmodels.NonAccessViewModel.analytic_onModuleClicked(..)) && args(uiModel,position)")
    fun onModuleClicked(joinPoint: JoinPoint, uiModel: NonAccessModel, position: Int) {
        val exitInteractionFields = ExitInteraction.Fields().apply {
            interactionElement = "curated"
        }
        trackingData.nonAccessPageView.exitInteraction = null
        // Each model type maps to one exit interaction text. For example, a benefit label "a-b"
        // becomes "rewards a b", and an unknown type gives null.
        val exitInteraction =
            when (uiModel) {
                is NonAccessRecommendationModel -> {
                    // This is the first number of itemIndex. It is 4 when the view model holds a
                    // coupon module and 3 otherwise, including when the target is not a
                    // NonAccessViewModel.
                    val numberOfModules =
                        (joinPoint.`this` as? NonAccessViewModel)?.run {
                            if (containsCouponModel()) {
                                4
                            } else {
                                3
                            }
                        } ?: 3
                    val rankingProduct = uiModel.rankingProduct
                    // For example, with a coupon module and position 2, this gives "[4,2]".
                    exitInteractionFields.itemIndex = "[$numberOfModules,$position]"
                    exitInteractionFields.moduleType = "recommend"
                    exitInteractionFields.contentType = "dynamic"
                    exitInteractionFields.sourceType =
                        "${rankingProduct?.brand?.name} ${rankingProduct?.shortDescription}"
                    exitInteractionFields.targetType = "product"
                    exitInteractionFields.targetId = rankingProduct?.productId.orEmpty()
                    exitInteractionFields.interactionType = "product"
                    // The recorded text is whatever ExitInteraction.Fields produces from toString.
                    exitInteractionFields.toString()
                }
                is NonAccessBenefitModel -> {
                    "rewards ${(uiModel.clickedLabel)?.replace("-", " ")}"
                }
                is NonAccessGuideModel -> {
                    "register"
                }
                is NonAccessCardModel -> {
                    "rules"
                }
                is NonAccessCouponModel -> {
                    "login"
                }
                else -> {
                    Logger.debug("Unknown widget type")
                    null
                }
            }
        trackingData.nonAccessPageView.exitInteraction = exitInteraction
    }

    @After("execution(* com.raldeno.accountslice.fragments.nonaccess.NonAccessFragment.onStop(..))")
    fun onStop(joinPoint: JoinPoint) {
        // Without a NonAccessFragment target, nothing is sent and trackingData is not reset.
        val nonAccessFragment = joinPoint.`this` as? NonAccessFragment ?: return
        // A click recorded by onModuleClicked takes priority; otherwise the exit interaction is
        // derived from the fragment.
        trackingData.nonAccessPageView.exitInteraction =
            trackingData.nonAccessPageView.exitInteraction
                ?: ExitInteraction.getExitInteraction(nonAccessFragment)

        AnalyticsSdk.tagEvent(
            eventName = OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
            dataMap = moshi.adapter(PageView::class.java)
                .toJsonValue(trackingData.nonAccessPageView) as? Map<String, Any>,
            supplier = setOf(Supplier.OMNI_TRACKING)
        )
        // Resetting gives the next visit a new page view with no exit interaction.
        resetData()
    }

    /**
     * Unlike onAddToWishList, this sends a fixed value rather than a product id.
     */
    @After("execution(* com.raldeno.accountslice.viewmodels.NonAccessViewModel.analytics_onUseCoupon(..))")
    fun onUseCoupon() {
        tagOmniPageAction(
            moshi.adapter(PageAction::class.java)
                .toJsonValue(
                    PageAction(
                        tid = OmniPageActions.NON_ACCESS_USE_COUPON.tid,
                        uniqueViewId = trackingData.uniqueViewId,
                        `val` = "new user coupon"
                    )
                ) as? Map<String, Any>
        )
    }

    override fun resetData() {
        trackingData =
            NonAccessTrackingData()
    }
}
