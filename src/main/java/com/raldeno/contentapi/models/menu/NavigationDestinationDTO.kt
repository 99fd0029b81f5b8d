/*
 * Serializable id plus navigation type, defaulting to 0 and UNKNOWN.
 */
package com.raldeno.contentapi.models.menu

import java.io.Serializable

data class NavigationDestinationDTO(
    var id: Int = 0,
    var navigationType: MenuNavigationTypeDTO = MenuNavigationTypeDTO.UNKNOWN
) : Serializable
