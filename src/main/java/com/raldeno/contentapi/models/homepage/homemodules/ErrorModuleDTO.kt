package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.homepage.HomeModuleDTO

/**
 * This class should never be used directly to map a [HomeModule] result.
 * Its purpose is to be used in a context of fail-safe flow control where we need to return a valid HomeModuleDTO
 * instance to represent an error or an invalid state of a [HomeModule] mapping to/from [HomeModuleDTO].
 *
 * @param extraInfo The most specific information regarding the not-mapped [HomeModule]
 * @param errorMessage The error message.
 * @param causeErrorMessage The message that describes the cause of the error.
 */
data class ErrorModuleDTO(
    val extraInfo: String,
    val errorMessage: String?,
    val causeErrorMessage: String?
) : HomeModuleDTO()
