/*
 * Home module carrying failure context plus optional error and cause messages.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.homepage.HomeModule

data class ErrorModule(
    val extraInfo: String,
    val errorMessage: String?,
    val causeErrorMessage: String?
) : HomeModule()
