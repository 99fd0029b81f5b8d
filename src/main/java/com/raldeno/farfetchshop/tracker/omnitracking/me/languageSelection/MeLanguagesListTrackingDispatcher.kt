/*
 * Creates and holds the language list's tracking model and routes its page view and
 * change-language answers to MeLanguagesListOmniEvents.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.languageSelection

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

@StabilityInferred(parameters = 0)
class MeLanguagesListTrackingDispatcher : BaseTrackingDispatcher<MeLanguagesListTrackingModel>() {

    override fun createModel() {
        model = MeLanguagesListTrackingModel()
    }

    override fun dispatchEvent() {
        model?.run(MeLanguagesListOmniEvents::dispatchEvent)
    }

    fun trackConfirmChangeLanguage(selectedLanguage: String) {
        // Returns silently while no model exists. Otherwise the chosen language is stored on the
        // model before dispatching, so the event reads it, and the value stays on the model
        // afterwards.
        val currentModel = this.model ?: return

        currentModel.selectedLanguage = selectedLanguage
        MeLanguagesListOmniEvents.dispatchConfirmChangeLanguage(model = currentModel)

    }

    fun trackDismissChangeLanguage(selectedLanguage: String) {
        val currentModel = this.model ?: return

        currentModel.selectedLanguage = selectedLanguage
        MeLanguagesListOmniEvents.dispatchDismissChangeLanguage(model = currentModel)

    }
}
