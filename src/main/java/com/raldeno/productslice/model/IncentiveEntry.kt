package com.raldeno.productslice.model

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raldeno.productslice.R
import com.raldeno.productslice.automation.ProductDetailContentDescription

/**
 * A row of the quick information under the product: a leading [title] or [icon], then [text].
 */
sealed class IncentiveEntry(
    @StringRes val title: Int?,
    @DrawableRes val icon: Int?,
    val contentDesc: String,
) {
    abstract val text: String
}

/** The size prompt, or the selected size; a click opens the size selector. */
data class SizeSelector(override val text: String) : IncentiveEntry(
    R.string.product_detail_select_size,
    null,
    ProductDetailContentDescription.TV_SIZE_SELECTOR.value
)

/** The product's rank in a fashion billboard, shown as [title]; [link] opens the billboard. */
class BillboardEntry(title: String, val link: Uri) : IncentiveEntry(
    null,
    R.drawable.bg_fashion_radar,
    ProductDetailContentDescription.TV_BILLBOARD.value
) {
    override val text: String = title
}
