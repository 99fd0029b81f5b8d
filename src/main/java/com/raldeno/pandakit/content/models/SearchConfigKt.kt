/*
 * Picks the single usable slot for a gender from a SearchConfig.
 */
@file:JvmName("SearchConfigKt")

package com.raldeno.pandakit.content.models

import com.raldeno.appservice.models.GenderType

/**
 * GenderType values other than WOMAN, MAN and KID get null, not an exception.
 */
fun SearchConfig.get(genderType: GenderType): SearchConfig.Slot? = when (genderType) {
    GenderType.WOMAN -> female.getFilterValidSlots()
    GenderType.MAN -> male.getFilterValidSlots()
    GenderType.KID -> kid.getFilterValidSlots()
    else -> null
}

/**
 * Returns the first slot with both present and defaultCopy true, and null for an empty list. For
 * example, [(true,false),(true,true),(true,true)] returns the second slot.
 */
private fun List<SearchConfig.Slot>.getFilterValidSlots(): SearchConfig.Slot? {
    this.forEach { slot ->
        if (slot.present && slot.defaultCopy) {
            return slot
        }
    }

    return null
}
