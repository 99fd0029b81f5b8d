package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized

/** Opens the billboard of one category, under its title and subtitle. */
data class BillboardCategoryParameter(
    val categoryId: String?,
    val title: String?,
    val subtitle: String?,
) : Parameterized
