/*
 * Reports a completed registration to AppsFlyer only when status is true. It sends the method
 * lowercased in the default locale, plus the unique view id. A failure sends nothing.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.BaseAppsFlyerEvents

import java.util.Locale

import kotlin.jvm.JvmStatic

object CreateAccountAppsFlyerEvents : BaseAppsFlyerEvents() {

    @JvmStatic
    fun dispatchCreateAccountResultAction(type: String, status: Boolean,uniqueViewId:String) {
        if(status) {
            val eventValues = HashMap<String, String>()
            eventValues["af_registration_method"] = type.lowercase(Locale.getDefault())
            eventValues["uniqueViewId"] = uniqueViewId
            dispatch("af_complete_registration", eventValues)
        }
    }
}
