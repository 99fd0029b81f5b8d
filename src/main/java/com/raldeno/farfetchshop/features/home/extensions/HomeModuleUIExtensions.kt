/*
 * Converts home-page content DTOs into UI models and orders products for card layouts. mapToUI
 * walks the modules in order and adds whatever items each module's mapper returns. calcStatic
 * fills product-card slots with matching products and uses products no card references as
 * fallbacks. calcDynamic builds brand groups from product order and appends an optional
 * call-to-action card.
 */
package com.raldeno.farfetchshop.features.home.extensions

import com.raldeno.common.logging.AppLogger
import com.raldeno.contentapi.models.bwcontents.HomeGenderImagesDTO
import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.contentapi.models.homepage.homemodules.BrandCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.CTACardDTO
import com.raldeno.contentapi.models.homepage.homemodules.DynamicCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.FSTCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.FeatureStoryTellingDTO
import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.raldeno.contentapi.models.homepage.homemodules.HeroEditorialDTO
import com.raldeno.contentapi.models.homepage.homemodules.PremiumBrandsDTO
import com.raldeno.contentapi.models.homepage.homemodules.ProductCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.ProductListDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceType
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.farfetchshop.features.home.mappers.ui.ErrorMapping
import com.raldeno.farfetchshop.features.home.mappers.ui.HeroEditorialMapping
import com.raldeno.farfetchshop.features.home.mappers.ui.HeroFSTMapping
import com.raldeno.farfetchshop.features.home.mappers.ui.HeroMapping
import com.raldeno.farfetchshop.features.home.mappers.ui.HeroShoppableMapping
import com.raldeno.farfetchshop.features.home.mappers.ui.HomeGenderMapping
import com.raldeno.farfetchshop.features.home.mappers.ui.PremiumBrandsMapping
import com.raldeno.farfetchshop.features.home.mappers.ui.ProductListMapping
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI

fun List<HomeModuleDTO>.mapToUI(): List<HomeModuleUI> =
    mutableListOf<HomeModuleUI>().apply {
        this@mapToUI.forEach { module ->
            when {
                module is ProductListDTO -> addAll(ProductListMapping.map(module))
                // Shoppable heroes must be tested before the plain HeroDTO branch below, which
                // would otherwise catch them; every DTO matched by no branch goes to ErrorMapping.
                module is HeroDTO && ModuleType.HERO_SHOPPABLE == module.type ->
                    addAll(HeroShoppableMapping.map(module))
                module is FeatureStoryTellingDTO -> addAll(HeroFSTMapping.map(module))
                module is HeroDTO -> addAll(HeroMapping.map(module))
                module is HeroEditorialDTO -> addAll(HeroEditorialMapping.map(module))
                module is HomeGenderImagesDTO -> addAll(HomeGenderMapping.map(module))
                module is PremiumBrandsDTO -> addAll(PremiumBrandsMapping.map(module))
                else -> addAll(ErrorMapping.map(module))
            }
        }
    }


fun List<FFHomeUnitProduct>.calcStatic(cards: List<FSTCardDTO>): List<Any> {
    AppLogger.tag("HomeModuleUI").d("calcStatic")
    // Ids are collected from product cards only; a product card without a reference contributes
    // -1.
    val ids = cards.mapNotNull {
        when (it) {
            is ProductCardDTO -> {
                it.reference?.id ?: -1
            }
            else -> {
                null
            }
        }
    }

    // Products no card references, in list order; they fill product-card slots whose id matches no
    // product.
    val missingIds = map { it.productId }.filter { it !in ids }.toMutableList()

    // Non-product cards pass through unchanged. A product slot with neither a match nor a fallback
    // becomes null and is dropped, so the result can be shorter than cards.
    return cards.map { card ->
        when (card) {
            is ProductCardDTO -> {
                val id = card.reference?.id ?: -1
                // An exact match comes first, else the next unused missing product, removed from
                // the front so it fills only one slot. Example: cards P(5), a text card, P(9) with
                // products 5 and 7 give product 5, the text card, product 7.
                firstOrNull { it.productId == id } ?: missingIds.firstOrNull()?.let { missingId ->
                    missingIds.removeAt(0)
                    firstOrNull { it.productId == missingId }
                }
            }
            else -> card
        }
    }.filterNotNull().toMutableList<Any>()
}

fun List<FFHomeUnitProduct>.calcDynamic(
    cards: List<DynamicCardDTO>,
    ctaCard: CTACardDTO?,
): List<Any> {
    AppLogger.tag("HomeModuleUI").d("calcDynamic")
    return mutableListOf<Any>().apply {
        // Brands keep first-appearance order. Each card takes the next brand and emits its brand
        // card plus that brand's first two products. Example: two cards, brands A,A,B,B,C give A
        // card, A1, A2, B card, B1, B2. A one-product brand emits its card and that product.
        this@calcDynamic.groupBy { it.brandId }.run {
            // Brand ids not yet used. Dropping the head for each card gives at most one group per
            // card, and cards beyond the number of brands add nothing.
            var brandIdToPos = keys.toList()

            cards.forEach { _ ->
                if (brandIdToPos.isNotEmpty()) {
                    val id = brandIdToPos.first()
                    // getValue cannot miss because the ids come from this map's own keys, and
                    // groupBy never yields an empty group, so index 0 exists.
                    val first = this.getValue(id)[0]
                    val second = this.getValue(id).getOrNull(1)

                    brandIdToPos = brandIdToPos.drop(1)

                    // A brandId of 0 gives the brand card an empty reference id instead of "0";
                    // listOfNotNull drops a missing second product.
                    addAll(
                        listOfNotNull<Any>(
                            BrandCardDTO(
                                first.brand,
                                null,
                                null,
                                ReferenceDTO(
                                    ReferenceType.BRAND,
                                    if (first.brandId != 0)
                                        first.brandId.toString()
                                    else
                                        ""
                                )
                            ),
                            first, second
                        )
                    )
                }
            }
        }
    }.toMutableList<Any>().apply {
        // When present, the call-to-action card always ends the list, after all brand groups.
        ctaCard?.let(::add)
    }
}
