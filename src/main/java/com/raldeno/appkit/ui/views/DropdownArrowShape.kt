package com.raldeno.appkit.ui.views

import androidx.annotation.DrawableRes
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** One entry of a [DropdownMenuWithArrow]; [tag] carries caller data. */
data class MenuItem(
    val id: String,
    val label: String,
    @DrawableRes val icon: Int? = null,
    val isSelected: Boolean = false,
    val tag: Any? = null,
    val contentDescription: String = id
)

/**
 * Outline of row [index] of [listSize] in the dropdown: the first row has rounded top corners and
 * the arrow, the last one rounded bottom corners.
 */
class DropdownArrowShape(
    private val index: Int,
    private val listSize: Int,
    private val borderRadius: Float,
    private val arrowSize: Size
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        Outline.Generic(drawArrowPath(index, listSize, size, borderRadius, arrowSize))
}
