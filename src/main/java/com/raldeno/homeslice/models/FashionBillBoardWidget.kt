package com.raldeno.homeslice.models

/**
 * Fashion Bill Board data model
 *
 * @property title WidgetTitle
 */
open class FashionBillBoardWidget(
    override val title: String? = null
) : CellItemsWidget()
