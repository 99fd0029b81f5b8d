/*
 * POS entry carrying tcTitle and tcTextContent. Its textColor is parsed from titleColor once at
 * construction. deepLink stays the inherited property, outside equality.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.content.BWCustomizable

data class RegularPosTCModel(
    override var title: String?,
    var titleColor: String?,
    var tcTitle: String?,
    var tcTextContent: String?
) : PosModel(), BWCustomizable {
    override val textColor: Int = parseColor(titleColor)
}
