/*
 * Draws the full-screen page shown when a detail page fails to load. The error text and a retry
 * button sit centred in a column. A back icon is layered above them in the Box's top-left corner,
 * below the status bar. The page holds no state and only forwards taps to onRetry and onBack.
 */
package com.raldeno.discoveryslice.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.Text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.discoveryslice.R

/** A detail page that failed to load: the [error] message, a retry button, and a back button. */
@Composable
fun DetailErrorPage(error: String, onBack: () -> Unit, onRetry: () -> Unit) {
    // Box draws its children in order, so the back icon, added last, sits above the full-size
    // column.
    Box(Modifier.fillMaxSize().background(FillBg)) {
        Column(
            Modifier.fillMaxSize().padding(Spacing_M),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The error string is shown as given and centred on each line.
            Text(error, style = textStyle.bodyStyle, color = Text2, textAlign = TextAlign.Center)
            // Modifier order matters here. The top padding sits outside the fill and spaces the
            // button from the message. The clickable comes before the inner padding, so the whole
            // filled area, padding included, responds to taps.
            Text(
                text = stringResource(R.string.appkit_error_retry),
                style = textStyle.buttonText,
                color = FillBg,
                modifier = Modifier.padding(top = Spacing_M).background(Fill1).clickable(onClick = onRetry)
                    .padding(horizontal = Spacing_M, vertical = Spacing_XS),
            )
        }
        // statusBarsPadding keeps the icon below the status bar, and the extra padding is added
        // before clickable, so it widens the tap target.
        Image(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier.statusBarsPadding().padding(Spacing_S_PLUS).clickable(onClick = onBack)
        )
    }
}
