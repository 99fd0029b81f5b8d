/*
 * Renders a full-width card with a small shadow, holding a centered column of an icon, a message
 * and a button that runs the caller's viewMore callback when tapped. The same gap of spacing_M
 * plus spacing_S sits above the icon, between the message and the button, and below the button.
 */
package com.raldeno.homeslice.views.tinder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.fillReverse
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.views.shadow.ColoredShadowBox
import com.raldeno.appkit.ui.views.shadow.ShadowStyle
import com.raldeno.homeslice.R

@Composable
fun SlideOverContent(viewMore: () -> Unit) {
    // The box fills the available width and paints fillBg behind the whole card.
    ColoredShadowBox(
        modifier = Modifier
            .fillMaxWidth()
            .background(fillBg),
        shadowStyle = ShadowStyle.SMALL
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HorizontalSpacer(spacing_M + spacing_S)
            // A null contentDescription leaves the icon unannounced by accessibility services, so
            // the message text below carries the meaning.
            Icon(
                painter = painterResource(id = R.drawable.ic_tinder_slide_over),
                contentDescription = null,
                tint = fill1
            )
            HorizontalSpacer(spacing_XS_PLUS)
            Text(
                text = stringResource(R.string.home_homepage_tinder_end),
                style = textStyle.body
            )
            HorizontalSpacer(spacing_M + spacing_S)
            // Modifier order matters: width is filled before the 51dp horizontal padding, so on a
            // width W the button body is W minus 102dp wide and 42dp tall. The later
            // background(fill1) paints only that padded area.
            Button(
                onClick = { viewMore() },
                shape = MaterialTheme.shapes.small,
                colors = ButtonDefaults.buttonColors(fill1),
                modifier = Modifier
                    .height(42.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 51.dp)
                    .background(fill1)
            ) {
                // The label is drawn in fillReverse over the fill1 button colour.
                Text(
                    text = stringResource(R.string.home_homepage_tinder_end_button),
                    color = fillReverse
                )
            }
            HorizontalSpacer(spacing_M + spacing_S)
        }
    }
}

@Preview
@Composable
private fun SlideOverContentPreview() {
    // The preview passes a no-op callback, so tapping the button does nothing there.
    SlideOverContent(viewMore = {})
}
