package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.view.View
import com.raldeno.branding.ds.cards.DSFullItemCard
import com.raldeno.farfetchshop.R

/** Runs [onClick] when the non-returnable tag is tapped, in place of the card's own dialog. */
fun DSFullItemCard.setOnClickNonReturnableTag(onClick: () -> Unit) =
    findViewById<View>(R.id.nonReturnableTag).setOnClickListener { onClick() }
