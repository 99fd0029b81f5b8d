/*
 * Serializable holder for an id and navigation type, defaulting to 0 and UNKNOWN.
 */
package com.raldeno.domainmodels.menu

import java.io.Serializable

data class NavigationDestination(
    var id: Int = 0,
    var navigationType: MenuNavigationType = MenuNavigationType.UNKNOWN
) : Serializable
