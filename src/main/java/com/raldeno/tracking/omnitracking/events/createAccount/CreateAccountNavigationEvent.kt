/*
 * Describes a page view of the create-account screen, with its parent, previous view, exit
 * interaction and origin.
 */
package com.raldeno.tracking.omnitracking.events.createAccount

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * loginType is a mutable, nullable var with no default, so each caller must pass it, even as null.
 */
class CreateAccountNavigationEvent(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.CreateAccount(
        OTFieldContract.ViewSubType.CreateAccountSubType.CreateAccount
    ),
    var loginType: String?
) : GenericPageView()
