package com.raldeno.farfetchshop.datasources.home

import com.raldeno.contentapi.models.homepage.HomeModule
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.contentapi.models.homepage.homemodules.FeatureStoryTelling
import com.raldeno.contentapi.models.homepage.homemodules.Hero
import com.raldeno.contentapi.models.homepage.homemodules.ProductList

/**
 * Maps a list of [HomeModule] to a list of [HomeModule], wrapping the modules that load products
 * in [LoaderModule]s and keeping the others unchanged.
 */

fun List<HomeModule>.mapToUI(): List<HomeModule> {

    // Keeps order and size; an empty list yields an empty list.
    return this.map { item ->
        when {
            // ProductList is checked first, so a ProductList never reaches the later branches.
            item is ProductList -> HeroListModule(item)
            // Only shoppable heroes are wrapped; other Hero types pass through unchanged.
            item is Hero && ModuleType.HERO_SHOPPABLE == item.type -> HeroShoppableModule(item)
            item is FeatureStoryTelling -> HeroFSTModule(item)
            else -> {
                item
            }
        }
    }
}
