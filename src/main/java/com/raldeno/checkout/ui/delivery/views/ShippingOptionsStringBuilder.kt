package com.raldeno.checkout.ui.delivery.views

import android.content.Context
import android.text.Spanned
import com.raldeno.checkout.R
import com.raldeno.checkout.ui.delivery.models.GroupingType
import com.raldeno.checkout.utils.StringUtils

/**
 * This class builds the string that explains the main shipping options for the user to choose in the shipping page
 */
internal class ShippingOptionsStringBuilder {
    companion object {

        /**
         * Builds HTML text: the origin label, then the partner label and the group label in bold.
         * MERCHANT yields the same text as INTERNACIONAL.
         */
        fun getTitleByGroupingType(
            context: Context,
            groupingType: GroupingType,
        ): Spanned? = when (groupingType) {
            // Labels are read from the given context's resources on each call, so they follow that
            // context's locale.
            GroupingType.INTERNACIONAL -> StringUtils.buildFromHtml("${context.resources.getString(R.string.ffcheckout_shipping_origin_group_label)} <b>${context.resources.getString(R.string.ffcheckout_shipping_raldeno_partner_label)} ${context.resources.getString(R.string.ffcheckout_shipping_international_group_label)}</b>")
            GroupingType.NATIONAL -> StringUtils.buildFromHtml("${context.resources.getString(R.string.ffcheckout_shipping_origin_group_label)} <b>${context.resources.getString(R.string.ffcheckout_shipping_raldeno_partner_label)} ${context.resources.getString(R.string.ffcheckout_shipping_national_group_label)}</b>")
            GroupingType.MERCHANT -> StringUtils.buildFromHtml("${context.resources.getString(R.string.ffcheckout_shipping_origin_group_label)} <b>${context.resources.getString(R.string.ffcheckout_shipping_raldeno_partner_label)} ${context.resources.getString(R.string.ffcheckout_shipping_international_group_label)}</b>")
        }
    }
}
