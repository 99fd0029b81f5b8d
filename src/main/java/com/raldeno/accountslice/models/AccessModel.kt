/*
 * Turns a SpendLevel into the display-ready values of an access-level progress view: localized
 * date text, floor-rounded currency strings and integer progress bounds. All the work happens in
 * fromSpendLevel, which reads the locale and the signed-in user's tier from shared services at
 * call time, so the same SpendLevel can give different results.
 */
package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.formatToString
import com.raldeno.appkit.utils.numberFormat
import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.getTier

import java.math.RoundingMode

internal data class AccessModel(
    val endDate: String,
    val currency: String,
    val maxCurrency: String,
    val potentialCurrency: String,
    val minProgress: Int,
    val maxProgress: Int,
    val currentProgress: Int,
    val potentialProgress: Int,
    val isRetainedPC: Boolean,
    val spendLevel: SpendLevel
) {

    companion object{
        private const val DATE_PATTERN = "yyyy.MM.dd"


        /**
         * Progress values are truncated by toInt, so 1499.9 becomes 1499; potentialProgress adds
         * the truncated potential and current values, so 300.7 and 1200.4 give 300 + 1200 = 1500.
         */
        fun fromSpendLevel(spendLevel: SpendLevel): AccessModel{
            val locale = LocaleUtil.locale

            val maxProgress = spendLevel.getTotalValue().toInt()

            // A missing end date leaves an empty date inside the localized title instead of
            // failing.
            val endData =  spendLevel.endDate?.toString(DATE_PATTERN)?:""
            var endDateText = localizedString(R.string.account_access_level_end_date_title,endData)
            var isRetainedPC = false

            // Only private clients whose current value is strictly above the minimum switch to the
            // expiry text; an equal value keeps the end-date text and isRetainedPC stays false.
            if(getAccountRepo().user?.getTier() == UserTier.PRIVATE_CLIENT){
                if(spendLevel.currentValue>spendLevel.minValue){
                    // retained private client: show the expiry date instead of the end date
                    val endData =  spendLevel.endDate?.plusDays(366)?.toString(DATE_PATTERN)
                    endDateText = localizedString(R.string.account_access_level_expire_date_title,endData?:"")
                    isRetainedPC = true
                }
            }

            // FLOOR rounding with zero fraction digits shows 1200.9 as 1200, so the displayed
            // spend is never rounded up.
            val currency = LocaleUtil.locale.numberFormat().formatToString(spendLevel.currentValue, FractionDigits.ZERO, RoundingMode.FLOOR).toString()
            val maxCurrency = locale.numberFormat().formatToString(maxProgress,FractionDigits.ZERO)
            val potentialCurrency = localizedString(R.string.account_access_level_archiving_title,LocaleUtil.locale.numberFormat().formatToString(spendLevel.potentialValue, FractionDigits.ZERO, RoundingMode.FLOOR))
            return AccessModel(
                endDateText, currency,maxCurrency,potentialCurrency, spendLevel.minValue.toInt(), maxProgress, spendLevel.currentValue.toInt(), spendLevel.potentialValue.toInt() + spendLevel.currentValue.toInt(),isRetainedPC,spendLevel
            )

        }
    }

}
