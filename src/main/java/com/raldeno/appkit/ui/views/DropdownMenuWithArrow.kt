/*
 * Shows a focusable popup menu whose outline has a small arrow rising from the middle of its top
 * edge, with a tinted shadow drawn along that outline. The main composable lays the rows out in a
 * Column, draws the shadow behind the Column using the path from drawArrowPath, and clips each row
 * to a DropdownArrowShape. Only the first row is given the arrow size, and dividers go between
 * rows. The overload unpacks a ShadowStyle and supplies default paddings. drawArrowPath traces the
 * outline clockwise from the top-left, and its index and total decide which corners are rounded.
 */
package com.raldeno.appkit.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MenuDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.fill5
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.views.shadow.ShadowStyle
import com.raldeno.appkit.ui.views.shadow.drawColoredShadow

/**
 * Arrow size in dp. The same numbers also set the design grid that drawArrowPath scales its arrow
 * points from, so the width here must match the 19-unit point layout there.
 */
private const val ARROW_WIDTH = 19
private const val ARROW_HEIGHT = 8

/**
 * Displays dropdown menu, with arrow pointing at anchor to element
 * on default position the view is placed under given anchor element
 * */
@Composable
fun DropdownMenuWithArrow(
    modifier: Modifier = Modifier,
    offset: IntOffset = IntOffset(0, 0),
    borderRadius: Dp = 2.dp,
    shadowOffset: IntOffset = IntOffset(0, 4),
    shadowAlpha: Float = 0.06f,
    shadowRadius: Dp = 6.dp,
    list: List<MenuItem>,
    onItemClick: ((item: MenuItem) -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
    contentPadding: PaddingValues,
    paddingsVertical: (Int) -> Pair<Dp, Dp>,
    menuTextStyle: TextStyle,
) {
    // The arrow is measured once in pixels for the current density and shared by the shadow path
    // and the first row's shape, so the two outlines line up.
    val density = LocalDensity.current
    val arrowSize = with(density) {
        Size(ARROW_WIDTH.dp.toPx(), ARROW_HEIGHT.dp.toPx())
    }
    // A focusable popup takes focus away from the screen below, so outside taps and back presses
    // reach onDismissRequest.
    val properties = PopupProperties(focusable = true)
    Popup(offset = offset, onDismissRequest = { onDismissRequest?.invoke() }, properties = properties) {
        // The shadow path covers the whole Column. Its defaults are index 0 and total 1, so all
        // four corners are rounded and the arrow sits on top.
        Column(modifier = modifier.drawBehind {
            val path = drawArrowPath(
                size = size,
                borderRadius = borderRadius.toPx(),
                arrowSize = arrowSize,
            )
            drawColoredShadow(
                color = Color.Black,
                borderRadius = borderRadius,
                alpha = shadowAlpha,
                offset = shadowOffset,
                shadowRadius = shadowRadius,
                path = path
            )
        }) {
            // Each row keeps its own interaction source, remembered at its position in the loop.
            list.forEachIndexed { itemIndex, item ->
                val source = remember { MutableInteractionSource() }
                // The per-row vertical padding is applied to both the icon and the label, so they
                // stay aligned within the row.
                val (topPadding, bottomPadding) = paddingsVertical(itemIndex)
                DropdownMenuItem(
                    onClick = { onItemClick?.invoke(item) },
                    enabled = true,
                    contentPadding = contentPadding,
                    interactionSource = source,
                    modifier = Modifier
                        .graphicsLayer {
                            // Only row 0 gets the real arrow size; later rows pass Size.Zero, so
                            // only the top row's shape includes the arrow.
                            this.shape = DropdownArrowShape(
                                index = itemIndex,
                                listSize = list.size,
                                borderRadius = borderRadius.toPx(),
                                arrowSize = if (itemIndex == 0) arrowSize else Size.Zero
                            )
                            // Clipping makes the row background, including the selected fill,
                            // follow the shape instead of a plain rectangle.
                            this.clip = true
                        }
                        .background(if (item.isSelected) fill5 else fillBg)
                        .setContentDesc(item.contentDescription)
                ) {
                    // Rows without an icon show the label alone.
                    item.icon?.let {
                        Icon(
                            modifier = Modifier.padding(
                                top = topPadding,
                                bottom = bottomPadding
                            ),
                            painter = painterResource(id = it),
                            contentDescription = null
                        )
                    }
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = topPadding, bottom = bottomPadding),
                        text = item.label,
                        style = menuTextStyle.merge(TextStyle(textAlign = TextAlign.Start))
                    )
                }
                // Dividers go between rows only, so nothing is drawn under the last row.
                if (itemIndex != list.lastIndex) {
                    Divider(color = fill6)
                }
            }
        }
    }
}

/**
 * Overload function that allows to pass shadow params as object for better vision
 * */
@Composable
fun DropdownMenuWithArrow(
    modifier: Modifier = Modifier,
    offset: IntOffset = IntOffset(0, 0),
    shadowStyle: ShadowStyle,
    list: List<MenuItem>,
    onItemClick: ((item: MenuItem) -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
    paddingsVertical: (Int) -> Pair<Dp, Dp> = { itemIndex ->
        (if (itemIndex == 0) spacing_M else spacing_S_PLUS) to spacing_S
    },
    contentPadding: PaddingValues = MenuDefaults.DropdownMenuItemContentPadding,
    menuTextStyle: TextStyle = textStyle.body,
    borderRadius: Dp = 2.dp,
) {
    // Forwards everything unchanged except the shadow, whose offset, alpha and radius come from
    // shadowStyle. By default the first row gets spacing_M above it and later rows get
    // spacing_S_PLUS, with spacing_S below every row.
    DropdownMenuWithArrow(
        modifier = modifier,
        offset = offset,
        borderRadius = borderRadius,
        shadowOffset = shadowStyle.offset,
        shadowAlpha = shadowStyle.alpha,
        shadowRadius = shadowStyle.radius,
        list = list,
        onItemClick = onItemClick,
        onDismissRequest = onDismissRequest,
        contentPadding = contentPadding,
        paddingsVertical = paddingsVertical,
        menuTextStyle = menuTextStyle,
    )
}

/**
 * Builds one closed outline. Its body starts at y = arrowSize.height, and the arrow rises into the
 * band above. Top corners are rounded only when index is 0, and bottom corners only when index is
 * total - 1. The arrow is centred horizontally, shifted by arrowOffset.x.
 */
internal fun drawArrowPath(
    index: Int = 0,
    total: Int = 1,
    size: Size,
    borderRadius: Float,
    arrowSize: Size,
    arrowOffset: Offset = Offset.Zero
): Path {
    // arcTo takes the bounding oval, so a rectangle twice the radius gives a quarter circle of
    // borderRadius. For example, borderRadius 4px gives an 8×8 rectangle and 4px corners.
    val radius = 2 * borderRadius
    return Path().apply {
        reset()
        if (index == 0) {
            // This arc sweeps the top-left corner from the left edge up to (borderRadius,
            // arrowSize.height).
            arcTo(
                rect = Rect(0f, arrowSize.height, radius, arrowSize.height + radius),
                startAngleDegrees = 180.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
            )
        } else {
            // Other rows get a square top-left corner, drawn as a straight line along the top
            // edge.
            lineTo(borderRadius, arrowSize.height)
        }
        // The arrow is skipped when either dimension is zero, which is how the other rows avoid
        // it.
        if (arrowSize.width > 0 && arrowSize.height > 0) {
            // Centres the arrow. With width 200px and arrow width 38px, startX is 81 plus
            // arrowOffset.x.
            val startX = arrowOffset.x + (size.width - arrowSize.width) / 2
            lineTo(startX, arrowSize.height)
            // scale converts the 19-unit grid to pixels, and bSize is one sixteenth of the height.
            // At 38×16px, scale is 2 and bSize is 1, so the sides climb from y 15 to y 3.
            val scale = arrowSize.width / ARROW_WIDTH
            val bSize = arrowSize.height / 16
            quadraticBezierTo(
                startX + 2 * scale,
                arrowSize.height, startX + 2 * scale,
                arrowSize.height - bSize
            )
            // Left flank of the arrow. The tip is a curve whose control point sits at the exact
            // centre x, 9.5 units in, at height bSize, which rounds the point.
            lineTo(startX + 8 * scale, 3 * bSize)
            quadraticBezierTo(
                arrowOffset.x + size.width / 2,
                bSize,
                startX + 11 * scale,
                3 * bSize
            )
            // Right flank of the arrow, followed by a curve that returns to the top edge at startX
            // + 19 units.
            lineTo(startX + 18 * scale, arrowSize.height - bSize)
            quadraticBezierTo(
                startX + 18 * scale,
                arrowSize.height,
                startX + ARROW_WIDTH * scale,
                arrowSize.height, )
        }
        // Continues along the top edge to where the top-right corner begins.
        lineTo(size.width - borderRadius, arrowSize.height)
        if (index == 0) {
            // Quarter arc from 270° to 360°, which ends on the right edge at arrowSize.height +
            // borderRadius.
            arcTo(
                rect = Rect(
                    size.width - radius,
                    arrowSize.height,
                    size.width,
                    arrowSize.height + radius
                ),
                startAngleDegrees = 270.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
            )
        } else {
            lineTo(size.width, arrowSize.height)
        }
        lineTo(size.width, size.height - borderRadius)
        // Only the last row rounds the bottom-right corner, from 0° to 90°.
        if (index == total - 1) {
            arcTo(
                rect = Rect(size.width - radius, size.height - radius, size.width, size.height),
                startAngleDegrees = 0.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
            )
        } else {
            lineTo(size.width, size.height)
        }
        lineTo(borderRadius, size.height)
        if (index == total - 1) {
            // The bottom-left arc runs from 90° to 180°. The line after it climbs to the start of
            // the top-left arc.
            arcTo(
                rect = Rect(0f, size.height - radius, radius, size.height),
                startAngleDegrees = 90.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
            )
            lineTo(0f, arrowSize.height + borderRadius)
        } else {
            // With square bottom corners, the outline goes to the bottom-left corner and then
            // straight up to the top edge.
            lineTo(0f, size.height)
            lineTo(0f, arrowSize.height)
        }
        // Closes the outline back to its starting point.
        close()
    }
}
