/*
 * Models a plain navigation link with only the shared title, URL, tracking, colour and bold
 * fields, and no child entries.
 */
package com.raldeno.contentapi.models.menu

data class NavigationLinkEntryDTO(
    override var title: String = "",
    override var url: String = "",
    override var trackingValue: String = "",
    override var megaNavColor: MegaNavColorDTO = MegaNavColorDTO.DEFAULT,
    override var bold: Boolean = false,
) : NavigationEntryDTO(title, url, trackingValue, megaNavColor, bold)
