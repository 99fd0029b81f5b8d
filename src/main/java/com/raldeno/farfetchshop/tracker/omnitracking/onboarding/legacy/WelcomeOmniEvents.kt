/*
 * Builds the legacy welcome screen's page view and language-change events and hands each one to
 * the inherited dispatch. Callers supply every identifier and label, so this object only maps
 * arguments onto event constructors. The confirm and dismiss actions use language list events,
 * while opening the sheet uses a country list bottom sheet event with fixed values.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.onboarding.legacy

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.countrySelection.CountriesListBottomSheetChangeLanguageAction
import com.raldeno.tracking.omnitracking.events.language.MeLanguagesListChangeLanguageAction
import com.raldeno.tracking.omnitracking.events.language.MeLanguagesListDismissChangeLanguageAction
import com.raldeno.tracking.omnitracking.events.onboarding.welcome.WelcomePageView

object WelcomeOmniEvents : BaseOmniEvents() {
    /**
     * Arguments go to WelcomePageView by position, so their order here must match that
     * constructor's parameter order.
     */
    fun dispatchWelcomePageView(
        uuid: String,
        parentId: String,
        previousUniqueViewId: String,
        exitInteraction: String,
        navigatedFrom: String?,
    ) {
        dispatch(
            WelcomePageView(
                uuid,
                parentId,
                previousUniqueViewId,
                exitInteraction,
                navigatedFrom
            )
        )
    }

    /**
     * Named arguments map the view id, action area and chosen language directly onto the language
     * list change event.
     */
    fun dispatchConfirmChangeLanguage(
        uuid: String,
        actionArea: String,
        selectedLanguage: String
    ) {
        dispatch(
            MeLanguagesListChangeLanguageAction(
                uniqueViewId = uuid,
                selectedLanguage = selectedLanguage,
                actionArea = actionArea
            )
        )
    }

    /**
     * Here interactionType records how the sheet was dismissed, as chosen by the caller, rather
     * than a toggle state.
     */
    fun dispatchDismissChangeLanguage(
        uuid: String,
        actionArea: String,
        interactionType: String
    ) {
        dispatch(
            MeLanguagesListDismissChangeLanguageAction(
                uniqueViewId = uuid,
                actionArea = actionArea,
                interactionType = interactionType
            )
        )
    }

    /**
     * Opening the sheet always sends no action area and "change" as the interaction.
     */
    fun dispatchOpenChangeLanguageBottomSheet(uuid: String) {
        dispatch(
            CountriesListBottomSheetChangeLanguageAction(
                uniqueViewId = uuid,
                actionArea = null,
                interactionType = "change"
            )
        )
    }
}
