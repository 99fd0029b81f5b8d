package com.raldeno.productslice.model

import androidx.annotation.StringRes
import com.raldeno.productslice.R

/** A notice of the product detail page that the user can fold, titled [titleRes]. */
sealed class FoldableItem(@StringRes val titleRes: Int)

/** The disclaimer on prices and sizes; folded when the page opens. */
object PriceDisclaimer : FoldableItem(R.string.product_pdp_disclaimer_of_price_size_info)

/** The delivery notice; its title opens the delivery page. */
object DeliveryNotice : FoldableItem(R.string.product_pdp_delivery_notice_title)

/** The customs clearance notice; its title opens the customs page. */
object CustomClearance : FoldableItem(R.string.product_pdp_custom_clearance_title)

/** The authenticity reassurance; its title opens the reassurance page. */
object Reassurance : FoldableItem(R.string.product_pdp_reassurance_title)
