/*
 * Builds a discount filter label: 0 and 0 give the full-price string, 0 and 30 give the up-to
 * string with "30", 20 and 100 give "+20%", and 20 and 50 give "20-50%".
 */
package com.raldeno.farfetchshop.utils

import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString

object DiscountUtils {

    @JvmStatic
    fun fetchDiscountText(value: Int, upperBound: Int): String {
        return when {
            value == 0 && upperBound == 0 -> getString(R.string.sale_discount_full_price_filter)
            value == 0 && upperBound > 0 -> getString(
                R.string.sale_discount_up_to_filter,
                upperBound.toString()
            )

            upperBound == 100 -> "+%1\$s%%".format(value)
            else -> "%1\$s-%2\$s%%".format(value, upperBound)
        }
    }

}
