/*
 * Serializable base for mega navigation entries, each with a tracking value defaulting to empty.
 */
package com.raldeno.domainmodels.menu

import java.io.Serializable

open class MegaNav(
    open val trackingValue: String = ""
) : Serializable
