/*
 * Sends the core_media_error_modules event through the dispatch inherited from BaseFirebaseEvents,
 * with the module's title, type, extra info, error message and cause message as named parameters.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.home

import com.raldeno.farfetchshop.tracker.omnitracking.BaseFirebaseEvents

object HomeFirebaseEvents : BaseFirebaseEvents() {

    @JvmStatic
    fun dispatchErrorModuleEvent(
        title: String,
        type: String,
        extraInfo: String,
        errorMessage: String,
        causeErrorMesage: String
    ) {
        dispatch(
            "core_media_error_modules", mutableMapOf(
                "error_module_title" to title,
                "error_module_type" to type,
                "error_module_title_extra_info" to extraInfo,
                "error_module_title_error_message" to errorMessage,
                "error_module_title_cause_error_message" to causeErrorMesage,
            )
        )
    }
}
