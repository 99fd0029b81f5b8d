/*
 * Component holding an ordered list of NavigationItemDTO entries, empty by default.
 */
package com.raldeno.contentapi.models.menu

import com.raldeno.contentapi.models.bwcontents.ComponentDTO

data class MegaNavDTO(
    var entries: List<NavigationItemDTO> = listOf()
) : ComponentDTO()
