/*
 * Serializable department node with a title, a DepartmentTypeDTO that defaults to UNKNOWN, and its
 * list of MenuEntryDTO entries.
 */
package com.raldeno.contentapi.models.menu

import java.io.Serializable

data class MenuDepartmentDTO(
    var title: String = "",

    var departmentType: DepartmentTypeDTO = DepartmentTypeDTO.UNKNOWN,

    var entries: List<MenuEntryDTO> = ArrayList()
) : Serializable
