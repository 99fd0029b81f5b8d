/*
 * Groups one secondary menu entry with its custom type, nested tertiary entry, destination filters
 * and content path.
 */
package com.raldeno.contentapi.models.menu

import java.io.Serializable

data class SecondaryMenuEntryDTO(
	var title: String = "",
	var name: String = "",
	var customType: CustomTypeDTO = CustomTypeDTO.UNKNOWN,
	var tertiaryMenuEntry: TertiaryMenuEntryDTO = TertiaryMenuEntryDTO(),
	var navigationDestinationFilters: MutableList<NavigationDestinationDTO> = mutableListOf(),
	var contentPath: String = ""
) : Serializable
