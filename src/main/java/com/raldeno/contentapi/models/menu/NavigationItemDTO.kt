/*
 * Models a navigation entry that adds content and reference identifiers to the shared link fields
 * and can hold child mega-nav entries.
 */
package com.raldeno.contentapi.models.menu

/**
 * Every parameter has a default, so an entry can be built empty and filled in later.
 */
data class NavigationItemDTO(
	override var title: String = "",
	var contentId: String = "",
	var referenceId: Int= 0,
	override var url: String = "",
	override var trackingValue: String = "",
	override var megaNavColor: MegaNavColorDTO = MegaNavColorDTO.DEFAULT,
	override var bold: Boolean = false,
	override var children: List<MegaNavEntryDTO> = mutableListOf()
) : NavigationEntryDTO(title, url, trackingValue, megaNavColor, bold, children)
