package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.models.GenderType

/** Opens the search page: where it was opened from and the hint shown in its search bar. */
data class SearchPageParameter(
    val source: String? = null,
    val hint: String? = null,
    val gender: GenderType? = null,
    val isNativeSearch: Boolean? = null
) : Parameterized {
    constructor(gender: GenderType) : this(null, null, gender)
    constructor(isNativeSearch: Boolean) : this(null, null, null, isNativeSearch)
}
