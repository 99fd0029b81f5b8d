/*
 * Wraps the list of tier card items for the view_non_access_card layout.
 */
package com.raldeno.accountslice.models

import com.raldeno.accountslice.R

class NonAccessCardModel(
    val list: List<NonAccessCardItem>,
) : NonAccessModel(R.layout.view_non_access_card)
