/*
 * Home module grouping editorial posts under one title and an optional shared call to action.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.homepage.HomeModule
import com.raldeno.contentapi.models.homepage.homemodules.shared.Cta

data class HeroEditorial(
    override var title: String,
    val cta: Cta?,
    val modules: List<EditorialPost>
) : HomeModule()
