/*
 * Serializable menu entry holding its types, secondary entries, navigation destination filters and
 * a content path.
 */
package com.raldeno.contentapi.models.menu

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor also exists.
 */
data class MenuEntryDTO(
    var title: String = "",
    var name: String = "",
    var customType: CustomTypeDTO = CustomTypeDTO.UNKNOWN,
    var moduleType: ModuleTypeDTO = ModuleTypeDTO.UNKNOWN,
    var entries: List<SecondaryMenuEntryDTO> = arrayListOf(),
    var navigationDestinationFilters: List<NavigationDestinationDTO> = arrayListOf(),
    var contentPath: String = ""
) : Serializable
