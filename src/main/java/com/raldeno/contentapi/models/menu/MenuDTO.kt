/*
 * Component wrapping an ordered list of MenuDepartmentDTO departments, empty by default.
 */
package com.raldeno.contentapi.models.menu

import com.raldeno.contentapi.models.bwcontents.ComponentDTO

data class MenuDTO(
    var entries: List<MenuDepartmentDTO> = listOf()
) : ComponentDTO()
