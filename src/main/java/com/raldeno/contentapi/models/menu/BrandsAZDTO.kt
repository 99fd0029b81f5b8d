/*
 * Mega-nav entry holding a title plus nested MegaNavEntryDTO children, both empty by default.
 */
package com.raldeno.contentapi.models.menu

data class BrandsAZDTO(
    override var title: String = "",

    var children: List<MegaNavEntryDTO> = ArrayList()
) : MegaNavEntryDTO(title)
