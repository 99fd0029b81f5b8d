/*
 * Declares queries for login, customer and bot flags and a nullable access tier.
 */
package com.raldeno.omnitrackingsdk.data

interface OmniDataProvider {

    fun isLogged(): Boolean

    fun isCustomer(): Boolean

    fun getAccessTier(): String?

    fun isBot(): Boolean
}
