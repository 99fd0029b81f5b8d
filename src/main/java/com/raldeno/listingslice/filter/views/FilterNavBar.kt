/*
 * Draws a fixed 44dp-high top bar with the centred refine title and a close icon at the end edge.
 * Tapping the icon calls the caller's closeAction, so the caller decides what closing does. The
 * title and icon sit in one Box, which keeps the title centred on the full bar width whatever the
 * icon's size.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.listingslice.R

@Composable
fun FilterNavBar(
    closeAction: () -> Unit
) {
    // A Box layers its children, so the text centres on the full width while the icon overlays the
    // end side.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
    ) {
        Text(
            text = stringResource(R.string.listing_refine),
            modifier = Modifier.align(Alignment.Center),
            textAlign = TextAlign.Center,
            style = textStyle.title,
        )

        // The click modifier comes before padding, so the whole 56dp by full-height area takes
        // taps and the padding only shrinks the drawn glyph.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .width(56.dp)
                .fillMaxHeight()
                .clickNoIndication(closeAction)
                .padding(horizontal = spacing_S_PLUS, vertical = 10.dp),
            tint = fill1
        )
    }
}

/**
 * Renders the bar in the IDE preview with a no-op close action.
 */
@Preview
@Composable
private fun FilterNavBarPreview() {
    FilterNavBar {}
}
