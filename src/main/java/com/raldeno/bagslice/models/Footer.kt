package com.raldeno.bagslice.models

import com.raldeno.bagslice.R

/*
 * Contact us footer item of the bag list.
 * It's a simple item without any special functionality.
 */
data class Footer(override val tag: String? = null) : BagItemUIModel(R.layout.view_list_item_contact_us, tag)
