/*
 * Turns the content API's mega navigation DTO tree into domain menu entries. toCategoryData makes
 * one top-level entry per department and fills its children through toNavEntries. toNavEntries
 * recurses over navigation entries and passes the department's reference id down to every level.
 * Spotlight entries are mapped only when the content-in-nav flag is on.
 */
package com.raldeno.mappers.menu

import com.raldeno.contentapi.models.menu.MegaNavColorDTO
import com.raldeno.contentapi.models.menu.MegaNavDTO
import com.raldeno.contentapi.models.menu.MegaNavEntryDTO
import com.raldeno.contentapi.models.menu.NavigationEntryDTO
import com.raldeno.contentapi.models.menu.SpotlightDTO
import com.raldeno.domainmodels.menu.CategoryMegaNav
import com.raldeno.domainmodels.menu.HeroAsset
import com.raldeno.domainmodels.menu.HeroImages
import com.raldeno.domainmodels.menu.MegaNav
import com.raldeno.domainmodels.menu.MenuEntryStyle
import com.raldeno.domainmodels.menu.SpotlightMegaNav

/**
 * Walks the entries in order and returns a new list. Navigation entries always appear, but
 * spotlights appear only when the flag is true, so the result can be shorter than the input.
 */
fun toNavEntries(
    referenceId: Int,
    entries: List<MegaNavEntryDTO>,
    isContentInTheNavEnabled: Boolean
): ArrayList<MegaNav> {
    val data = ArrayList<MegaNav>()
    for (megaNavItem in entries) {
        // An entry that matches neither branch adds nothing.
        when (megaNavItem) {
            is NavigationEntryDTO -> {
                val megaNavDomain = CategoryMegaNav(
                    megaNavItem.title,
                    megaNavItem.trackingValue,
                    megaNavItem.url,
                    referenceId,
                    color = when (megaNavItem.megaNavColor) {
                        MegaNavColorDTO.DEFAULT -> MenuEntryStyle.DEFAULT
                        MegaNavColorDTO.SALE_RED -> MenuEntryStyle.SALE_RED
                    },
                    isBold = megaNavItem.bold,
                )
                // Children get the same referenceId and flag, so a deeply nested child still
                // points at its top-level department.
                megaNavDomain.children = toNavEntries(
                    referenceId,
                    megaNavItem.children,
                    isContentInTheNavEnabled
                )
                data.add(megaNavDomain)
            }
            is SpotlightDTO -> {
                // No children are built for spotlights.
                if (isContentInTheNavEnabled) {
                    val megaNavDomain = SpotlightMegaNav(
                        megaNavItem.title,
                        body = megaNavItem.body,
                        url = megaNavItem.url,
                        image = megaNavItem.image.map { domain ->
                            HeroImages(
                                domain.alt,
                                domain.assets?.map { asset ->
                                    HeroAsset(asset.height, asset.width, asset.source, asset.size)
                                }.orEmpty(),
                            )
                        }.toMutableList(),
                        megaNavColor = when (megaNavItem.megaNavColor) {
                            MegaNavColorDTO.DEFAULT -> MenuEntryStyle.DEFAULT
                            MegaNavColorDTO.SALE_RED -> MenuEntryStyle.SALE_RED
                        }
                    )
                    data.add(megaNavDomain)
                }
            }
        }
    }
    return data
}

fun MegaNavDTO.toCategoryData(isContentInTheNavEnabled: Boolean): List<CategoryMegaNav> {
    val result = ArrayList<CategoryMegaNav>()
    for (entry in this.entries) {
        // Top-level entries carry only a title, a tracking value and a department id. Url and
        // color are left to the constructor's defaults.
        val megaNavItem = CategoryMegaNav(
            entry.title,
            entry.trackingValue,
            departmentReferenceId = entry.referenceId
        )
        megaNavItem.children = toNavEntries(
            entry.referenceId,
            entry.children,
            isContentInTheNavEnabled
        )
        result.add(megaNavItem)
    }
    return result
}
