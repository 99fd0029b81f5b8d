/*
 * Same shape as BrandsAZDTO: a title plus nested MegaNavEntryDTO children, empty by default.
 */
package com.raldeno.contentapi.models.menu

data class FavouriteBrandsDTO(
    override var title: String = "",

    var children: List<MegaNavEntryDTO> = ArrayList()
) : MegaNavEntryDTO(title)
