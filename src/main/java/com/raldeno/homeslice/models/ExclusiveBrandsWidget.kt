/*
 * Titled home widget holding up to four optional cells, each null until set.
 */
package com.raldeno.homeslice.models

data class ExclusiveBrandsWidget(
    override var title: String? = null,
    var firstCell: CellItem? = null,
    var secondCell: CellItem? = null,
    var thirdCell: CellItem? = null,
    var fourthCell: CellItem? = null
) : HomeWidget(title)
