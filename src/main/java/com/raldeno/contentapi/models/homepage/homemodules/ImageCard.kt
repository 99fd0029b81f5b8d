/*
 * Card of images, a paragraph, a call to action, a reference and an optional editor credit, with
 * mutable display settings.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.homepage.homemodules.shared.Cta
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImages
import com.raldeno.contentapi.models.homepage.homemodules.shared.Reference

class ImageCard(
    val images: List<HeroImages>?,
    val paragraph: String?,
    val cta: Cta?,
    val reference: Reference?,
    val editorCredit: String? = null
) : FTSCard() {

    /**
     * Builds a card with every field null; DynamicCard uses it as its default image card.
     */
    constructor() : this(null, null, null, null)

    var isViewTheLook = false
    var fontColor = "black"
}
