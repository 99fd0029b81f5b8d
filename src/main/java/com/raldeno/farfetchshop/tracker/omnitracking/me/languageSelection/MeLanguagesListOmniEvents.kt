/*
 * Builds the language list's page view and the confirm and dismiss answers to its change-language
 * prompt, each read from a MeLanguagesListTrackingModel. Every method reads the model's fields and
 * dispatches while holding the lock on that model instance. Nothing is kept between calls, so each
 * event reflects the model's values at the moment it is sent.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.languageSelection

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.constants.FFTrackerConstants
import com.raldeno.tracking.omnitracking.events.language.MeLanguagesListChangeLanguageAction
import com.raldeno.tracking.omnitracking.events.language.MeLanguagesListDismissChangeLanguageAction
import com.raldeno.tracking.omnitracking.events.language.MeLanguagesListPageView

@StabilityInferred(parameters = 0)
object MeLanguagesListOmniEvents : BaseOmniEvents() {

    fun dispatchEvent(model: MeLanguagesListTrackingModel) {
        synchronized(model) {
            // Null previousUniqueViewId and navigateAway become empty strings in the page view.
            val event = MeLanguagesListPageView(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId ?: "",
                exitInteraction = model.navigateAway ?: ""
            )

            // The event is dispatched inside the lock, after all four fields have been read.
            dispatch(event)
        }
    }

    /**
     * The confirm event sends selectedLanguage as is. The dismiss event instead falls back to an
     * empty string.
     */
    fun dispatchConfirmChangeLanguage(model: MeLanguagesListTrackingModel) {
        synchronized(model) {
            dispatch(
                MeLanguagesListChangeLanguageAction(
                    uniqueViewId = model.uniqueViewId,
                    selectedLanguage = model.selectedLanguage
                )
            )
        }
    }

    fun dispatchDismissChangeLanguage(model: MeLanguagesListTrackingModel) {
        synchronized(model) {
            dispatch(
                MeLanguagesListDismissChangeLanguageAction(
                    uniqueViewId = model.uniqueViewId,
                    actionArea = FFTrackerConstants.LANGUAGES,
                    interactionType = FFTrackerConstants.CANCEL,
                    selectedLanguage = model.selectedLanguage ?: ""
                )
            )
        }
    }
}
