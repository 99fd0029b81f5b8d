/*
 * Spotlight MegaNav entry whose fields all start empty, or DEFAULT for the color.
 */
package com.raldeno.domainmodels.menu

class SpotlightMegaNav(
    var title: String = "",
    override val trackingValue: String = "",
    var body: String = "",
    var url: String = "",
    var image: MutableList<HeroImages> = mutableListOf(),
    var megaNavColor: MenuEntryStyle = MenuEntryStyle.DEFAULT
) : MegaNav(trackingValue)
