/*
 * Home module holding a titled list of cards, with an optional subtitle, call to action and
 * reference, plus an immersive flag and a type that can be set after construction.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.homepage.HomeModule
import com.raldeno.contentapi.models.homepage.homemodules.shared.Cta
import com.raldeno.contentapi.models.homepage.homemodules.shared.Reference

open class FeatureStoryTelling(
    title: String,
    var subtitle: String?,
    val cta: Cta?,
    val reference: Reference?,
    val cards: List<FTSCard>
) : HomeModule() {

    /**
     * Secondary constructor for modules without a call to action; it passes null for cta.
     */
    constructor(title: String, subtitle: String?, reference: Reference?, cards: List<FTSCard>) : this(
        title, subtitle, null,
        reference,
        cards
    )

    override var title: String = title

    var isImmersive = false
    var fstType: FSTType = FSTType.STATIC
}
