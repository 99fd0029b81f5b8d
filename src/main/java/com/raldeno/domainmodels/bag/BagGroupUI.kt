/*
 * Models one bag group keyed by merchant ID, preorder flag and fulfillment date. isSameGroup tests
 * a candidate key against that key, and for preorders it calls diffDates, which parses both
 * timestamps and returns whole days between them as text.
 */
package com.raldeno.domainmodels.bag

import com.raldeno.common.logging.AppLogger
import com.raldeno.domainmodels.address.Country
import com.raldeno.domainmodels.merchant.Merchant

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class BagGroupUI(
    val merchant: Merchant? = null,
    val merchantId: Int,
    val isPreorder: Boolean,
    val fulfillmentDate: String,
    val country: Country? = null,
    val flagId: Int? = null,
    val bagItems: ArrayList<BagItemUIModel> = arrayListOf(),
    var headerText: String? = null
) {
    /**
     * Leaves the merchant, country, flag and header null and starts with an empty item list.
     */
    constructor(merchantId: Int, isPreOrder: Boolean, fulFillmentDate: String) :
        this(merchantId = merchantId, isPreorder = isPreOrder, fulfillmentDate = fulFillmentDate)


    // Difference in days between dates
    fun diffDates(date1: String, date2: String): String {
        // Stays 0 when parsing throws, so bad input yields "0".
        var diffInDays = 0L
        try {
            val firstDate = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.getDefault()
            ).parse(date1) ?: return "0"

            val secondDate = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.getDefault()
            ).parse(date2) ?: return "0"

            // Positive when date2 is later than date1.
            val diffInMillis = secondDate.time - firstDate.time

            // Integer division truncates toward zero, so 36 hours gives 1, -36 gives -1, and any
            // gap under 24 hours gives 0.
            diffInDays = diffInMillis / (24 * 60 * 60 * 1000)
        } catch (e: ParseException) {
            AppLogger
                .tag("BAG_GROUP")
                .e(e, "Unable to parse $date1 or $date2")
        }
        return diffInDays.toString()
    }

    fun isSameGroup(merchantId: Int, isPreorder: Boolean, fulfillmentDate: String): Boolean {
        // For non-preorders, merchant and flag alone decide and diffDates is never called;
        // preorder dates 10 hours apart match, but 24 hours apart do not.
        return this.merchantId == merchantId && this.isPreorder == isPreorder &&
                (!isPreorder || diffDates(
                    this.fulfillmentDate,
                    fulfillmentDate
                ).toInt() == 0)
    }
}
