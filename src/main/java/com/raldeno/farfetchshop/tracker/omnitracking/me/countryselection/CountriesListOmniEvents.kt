/*
 * Turns a CountriesListTrackingModel into three kinds of event: the screen's navigation event, a
 * country-selected action and the answer to the change-language warning sheet. Both action methods
 * read the model and dispatch while holding the model's own monitor. Other code that synchronises
 * on the same instance is therefore kept out during that time. The navigation builder takes no
 * lock.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.countryselection

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.constants.FFTrackerConstants
import com.raldeno.tracking.omnitracking.events.countrySelection.CountriesListBottomSheetChangeLanguageAction
import com.raldeno.tracking.omnitracking.events.countrySelection.CountriesListNavigationEvent
import com.raldeno.tracking.omnitracking.events.countrySelection.CountrySelectedAction

@StabilityInferred(parameters = 0)
object CountriesListOmniEvents : BaseOmniEvents() {

    fun dispatchBottomSheetChangeLanguageWarningActions(
        model: CountriesListTrackingModel,
        changeLanguage: Boolean
    ) {
        synchronized(model) {
            // For example, changeLanguage = false yields interactionType DISMISS, always paired
            // with actionArea FLASH_NOTIFICATION.
            val action = if (changeLanguage) FFTrackerConstants.CHANGE else FFTrackerConstants.DISMISS

            dispatch(
                CountriesListBottomSheetChangeLanguageAction(
                    uniqueViewId = model.uniqueViewId,
                    actionArea = FFTrackerConstants.FLASH_NOTIFICATION,
                    interactionType = action
                )
            )
        }
    }

    fun dispatchCountrySelection(model: CountriesListTrackingModel) {
        synchronized(model) {
            dispatch(
                CountrySelectedAction(uniqueViewId = model.uniqueViewId)
            )
        }
    }

    fun dispatchNavigation(model: CountriesListTrackingModel) {
        // Only navigateAway is defaulted to an empty string here; previousUniqueViewId and
        // navigatedFrom pass through unchanged.
        dispatch(
            CountriesListNavigationEvent(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId,
                exitInteraction = model.navigateAway ?: "",
                navigatedFrom = model.navigatedFrom
            )
        )
    }
}
