/*
 * Product click event carrying the clicked product summary and its cell component.
 */
package com.raldeno.elevatedplps.ui.events

import com.raldeno.branding.widgets.product.FFbProductComponent
import com.raldeno.elevatedplps.ui.models.PLPProductSummary
import com.raldeno.ui.Event

data class OnClickProductEvent(
    val product: PLPProductSummary,
    val cell: FFbProductComponent
) : Event()
