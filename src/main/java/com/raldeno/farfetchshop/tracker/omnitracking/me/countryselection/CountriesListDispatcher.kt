/*
 * Passes the country list's tracking model to CountriesListOmniEvents for navigation,
 * country-selected and language-warning events.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.countryselection

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

@StabilityInferred(parameters = 0)
class CountriesListDispatcher : BaseTrackingDispatcher<CountriesListTrackingModel>() {

    override fun createModel() {
        model = CountriesListTrackingModel()
    }

    /**
     * The ?: Unit keeps each method returning Unit when model is null, and in that case no event
     * is sent.
     */
    override fun dispatchEvent() = model?.let {
        CountriesListOmniEvents.dispatchNavigation(model = it)
    } ?: Unit

    /**
     * A true changeLanguage is reported as a change and false as a dismiss.
     */
    fun dispatchBottomSheetChangeLanguageWarningActions(changeLanguage: Boolean) = model?.run {
        CountriesListOmniEvents.dispatchBottomSheetChangeLanguageWarningActions(
            model = this,
            changeLanguage = changeLanguage
        )
    } ?: Unit

    fun dispatchCountrySelection() = model?.let {
        CountriesListOmniEvents.dispatchCountrySelection(model = it)
    } ?: Unit
}
