/*
 * Sends tracking for the access onboarding screen to each registered provider that implements
 * AccessOnBoardingTrackingEvents. Providers of other kinds are skipped by the safe cast. The model
 * holds the tier and page, which callers set through addTier and addPage before the screen event
 * is dispatched. dispatchEvent uses the page to choose between the initial event and the
 * unlocked-tier event. Each button action builds a map from the model and forwards it.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers

import android.arch.lifecycle.Lifecycle
import com.raldeno.farfetchshop.features.access.onboarding.uimodels.AccessDashBoardPage
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.AccessOnBoardingTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.AccessOnBoardingTrackingModel
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class AccessOnBoardingTrackingDispatcher(lifecycle: Lifecycle) :
    BaseTrackingDispatcher<AccessOnBoardingTrackingModel>(lifecycle) {

    override fun createModel() {
        model = AccessOnBoardingTrackingModel()
    }

    override fun dispatchEvent() {
        // Nothing is sent while model is null, even to a provider that implements the events
        // interface.
        FFTracker.trackingProviders.forEach {
            (it as? AccessOnBoardingTrackingEvents)?.run {
                model?.let { model ->
                    if (model.page == AccessDashBoardPage.INITIAL)
                        dispatchAccessOnBoardingEvent(
                            model
                        )
                    else dispatchAccessOnBoardingUnlockedTierEvent(model)
                }
            }
        }
    }

    fun addTier(tier: String) {
        // The safe call makes this a no-op until createModel has set a model.
        model?.userBenefit = tier
    }

    fun addPage(page: AccessDashBoardPage) {
        model?.page = page
    }

    fun trackLearnMoreAction() {
        // The map is built once and the same instance goes to every matching provider.
        // addMandatoryActions receives the model even when it is null.
        val map = addMandatoryActions(mutableMapOf<String, String>(), model)
        FFTracker.trackingProviders.forEach {
            (it as? AccessOnBoardingTrackingEvents)?.run {
                dispatchAccessOnBoardingLearnMoreAction(map)
            }
        }
    }

    fun trackShopNowAction() {
        val map = addMandatoryActions(mutableMapOf<String, String>(), model)
        FFTracker.trackingProviders.forEach {
            (it as? AccessOnBoardingTrackingEvents)?.run {
                dispatchAccessOnBoardingShopNowAction(map)
            }
        }
    }

    fun trackGetStartedAction() {
        val map = addMandatoryActions(mutableMapOf<String, String>(), model)
        FFTracker.trackingProviders.forEach {
            (it as? AccessOnBoardingTrackingEvents)?.run {
                dispatchAccessOnBoardingGetStartedAction(map)
            }
        }
    }
}
