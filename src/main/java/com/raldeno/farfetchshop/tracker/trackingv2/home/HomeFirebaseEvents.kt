/*
 * Reports a failed home module as core_media_error_modules, copying its title, type, extra info,
 * error message and cause message into five keys unchanged.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.home

import com.raldeno.farfetchshop.tracker.trackingv2.BaseFirebaseEvents

object HomeFirebaseEvents : BaseFirebaseEvents() {

    @JvmStatic
    fun dispatchErrorModuleEvent(title:String, type: String, extraInfo:String , errorMessage:String, causeErrorMesage:String){
        // All five arguments are non-null Strings, so no value needs a default.
        dispatch(
            "core_media_error_modules",
            mutableMapOf(
                "error_module_title" to title,
                "error_module_type" to type,
                "error_module_title_extra_info" to extraInfo,
                "error_module_title_error_message" to errorMessage,
                "error_module_title_cause_error_message" to causeErrorMesage
            ))
    }

}
