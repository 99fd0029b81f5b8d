/*
 * A stateless bag list model that binds to the header layout.
 */
package com.raldeno.bagslice.models

import com.raldeno.bagslice.R

internal object Header : BagItemUIModel(R.layout.list_item_bag_header)
