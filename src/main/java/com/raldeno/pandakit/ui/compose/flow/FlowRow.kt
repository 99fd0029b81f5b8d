/*
 * Lays out children in wrapped lines. Both public FlowRow overloads forward to one private layout.
 * That layout measures every child, breaks the children into lines greedily by width, reports the
 * lines and their heights, and then places them line by line. The first overload reduces the line
 * ranges to a count. The second keeps the index ranges and always aligns Start. The line callback
 * runs inside the measure pass, so it fires on every measurement.
 */
package com.raldeno.pandakit.ui.compose.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Where the items of a flow line sit across the line, when they are shorter than it. */
enum class FlowCrossAxisAlignment { Center, Start, End }

/**
 * Places its children left to right, wrapping to a new line when one does not fit;
 * [onLinesMeasured] gets the number of lines and their heights.
 */
@Composable
fun FlowRow(
    modifier: Modifier = Modifier,
    mainAxisSpacing: Dp = 0.dp,
    crossAxisSpacing: Dp = 0.dp,
    crossAxisAlignment: FlowCrossAxisAlignment = FlowCrossAxisAlignment.Start,
    onLinesMeasured: (lineCount: Int, lineHeights: List<Int>) -> Unit = { _, _ -> },
    content: @Composable () -> Unit,
) = FlowLayout(modifier, mainAxisSpacing, crossAxisSpacing, crossAxisAlignment, { lines, heights ->
    onLinesMeasured(lines.size, heights)
}, content)

/** A [FlowRow] whose [onFetchLineInfo] gets the child indices of each line and the line heights. */
@Composable
fun FlowRow(
    modifier: Modifier = Modifier,
    itemHorizontalPadding: Dp,
    itemVerticalPadding: Dp,
    onFetchLineInfo: (lines: List<IntRange>, lineHeights: List<Int>) -> Unit,
    content: @Composable () -> Unit,
) = FlowLayout(
    modifier, itemHorizontalPadding, itemVerticalPadding, FlowCrossAxisAlignment.Start,
    onFetchLineInfo, content
)

/**
 * mainAxisSpacing is the gap between items within a line. crossAxisSpacing is the gap between
 * lines.
 */
@Composable
private fun FlowLayout(
    modifier: Modifier,
    mainAxisSpacing: Dp,
    crossAxisSpacing: Dp,
    crossAxisAlignment: FlowCrossAxisAlignment,
    onLines: (List<IntRange>, List<Int>) -> Unit,
    content: @Composable () -> Unit,
) {
    Layout(content, modifier) { measurables, constraints ->
        val mainSpacing = mainAxisSpacing.roundToPx()
        val crossSpacing = crossAxisSpacing.roundToPx()
        // Each child is measured with a minimum of zero but the parent's maximum, so it wraps its
        // content and is never measured wider than the row.
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        val lines = mutableListOf<IntRange>()
        var lineStart = 0
        var lineWidth = 0
        // A child opens a new line when adding it, plus one gap, would pass maxWidth. The index >
        // lineStart check keeps at least one child on every line. For example, with maxWidth 100,
        // spacing 8 and widths 40, 40, 30: 40 + 8 + 40 = 88 fits, but 88 + 8 + 30 = 126 does not,
        // so the lines are 0..1 and 2..2.
        placeables.forEachIndexed { index, placeable ->
            if (index > lineStart && lineWidth + mainSpacing + placeable.width > constraints.maxWidth) {
                lines += lineStart until index
                lineStart = index
                lineWidth = placeable.width
            } else {
                lineWidth += if (index > lineStart) mainSpacing + placeable.width else placeable.width
            }
        }
        // This closes the last open line. With no children, lines stays empty, so heights is empty
        // and the callback gets zero lines.
        if (placeables.isNotEmpty()) lines += lineStart until placeables.size
        val heights = lines.map { line -> line.maxOf { placeables[it].height } }
        onLines(lines, heights)
        // The content width is the widest line, counting its gaps.
        val contentWidth = lines.maxOfOrNull { line ->
            line.sumOf { placeables[it].width } + mainSpacing * (line.count() - 1)
        } ?: 0
        // coerceAtLeast(0) keeps empty content at zero height instead of subtracting one gap.
        val contentHeight = heights.sum() + crossSpacing * (heights.size - 1).coerceAtLeast(0)
        // The size is coerced into the constraints, so a larger minimum widens the box, but the
        // items still start at the top-left corner.
        val width = contentWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = contentHeight.coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) {
            var y = 0
            lines.forEachIndexed { lineIndex, line ->
                var x = 0
                val lineHeight = heights[lineIndex]
                line.forEach {
                    val placeable: Placeable = placeables[it]
                    // The offset places a shorter item within its line. For example, with a line
                    // height of 40 and an item height of 30, Center gives 5 and End gives 10.
                    val offset = when (crossAxisAlignment) {
                        FlowCrossAxisAlignment.Start -> 0
                        FlowCrossAxisAlignment.Center -> (lineHeight - placeable.height) / 2
                        FlowCrossAxisAlignment.End -> lineHeight - placeable.height
                    }
                    placeable.place(x, y + offset)
                    x += placeable.width + mainSpacing
                }
                // The next line starts below the tallest item of this line, plus the gap.
                y += lineHeight + crossSpacing
            }
        }
    }
}
