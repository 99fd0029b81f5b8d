package com.raldeno.data.providers

import com.raldeno.data.di.annotations.ResourceComponent

/**
 * An interface for a provider of application resources.
 * This interface provides methods for retrieving string resources.
 */
@ResourceComponent
interface ResourceProvider {

    /**
     * Retrieves the string associated with a resource identified by its resource ID.
     *
     * @param resId The ID of the resource to retrieve the string from.
     * @return The string associated with the resource ID.
     */
    fun getString(resId: Int): String

    /**
     * Retrieves the formatted string associated with a resource identified by its resource ID.
     *
     * @param resId The ID of the resource to retrieve the string from.
     * @param args Variable-length list of format arguments to be used in formatting the string.
     * @return The formatted string associated with the resource ID.
     */
    fun getString(resId: Int, vararg args: Any?): String
}
