/*
 * Sign-in page view that fills GenericPageView's navigation fields from its constructor. As a data
 * class, equality and copy cover all seven fields, and only the nullable loginType can change
 * afterward.
 */
package com.raldeno.tracking.omnitracking.events.signIn

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

data class SignInNavigationEvent(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType,
    var loginType: String?
) : GenericPageView()
