/*
 * Builds the parenthesised sale text: below 10 it is a generic sale label, otherwise the rate
 * truncated to an integer, so 25.9 shows as 25.
 */
package com.raldeno.checkout.ui.summary

import android.content.Context
import androidx.annotation.StringRes
import com.raldeno.checkout.R

class GetProductSaleRateCopyUseCase {

    @StringRes private val saleRateLabelRes = R.string.ffcheckout_product_sale_rate_label

    @StringRes private val saleLabelRes = R.string.ffcheckout_sale_label

    fun execute(discountRate: Double, context: Context): String =
        if (discountRate < 10) {
            "(${context.getString(saleLabelRes)})"
        } else {
            "(${String.format(context.getString(saleRateLabelRes), discountRate.toInt())})"
        }
}
