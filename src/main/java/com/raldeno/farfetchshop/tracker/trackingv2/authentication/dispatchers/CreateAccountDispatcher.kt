/*
 * Reports the account-creation screen's activity to providers in FFTracker.trackingProviders,
 * sending each call only to those that implement the needed event interface. createModel builds a
 * CreateAccountTrackingModel marked as a registration, and dispatchEvent sends that model. The
 * other methods send single actions carrying the model's uniqueViewId. Newsletter, fingerprint and
 * login type values are stored on the model instead of being sent on their own. The two email
 * subscription methods target SubscriptionTrackingEvents providers and never read the model.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers

import android.arch.lifecycle.Lifecycle
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.CreateAccountTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.CreateAccountTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.me.notifications.SubscriptionTrackingEvents
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class CreateAccountDispatcher(lifecycle: Lifecycle) : BaseTrackingDispatcher<CreateAccountTrackingModel>(lifecycle) {

    /**
     * Replacing model here drops any newsletter, fingerprint or login type values recorded on an
     * earlier instance.
     */
    override fun createModel() {
        model = CreateAccountTrackingModel()

        model?.apply {
            authenticationType = "Register"
        }
    }

    /**
     * The is-check smart-casts each provider, so providers without CreateAccountTrackingEvents are
     * skipped and an empty provider list sends nothing.
     */
    override fun dispatchEvent() {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is CreateAccountTrackingEvents) {
                trakingProvider.dispatchCreateAccountEvent(model!!)
            }
        }
    }

    fun trackSignInClicked() {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is CreateAccountTrackingEvents) {
                trakingProvider.dispatchCreateAccountSignInClickedAction(model!!.uniqueViewId)
            }
        }
    }

    fun trackFingerprint(usedFingerprint: Boolean) {
        model?.authenticationFingerprint = usedFingerprint
    }

    /**
     * The three validation flags default to false, so a caller that omits them reports each of
     * those fields as invalid.
     */
    fun trackCreateAccountSubmit(
            result: Boolean, type: String, eyeStatus: Boolean, validEmail: Boolean = false, validPassword: Boolean = false, validName: Boolean = false
    ) {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is CreateAccountTrackingEvents) {
                trakingProvider.dispatchCreateAccountSubmitAction(result, type, eyeStatus, validEmail, validPassword, validName, model!!.uniqueViewId)
            }
        }
    }

    fun addNewsLetterTracking(receivesNewsletters: Boolean) {
        model?.acceptedNewsletter = receivesNewsletters
    }

    fun trackCreateAccountResult(status: Boolean, type: String) {
        // Records "Email" as the login type whatever type is passed. The type argument goes only
        // to providers.
        model?.loginType = "Email"
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is CreateAccountTrackingEvents) {
                trakingProvider.dispatchCreateAccountResultAction(type, status, model!!.uniqueViewId)
            }
        }
    }

    /**
     * This method does not touch model, so unlike the other track methods it cannot throw when
     * createModel has not run.
     */
    fun trackEmailSubscription(callerId: String, subscribedTopics: List<String>) {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is SubscriptionTrackingEvents) {
                trakingProvider.dispatchEmailSubscription(callerId, subscribedTopics)
            }
        }
    }

    fun trackEmailUnsubscribed(callerId: String, unsubscribedTopics: List<String>) {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is SubscriptionTrackingEvents) {
                trakingProvider.dispatchEmailUnsubscribed(callerId, unsubscribedTopics)
            }
        }
    }

    fun trackFacebookSignIn(success: Boolean) {
        model?.loginType = "Facebook"
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is CreateAccountTrackingEvents) {
                trakingProvider.dispatchCreateAccountFacebookSignInAction(success, model!!.uniqueViewId)
            }
        }
    }
}
