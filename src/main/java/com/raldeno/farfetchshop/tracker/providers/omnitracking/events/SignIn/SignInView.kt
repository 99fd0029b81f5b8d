/*
 * Login page view that stores the given login type, which may be null, fixes the view type to
 * LOGIN and leaves the subtype unset until assigned.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.SignIn

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

class SignInView(uniqueViewId: String, loginType: String?): FFGenericPageView(uniqueViewId) {

    val loginType:String? = loginType

    override var viewSubType: OTFieldValues.ViewSubType? = null

    override val viewType: OTFieldValues.ViewType = OTFieldValues.ViewType.LOGIN
}
