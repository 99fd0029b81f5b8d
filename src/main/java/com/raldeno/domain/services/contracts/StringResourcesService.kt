package com.raldeno.domain.services.contracts

import com.raldeno.domain.di.annotations.ServiceComponent

/**
 * Looks up string resources by Int id, optionally formatted with arguments.
 */
@ServiceComponent
interface StringResourcesService {
    /***
     * Get the @string based on int id.
     */
    fun getString(stringId: Int): String

    /***
     * Get the @string based on int id and used the format arguments.
     */
    fun getString(resId: Int, vararg formatArgs: Any): String
}
