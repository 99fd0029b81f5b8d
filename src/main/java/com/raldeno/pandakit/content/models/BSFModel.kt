package com.raldeno.pandakit.content.models

import com.raldeno.appservice.models.GenderType

/** Brand showcase content: per gender, the brands whose listing opens with a header and cards. */
data class BSFModel(
    val women: List<Tier>? = null,
    val men: List<Tier>? = null,
) {
    fun tiersFor(gender: GenderType): List<Tier>? = when (gender) {
        GenderType.WOMAN -> women
        GenderType.MAN -> men
        else -> null
    }

    /** The header of one brand; [productIds] (comma separated) are shown when it has no [cells]. */
    data class Tier(
        val brandId: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val imageUrl: String? = null,
        val deepLink: String? = null,
        val productIds: String? = null,
        val cells: List<Cell>? = null,
    )

    data class Cell(
        val categoryId: String? = null,
        val label: String? = null,
        val imageUrl: String? = null,
        val productId: String? = null,
        val deepLink: String? = null,
    )
}
