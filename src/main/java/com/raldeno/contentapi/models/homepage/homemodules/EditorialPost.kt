/*
 * Describes one editorial post with a headline, a subhead and an optional call to action,
 * reference, overlay text and hero images.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.homepage.homemodules.shared.Cta
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImages
import com.raldeno.contentapi.models.homepage.homemodules.shared.Reference

data class EditorialPost(
    val headline: String?,
    val subhead: String?,
    val cta: Cta? = null,
    val reference: Reference? = null,
    var textOver: String? = null,
    var images: HeroImages? = null
)
