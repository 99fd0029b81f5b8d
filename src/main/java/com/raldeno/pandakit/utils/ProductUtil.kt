package com.raldeno.pandakit.utils

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.merchant.Merchant
import com.raldeno.appservice.product.Product
import com.raldeno.pandakit.R

object ProductUtil {

    /**
     * The label a product card shows: the pre-order label first, then the first named label;
     * stock of the platform's own merchants (in [ffOwnedMerchants]) is marked domestic when it
     * has no label.
     */
    fun displayLabel(
        labels: List<Product.Label>?,
        merchantId: String? = null,
        ffOwnedMerchants: List<Merchant>? = null
    ): String? {
        val label = labels.getPreOderLabel() ?: labels?.firstOrNull { !it.name.isNullOrBlank() }
        label?.name?.takeIf { it.isNotBlank() }?.let { return it }
        val isOwned = merchantId != null && ffOwnedMerchants?.any { it.id == merchantId && it.isOwnedByTenant != false } == true
        return if (isOwned) localizedString(R.string.pandakit_anonymous_item_comefrom_domestic) else null
    }

    /** The product's own tag when it has one, else its [displayLabel]. */
    fun displayTag(labels: List<Product.Label>?, tag: String?): String? =
        tag?.takeIf { it.isNotBlank() } ?: displayLabel(labels)
}
