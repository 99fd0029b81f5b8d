/*
 * Draws a bordered row of fixed-width text segments from a provider's labels and keeps the
 * selected index in remembered Compose state. A tap updates that index and reports it through
 * onSelected. The caller cannot set the selection afterwards; it resets to the provider's initial
 * value only when the label list changes. The style adapter supplies only the segment width, and
 * the height is fixed at 36 dp.
 */
package com.raldeno.appkit.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fillBg

/** The labels of a [SegmentedControl] and whether the first one starts selected. */
interface SegmentedControlDataProvider {
    val items: List<String>
    /**
     * This is read only to seed the selection: true starts at index 0, and false starts at -1,
     * which matches no segment.
     */
    val firstItemSelected: Boolean
}

/** The look of a [SegmentedControl]'s segments. */
interface SegmentedControlStyleAdapter {
    val itemWidth: Dp
}

/** A row of joined segments of which one at most is selected; a tap selects it and calls [onSelected]. */
@Composable
fun SegmentedControl(
    dataProvider: SegmentedControlDataProvider,
    style: SegmentedControlStyleAdapter,
    modifier: Modifier = Modifier,
    onSelected: (Int) -> Unit,
) {
    // The state is keyed on the items list, so a list that compares unequal resets the selection.
    // At -1 no segment looks selected.
    var selected by remember(dataProvider.items) { mutableIntStateOf(if (dataProvider.firstItemSelected) 0 else -1) }
    Row(modifier.border(1.dp, fill1)) {
        dataProvider.items.forEachIndexed { index, item ->
            val isSelected = index == selected
            Box(
                Modifier
                    .width(style.itemWidth)
                    .height(36.dp)
                    .background(if (isSelected) fill1 else Color.Transparent)
                    .clickable {
                        // Local state is set before the callback, so the highlight moves even if
                        // the caller ignores the index. Tapping the already selected segment calls
                        // onSelected again with the same index.
                        selected = index
                        onSelected(index)
                    },
                contentAlignment = Alignment.Center
            ) {
                // The selected segment is filled with fill1 and its text takes the background
                // colour, inverting the unselected look.
                Text(
                    text = item,
                    style = LatinStyle.S,
                    color = if (isSelected) fillBg else fill1,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
