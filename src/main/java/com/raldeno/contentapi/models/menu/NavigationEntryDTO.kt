/*
 * Mega-nav entry whose properties are all open so subclasses can override them.
 */
package com.raldeno.contentapi.models.menu

/**
 * title overrides the MegaNavEntryDTO property and is also passed to its constructor.
 */
open class NavigationEntryDTO(
    override var title: String = "",
    open var url: String = "",
    open var trackingValue: String = "",
    open var megaNavColor: MegaNavColorDTO = MegaNavColorDTO.DEFAULT,
    open var bold: Boolean = false,
    open var children: List<MegaNavEntryDTO> = arrayListOf()
) : MegaNavEntryDTO(title)
