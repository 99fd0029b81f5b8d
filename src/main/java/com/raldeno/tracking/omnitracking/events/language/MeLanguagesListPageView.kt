/*
 * Models a page-view tracking event for the account language-selection screen, building on
 * GenericPageView with defaults fixed for that screen.
 */
package com.raldeno.tracking.omnitracking.events.language

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * navigatedFrom defaults to "My Language" and viewType defaults to Account with the
 * AccountSelectLanguage subtype; previousUniqueViewId is the only nullable field.
 */
class MeLanguagesListPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String = "My Language",
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.Account(
        OTFieldContract.ViewSubType.AccountSubType.AccountSelectLanguage
    )
) : GenericPageView()
