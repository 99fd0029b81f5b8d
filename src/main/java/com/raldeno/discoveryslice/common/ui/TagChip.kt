/*
 * Draws one hashtag chip. On tap, it opens that tag's listing and reports the tap for tracking
 * with the chip's row and column.
 */
package com.raldeno.discoveryslice.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.discoveryslice.analytics.DetailAspect

/** A "#tag" chip of an article; a tap opens the tag's listing. */
@Composable
fun TagChip(tag: String, columnIndex: Int, rowIndex: Int, modifier: Modifier = Modifier) {
    // The label gets a leading "#", but the bare tag is what gets navigated to and tracked.
    Text(
        text = "#$tag",
        style = textStyle.caption,
        modifier = modifier
            .background(fill6, RoundedCornerShape(2.dp))
            .clickNoIndication {
                // The finally block makes the tracking call run even if navigation throws. The
                // exception still propagates afterwards.
                try {
                    navigateToListing(tag)
                } finally {
                    // Row comes before column here, the reverse of TagChip's own parameter order.
                    DetailAspect.aspectOf().onHashtagClicked(tag, rowIndex, columnIndex)
                }
            }
            .padding(horizontal = spacing_S_PLUS, vertical = spacing_XS_PLUS)
    )
}
