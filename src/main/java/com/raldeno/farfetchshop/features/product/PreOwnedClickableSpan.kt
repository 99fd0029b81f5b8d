/*
 * Clickable text span for the pre-owned offer, drawn underlined. A tap records a tracking event
 * with the source product_offer, sets the sheet's show flag, and then sets the sheet up.
 */
package com.raldeno.farfetchshop.features.product

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class PreOwnedClickableSpan(private val fragment: BaseProductFragment<*>) : ClickableSpan() {
    override fun onClick(widget: View) {
        (fragment.dataSource as ProductPresenter).trackOpenPreOwnedBottomSheet("product_offer")
        fragment.showPreOwnedConditionSheet.value = true
        fragment.setupPreOwnedBottomSheet()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
    }
}
