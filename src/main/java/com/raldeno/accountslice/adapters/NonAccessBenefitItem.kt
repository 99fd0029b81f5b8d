/*
 * Holds one benefit's display data: icon, label, tier, tag and colours, plus the private-client
 * and enabled flags. getFormatLabel wraps long labels for the zh-CN culture.
 */
package com.raldeno.accountslice.adapters

import android.graphics.drawable.Drawable

import com.raldeno.appservice.common.jurisdiction

data class NonAccessBenefitItem(
    var icon: String? = null,
    var label: String? = null,
    var type: String? = null,
    var tier: String? = null,
    var tag: String? = null,
    var tagIcon: Drawable? = null,
    var benefitColor: Int? = null,
    var benefitDarkColor: Int? = null,
    var isPrivateClientBenefit: Boolean,
    var isEnabled: Boolean
){
    // Long Chinese labels are split over two lines after the fourth character
    fun getFormatLabel() : String? = if(jurisdiction.languageCulture =="zh-CN" && (label?.length ?: 0) > 5 ){
        // Only labels longer than five characters wrap. A six-character label becomes its first
        // four characters, a newline, then the last two, while a five-character label stays on one
        // line.
        buildString {
            append( label?.substring(0,4)).append('\n')
            append( label?.substring(4))
        }
    } else label
}
