/*
 * Data-class subtype of NavigationEntryDTO with the same properties, adding generated equals,
 * hashCode, copy and toString.
 */
package com.raldeno.contentapi.models.menu

/**
 * Each property overrides the parent's open one, and the same values also go to the parent
 * constructor.
 */
data class NavigationGroupDTO(
    override var title: String = "",
    override var url: String = "",
    override var trackingValue: String = "",
    override var megaNavColor: MegaNavColorDTO = MegaNavColorDTO.DEFAULT,
    override var bold: Boolean = false,
    override var children: List<MegaNavEntryDTO> = arrayListOf()
) : NavigationEntryDTO(title, url, trackingValue, megaNavColor, bold, children)
