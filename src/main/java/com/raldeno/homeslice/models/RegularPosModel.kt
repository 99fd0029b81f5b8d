/*
 * POS entry whose text color is parsed from titleColor once at construction, so later changes to
 * titleColor leave textColor as it was.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.content.BWCustomizable

data class RegularPosModel(
    override var title: String?,
    var titleColor: String?,
    override var deepLink: String?
) : PosModel(), BWCustomizable {
    override val textColor: Int = parseColor(titleColor)
}
