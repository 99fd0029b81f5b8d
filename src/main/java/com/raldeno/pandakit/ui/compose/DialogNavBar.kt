/*
 * Draws a dialog title bar as one fixed-height Box. The title is centred across the full width,
 * and an optional close icon sits over the bar's end. The icon exists only when a close callback
 * is passed, and its taps go through the debounced clickable, so a quick double tap closes once.
 */
package com.raldeno.pandakit.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.pandakit.R

/** The title bar of a dialog or bottom sheet, with a close button when [onClose] is given. */
@Composable
fun DialogNavBar(title: String?, modifier: Modifier = Modifier, onClose: (() -> Unit)? = null) {
    // The title and the icon overlap as children of one Box and are placed by align, not laid out
    // side by side.
    Box(modifier = modifier.fillMaxWidth().height(56.dp)) {
        // A null title becomes empty text through orEmpty, so the bar keeps its height. The equal
        // 56.dp padding on both sides keeps the text centred and clear of the end icon. A longer
        // title is cut to one line with an ellipsis.
        Text(
            text = title.orEmpty(),
            style = textStyle.navTitle,
            color = text1,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 56.dp)
        )
        if (onClose != null) {
            // debounceClickable comes after size, so only the 24.dp icon takes taps. A tap within
            // 500 ms of the last accepted one is ignored.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                tint = text1,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = spacing_M)
                    .size(24.dp)
                    .debounceClickable { onClose() }
            )
        }
    }
}
