/*
 * Open hero banner module with a title, optional subtitle, image sets, call to action and
 * reference; the title overrides the HomeModule property as a mutable value.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.homepage.HomeModule
import com.raldeno.contentapi.models.homepage.homemodules.shared.Cta
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImages
import com.raldeno.contentapi.models.homepage.homemodules.shared.Reference

open class Hero(
    title: String,
    var subtitle: String?,
    val images: List<HeroImages>?,
    val cta: Cta?,
    val reference: Reference?
) : HomeModule() {
    override var title: String = title
}
