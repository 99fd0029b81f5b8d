/*
 * Holds the title, benefit items and private-client flag for the view_non_access_benefit layout;
 * clickedLabel starts empty, not null.
 */
package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.accountslice.adapters.NonAccessBenefitItem

class NonAccessBenefitModel(
    var title: String = "",
    var list: List<NonAccessBenefitItem> = listOf(),
    var isPrivateClient: Boolean = false,
) : NonAccessModel(R.layout.view_non_access_benefit) {
    var clickedLabel: String? = ""
}
